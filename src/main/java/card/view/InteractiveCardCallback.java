package card.view;

/** A screen of message rows that keeps the state of their interactive cards. */
public interface InteractiveCardCallback {
    void updateCard(String msgId, CardInfo card);

    CardInfo findCard(String msgId);

    void onCardAction(String msgId, int action, int index, Object data, String extra);
}
