package message;

import com.dornemex.eas.eclite.model.RecMessageItem;

/** Which actions a chat message offers. */
public final class MessageActions {

    /** A voice message is kept for its chat alone. */
    public static final int MSG_TYPE_VOICE = 4;

    private MessageActions() {
    }

    /** Every message but a voice one may be forwarded. */
    public static boolean ifCanRelay(RecMessageItem message) {
        return message != null && message.msgType != MSG_TYPE_VOICE;
    }

    /** Texts, links and files may be kept in the favourites. */
    public static boolean isCanCollection(RecMessageItem message) {
        return message != null && (message.msgType == 2 || message.msgType == 6 || message.msgType == 7
                || message.isFileMsg());
    }
}
