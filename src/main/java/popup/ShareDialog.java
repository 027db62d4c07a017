package popup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvonex.contact.CommonInviteActivity;
import com.galvonex.contact.MyNameCardActivity;
import com.nbg.melvenix.client.R;

/**
 * The menu under the company's name in the colleagues tab: invite colleagues, or show my name
 * card's QR code. One at a time.
 */
public final class ShareDialog {
    private static final ShareDialog INSTANCE = new ShareDialog();
    private PopupWindow window;

    private ShareDialog() {
    }

    public static ShareDialog getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    void show(final Activity activity, View anchor, PopupWindow.OnDismissListener onDismiss) {
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundResource(R.drawable.share_dialog_bg);
        window = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        row(activity, menu, R.id.share_invite_colleague, R.string.share_invite_colleague, new Intent(activity, CommonInviteActivity.class));
        row(activity, menu, R.id.share_my_qrcode, R.string.share_my_qrcode,
                new Intent(activity, MyNameCardActivity.class).putExtra("intent_is_from_person_qrcode", true));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(onDismiss);
        window.showAsDropDown(anchor);
    }

    private void row(final Activity activity, LinearLayout menu, int id, int text, final Intent target) {
        TextView row = new TextView(activity);
        row.setId(id);
        row.setText(text);
        row.setTextColor(0xFFFFFFFF);
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                activity.startActivity(target);
            }
        });
        menu.addView(row);
    }
}
