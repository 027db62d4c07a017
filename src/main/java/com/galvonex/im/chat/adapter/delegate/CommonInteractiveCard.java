package com.galvonex.im.chat.adapter.delegate;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.im.pin.PinModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import card.view.CardInfo;

/**
 * The interactive cards of a message list, by message id: a changed card redraws its row; an
 * action on a card marks it for update and redraws it.
 */
public class CommonInteractiveCard {
    private final List<PinModel> items;
    private final RecyclerView.Adapter<?> adapter;
    private final Map<String, CardInfo> cards = new HashMap<>();

    public CommonInteractiveCard(List<PinModel> items, RecyclerView.Adapter<?> adapter) {
        this.items = items;
        this.adapter = adapter;
    }

    public void updateCard(String msgId, CardInfo card) {
        cards.put(msgId, card);
        redraw(msgId);
    }

    public CardInfo findCard(String msgId) {
        return cards.get(msgId);
    }

    public void onCardAction(String msgId, int action, int index, Object data, String extra) {
        CardInfo card = cards.get(msgId);
        if (card != null) {
            card.needUpdate = 1;
            redraw(msgId);
        }
    }

    private void redraw(String msgId) {
        for (int i = 0; i < items.size(); i++) {
            if (msgId != null && msgId.equals(items.get(i).bizMsgInfo.msgId)) {
                adapter.notifyItemChanged(i);
            }
        }
    }
}
