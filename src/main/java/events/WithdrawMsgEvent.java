package events;

/** A chat message was taken back by its sender. */
public class WithdrawMsgEvent {
    public final String msgId;

    public WithdrawMsgEvent(String msgId) {
        this.msgId = msgId;
    }
}
