package phone;

/**
 * Remembers whether a phone call was seen while auto answer ran; reset() forgets it.
 */
public final class CallStateHelper {
    private static boolean callSeen;

    private CallStateHelper() {
    }

    public static void reset() {
        callSeen = false;
    }
}
