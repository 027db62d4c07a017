package settings;

/**
 * Defaults of the chat settings a new group starts with.
 */
public final class MessageConverter {

    private MessageConverter() {
    }

    /** Whether only managers may mention everyone in a new group: off, everyone may. */
    public static boolean isOnlyManagerAtAllDefault() {
        return false;
    }
}
