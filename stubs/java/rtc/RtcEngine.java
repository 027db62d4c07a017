/*
 * Stand-in for the real-time audio/video engine (a device host that can't be had here): entering a
 * room answers "joined" on the main thread; no sound or picture flows.
 */
package rtc;

import android.os.Handler;
import android.os.Looper;

public final class RtcEngine {

    private RtcEngine() {
    }

    /** Enters the media room; onJoined runs on the main thread once inside. */
    public static void joinRoom(String room, String userId, Runnable onJoined) {
        new Handler(Looper.getMainLooper()).post(onJoined);
    }

    public static void leaveRoom() {
    }
}
