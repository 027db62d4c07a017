/*
 * Stand-in for the real-time call engine's signalling (a host that can't be had here): the engine
 * rings this device when someone calls it into a meeting, then signals that call ("cancel": the
 * caller hung up, "destroy": the meeting ended). Here the host (the start runner, tests) rings it
 * through ring() and signals through signal(); the app listens with setCallListener.
 */
package rtc;

import android.os.Handler;
import android.os.Looper;

public final class RtcSignaling {
    /** Told on the main thread of each call that rings this device. */
    public interface CallListener {
        void onIncomingCall(String meetingId, String roomId, String callerName, String department, String title);

        /** A signal of a call that rang this device. */
        void onSignal(String meetingId, String roomId, String signal);
    }

    private static volatile CallListener listener;

    private RtcSignaling() {
    }

    public static void setCallListener(CallListener callListener) {
        listener = callListener;
    }

    public static void ring(String meetingId, String roomId, String callerName, String department, String title) {
        final CallListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onIncomingCall(meetingId, roomId, callerName, department, title));
        }
    }

    public static void signal(String meetingId, String roomId, String signal) {
        final CallListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onSignal(meetingId, roomId, signal));
        }
    }
}
