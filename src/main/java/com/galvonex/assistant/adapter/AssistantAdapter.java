/*
 * Renders the assistant's mixed list of items and also serves as its AssistantDataSource. The
 * constructor registers one view provider for each of twelve item classes, so each object in the
 * list is drawn by the provider registered for its class. The same list reference is passed to the
 * superclass and kept in items, and this class changes that list in place. addFirst and addLast
 * insert items without keys. setOrUpdate stores String items under a caller key and uses
 * keyToPosition to replace such an item in place later.
 */
package com.galvonex.assistant.adapter;

import androidx.annotation.NonNull;

import com.galvonex.assistant.adapter.adaptive.SuperCardProvider;
import com.galvonex.assistant.adapter.provider.FlowCardProvider;
import com.galvonex.assistant.adapter.provider.SmartFaqProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import providers.BannerProvider;
import providers.CardProvider;
import providers.FaqProvider;
import providers.JsOperation;
import providers.MyCompanyProvider;
import providers.SmartCardProvider;
import providers.SpaceProvider;
import providers.StringProvider;
import providers.TipProvider;

import contract.ActionListener;
import contract.AssistantDataSource;

import models.AssistantItem;
import models.BannerItem;
import models.CardItem;
import models.FaqItem;
import models.FlowCardItem;
import models.JsItem;
import models.MyCompanyItem;
import models.SmartCardItem;
import models.SmartFaqItemHolder;
import models.SpaceItem;
import models.SuperCardItem;
import models.TipItem;

import yzj.multitype.MultiTypeAdapter;

public class AssistantAdapter extends MultiTypeAdapter implements AssistantDataSource {

    private List<Object> items;
    /**
     * Maps a caller key to the index where setOrUpdate stored its item. addFirst shifts every
     * stored index. addLast leaves them as they are, because appending does not move earlier
     * items.
     */
    private Map<String, Integer> keyToPosition = new HashMap<>();

    public AssistantAdapter(@NonNull List<Object> items, ActionListener listener) {
        super(items);
        this.items = items;
        // setOrUpdate inserts plain Strings, so keyed entries are drawn by this provider.
        register(String.class, new StringProvider(listener));
        register(BannerItem.class, new BannerProvider());
        register(TipItem.class, new TipProvider());
        register(JsItem.class, new JsOperation(listener));
        register(FlowCardItem.class, new FlowCardProvider(listener));
        register(SmartCardItem.class, new SmartCardProvider(listener));
        register(SpaceItem.class, new SpaceProvider());
        register(CardItem.class, new CardProvider(listener));
        register(FaqItem.class, new FaqProvider());
        register(SmartFaqItemHolder.class, new SmartFaqProvider(listener));
        register(MyCompanyItem.class, new MyCompanyProvider());
        register(SuperCardItem.class, new SuperCardProvider(listener));
    }

    @Override
    public int addFirst(AssistantItem item) {
        // Inserting at index 0 moves every existing item down by one, so each recorded key
        // position must rise by one. For example, a key stored at 3 becomes 4. Without this, a
        // later setOrUpdate would overwrite the wrong row.
        items.add(0, item);
        for (Map.Entry<String, Integer> e : keyToPosition.entrySet()) {
            e.setValue(e.getValue() + 1);
        }
        notifyItemInserted(0);
        // Rebinds the whole list after the insert so rows that were bound at their old positions
        // refresh.
        notifyItemRangeChanged(0, items.size());
        return 0;
    }

    // key 已有有效位置时原位替换，否则记录新位置并追加到末尾
    @Override
    public int setOrUpdate(String key, @NonNull String item, AddCallback callback) {
        if (keyToPosition.containsKey(key)) {
            int p = keyToPosition.get(key);
            // A stored position outside the list falls through and the key is recorded again at
            // the end. For example, with stored 5 and only 3 items, the item is appended at index
            // 3 and the key is remapped to 3.
            if (p >= 0 && p < items.size()) {
                items.set(p, item);
                notifyItemChanged(p);
                return p;
            }
        }
        // The key is recorded before the add, so items.size() is the index the new item will take.
        // The callback runs before the item is in the list and before any notify.
        keyToPosition.put(key, items.size());
        if (callback != null) {
            callback.onAdded();
        }
        items.add(item);
        notifyItemInserted(items.size() - 1);
        return items.size() - 1;
    }

    @Override
    public int addLast(AssistantItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
        return items.size() - 1;
    }
}
