package card.view;

/**
 * 按消息id缓存卡片视图
 */
public interface CardViewCache {

    /**
     * 保存卡片视图
     * @param msgId 消息id
     * @param cardViewEntry 卡片视图及时间戳
     */
    void putCardView(String msgId, CardViewEntry cardViewEntry);

    /**
     * 获取卡片视图
     * @param msgId 消息id
     * @return CardViewEntry
     */
    CardViewEntry getCardView(String msgId);
}
