package com.galvonex.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/**
 * The title bar of the home tabs: a status bar spacer over a row (the "toolbar") with a back
 * button, the title with a drop-down arrow (tapping the title reports it), and a right button.
 */
public class CommonTitleBar extends LinearLayout {

    /** The row's two buttons. */
    public static class NormalTitleHolder {
        private final TextView leftBtn, rightBtn;

        NormalTitleHolder(TextView leftBtn, TextView rightBtn) {
            this.leftBtn = leftBtn;
            this.rightBtn = rightBtn;
        }

        public void setLeftBtnVisibility(int visibility) {
            leftBtn.setVisibility(visibility);
        }

        public void setLeftBtnClickListener(OnClickListener listener) {
            leftBtn.setOnClickListener(listener);
        }

        public void setLeftClickListener(OnClickListener listener) {
            leftBtn.setOnClickListener(listener);
        }

        public void setRightBtnVisibility(int visibility) {
            rightBtn.setVisibility(visibility);
        }

        public void setRightBtnClickListener(OnClickListener listener) {
            rightBtn.setOnClickListener(listener);
        }

        public TextView getRightBtn() {
            return rightBtn;
        }
    }

    private final View statusBar;
    private final RelativeLayout toolbar;
    private final LinearLayout titleBox;
    private final TextView title;
    private final ImageView arrow;
    private final NormalTitleHolder normalTitleHolder;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.titlebar_common_background));
        float density = context.getResources().getDisplayMetrics().density;
        statusBar = new View(context);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        addView(statusBar, new LayoutParams(LayoutParams.MATCH_PARENT, id > 0 ? getResources().getDimensionPixelSize(id) : 0));
        toolbar = new RelativeLayout(context);
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));

        TextView left = button(context, R.string.titlebar_back);
        left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_nav_btn_back_dark, 0, 0, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        toolbar.addView(left, lp);
        TextView right = button(context, R.string.titlebar_more);
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        toolbar.addView(right, lp);
        normalTitleHolder = new NormalTitleHolder(left, right);

        titleBox = new LinearLayout(context);
        titleBox.setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setTextSize(17);
        title.setSingleLine(true);
        title.setEllipsize(android.text.TextUtils.TruncateAt.END); // a long company name ends in … between the buttons
        title.setTextColor(context.getResources().getColor(R.color.fc1));
        arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.titlebar_title_icon);
        arrow.setVisibility(GONE);
        titleBox.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1)); // it gives way to the arrow
        titleBox.addView(arrow, new LayoutParams((int) (12 * density), (int) (12 * density)));
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.leftMargin = lp.rightMargin = (int) (72 * density);
        toolbar.addView(titleBox, lp);
    }

    /** For a bar that lays out its own views (the home tabs' bar): none of the above is built. */
    protected CommonTitleBar(Context context, AttributeSet attrs, boolean ownViews) {
        super(context, attrs);
        statusBar = null;
        toolbar = null;
        titleBox = null;
        title = null;
        arrow = null;
        normalTitleHolder = null;
    }

    private static TextView button(Context context, int textRes) {
        TextView b = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        b.setPadding(pad, 0, pad, 0);
        b.setGravity(Gravity.CENTER);
        b.setText(textRes);
        b.setTextColor(context.getResources().getColor(R.color.fc1));
        return b;
    }

    public NormalTitleHolder getNormalTitleHolder() {
        return normalTitleHolder;
    }

    public View getToolbar() {
        return toolbar;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitleText(CharSequence text) {
        title.setText(text);
    }

    /** A title size that ignores the user's font scale. */
    public void setFixedTitleFontDp(int dp) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public void setTitleClickListener(OnClickListener listener) {
        titleBox.setOnClickListener(listener);
    }

    public void setArrowVisibility(int visibility) {
        arrow.setVisibility(visibility);
    }

    /** The title over the menu that the title opens, as it is now. */
    public void setTitleMenuData(CharSequence title) {
        setTitle(title);
    }

    /** Points the arrow up (the list under the title is open) or down. */
    public void setArrowStatus(boolean up) {
        arrow.setRotation(up ? 180 : 0);
    }

    /** Sizes the status bar spacer (a height of 0 drops it). */
    public void setStatusBarLayoutParams(ViewGroup.LayoutParams params) {
        statusBar.setLayoutParams(new LayoutParams(params.width, params.height));
    }

    public void setTitleLayoutParams(ViewGroup.LayoutParams params) {
        setStatusBarLayoutParams(params);
    }
}
