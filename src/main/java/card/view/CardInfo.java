/*
 * Holds one card's JSON body with its update time and an integer update flag; toString reports
 * only the time and flag and leaves the JSON out.
 */
package card.view;

public class CardInfo {

    public String cardJson;

    public long cardJsonUpdateTime;

    public int needUpdate;

    public CardInfo() {
    }

    public CardInfo(String cardJson, long cardJsonUpdateTime, int needUpdate) {
        this.cardJson = cardJson;
        this.cardJsonUpdateTime = cardJsonUpdateTime;
        this.needUpdate = needUpdate;
    }

    @Override
    public String toString() {
        return "CardInfo{" +
                "cardJsonUpdateTime=" + cardJsonUpdateTime +
                ", needUpdate=" + needUpdate +
                '}';
    }
}
