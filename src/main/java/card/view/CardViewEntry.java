/*
 * Immutable pairing of a rendered card view with a timestamp; it is the value type that
 * CardViewCache stores per message id.
 */
package card.view;

import android.view.View;

public class CardViewEntry {

    //卡片view
    private final View view;

    //时间戳
    private final long timestamp;

    public CardViewEntry(View view, long timestamp) {
        this.view = view;
        this.timestamp = timestamp;
    }


    public long getTimestamp() {
        return timestamp;
    }


    public View getView() {
        return view;
    }
}
