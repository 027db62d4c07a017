package share;

/** One thing a message screen shares or sends (MessageView.sendMedia, removeItem, canSendAll). */
public class ShareItem {
}
