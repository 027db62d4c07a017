package card.view;

/**
 * 卡片动作的监听
 */
public interface CardActionListener {
    /***
     * @param cardId 卡片ID
     * @param op 操作
     */
    void onCardAction(String cardId, int procId, int status, Object targetTaskId, String op);
}
