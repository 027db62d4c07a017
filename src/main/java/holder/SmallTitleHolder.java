package holder;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/** A {@link com.galvonex.ui.common.CommonListItem} row that only heads a group: small grey text. */
public class SmallTitleHolder {

    private final TextView title;

    public SmallTitleHolder(LinearLayout row) {
        Context context = row.getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 4);
        title = new TextView(context);
        title.setTextSize(13);
        title.setTextColor(context.getResources().getColor(R.color.fc3));
        row.addView(title);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }
}
