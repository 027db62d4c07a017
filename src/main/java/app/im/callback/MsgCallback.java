package app.im.callback;

/** What a chat row asks of its chat: show the message that a reply quotes. */
public interface MsgCallback {
    void onQuoteClick(String msgId);
}
