package holder;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/** A {@link com.galvonex.ui.common.CommonListItem} row with an icon, a title over a subtitle, and an icon on the right. */
public class ContactInfoHolder {

    private final ImageView icon, rightIcon;
    private final TextView title, subtitle;

    public ContactInfoHolder(LinearLayout row) {
        Context context = row.getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        icon = new ImageView(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad / 2, 0, pad / 2, 0);
        title = new TextView(context);
        title.setTextSize(16);
        title.setTextColor(context.getResources().getColor(R.color.fc1));
        subtitle = new TextView(context);
        subtitle.setTextSize(13);
        subtitle.setTextColor(context.getResources().getColor(R.color.fc3));
        texts.addView(title);
        texts.addView(subtitle);
        rightIcon = new ImageView(context);
        rightIcon.setImageResource(R.drawable.common_list_item_arrow);
        row.addView(icon, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1));
        row.addView(rightIcon, new LinearLayout.LayoutParams(-2, -2));
    }

    public void setIconRes(int resId) {
        icon.setImageResource(resId);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setSubtitle(CharSequence text) {
        subtitle.setText(text);
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }
}
