/*
 * Shows a help text in a popup that is a fixed 200dp wide, next to an anchor view. Its height is
 * measured from the text once, in the constructor. The constructor inflates the layout, sets the
 * text, computes the size and sets touch and focus behaviour. `show` then places the popup above
 * the anchor when the anchor is in the lower half of the screen and below it otherwise, switching
 * the text view's background drawable to match.
 */
package checkin;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.ViewUtils;

import app.util.DensityUtils;

public class CheckinHelpPopup extends PopupWindow {

    private TextView contentView;
    /**
     * Measured once in the constructor; placement needs it to put the popup's bottom edge on the
     * anchor's top.
     */
    private int contentHeight;

    public CheckinHelpPopup(Context context, String content) {
        super(context);

        View view = View.inflate(context, R.layout.popwindow_checkin_help, null);
        this.contentView = view.findViewById(R.id.tv_content);
        this.contentView.setText(content);
        // Converts 200dp to pixels through the application context and uses it both as the popup
        // width and as the base of the text measurement.
        int width = DensityUtils.dip2px(MelvenixApplication.getContext(), 200.0F);
        contentHeight = measureHeight(this.contentView, width);

        setContentView(view);
        setWidth(width);
        setHeight(contentHeight);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.color.transparent, null));
    }

    // Shows above the anchor when it sits in the lower half of the screen, otherwise below it
    private void showNearAnchor(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        Context context = MelvenixApplication.getContext();
        // An anchor with no height yet, such as one not laid out, is treated as 22dp tall, so a
        // popup below it still clears it.
        int anchorHeight = anchor.getHeight() <= 0 ? DensityUtils.dip2px(context, 22.0F) : anchor.getHeight();
        int marginLeft = DensityUtils.dip2px(context, 6.0F);
        int height = contentHeight;
        // Compares the anchor's top with half the screen height. On a 2000px screen, an anchor at
        // y=1200 is past 1000, so the popup goes above it at y = 1200 − contentHeight.
        if (location[1] > ViewUtils.getScreenHeight(MelvenixApplication.getContext()) / 2) {
            int x = location[0] + marginLeft;
            int y = location[1] - height;
            contentView.setBackgroundResource(R.drawable.bg_checkin_toast_dn);
            showAtLocation(anchor, Gravity.START | Gravity.TOP, x, y);
        } else {
            int x = location[0] + marginLeft;
            // Below the anchor, the popup starts at the anchor's bottom edge.
            int y = location[1] + anchorHeight;
            contentView.setBackgroundResource(R.drawable.bg_checkin_toast_up);
            showAtLocation(anchor, Gravity.START | Gravity.TOP, x, y);
        }
    }

    public int measureHeight(TextView view, int width) {
        // Measures the text at most 10dp narrower than the popup, with unlimited height so it
        // wraps. For a 200dp popup, the text gets at most 190dp, and 18dp is added to its measured
        // height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width - DensityUtils.dip2px(MelvenixApplication.getContext(), 10.0F), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int h = view.getMeasuredHeight() + DensityUtils.dip2px(MelvenixApplication.getContext(), 18.0F);
        return h;
    }

    public void show(View anchor) {
        showNearAnchor(anchor);
    }
}
