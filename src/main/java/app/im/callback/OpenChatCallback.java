package app.im.callback;

/** A screen of message rows that can open the chat a row leads to. */
public interface OpenChatCallback {
    void openChat(String groupId);
}
