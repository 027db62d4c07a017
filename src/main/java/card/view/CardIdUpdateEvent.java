/*
 * Event carrying one page of changed card IDs, each paired with its update time, posted after they
 * are stored.
 */
package card.view;

import androidx.core.util.Pair;

import java.util.List;

public class CardIdUpdateEvent {
    public CardIdUpdateEvent(List<Pair<String, Long>> cardIdUpdates) {
        this.cardIdUpdates = cardIdUpdates;
    }

    private final List<Pair<String, Long>> cardIdUpdates;

    public List<Pair<String, Long>> getCardIdUpdates() {
        return cardIdUpdates;
    }
}
