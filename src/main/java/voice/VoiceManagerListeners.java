package voice;

/** What the speech engine tells about a synthesis. */
public final class VoiceManagerListeners {
    private VoiceManagerListeners() {
    }

    public interface VoiceEventListener {
        /** The engine failed; returns whether the event was consumed. */
        boolean onError(int errorCode);

        /** The audio file (its name in the folder asked for) is written; errorCode 0 is success. */
        boolean onComplete(String audioFileName, int errorCode);
    }
}
