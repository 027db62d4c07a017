package com.melvenix.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nbg.melvenix.client.R;

import popup.AdminTipPopup;

/**
 * The common title bar of the screens: a status bar spacer, then a row with the left (back)
 * button and the close button, the title (or the two invite tabs) in the middle, and the right
 * buttons; a divider line below. The screens find it by the id {@code titlebar}.
 */
public class TitleBar extends LinearLayout {

    /** True when the buttons are drawn light (for dark backgrounds). */
    public boolean lightStyle;

    private final View statusBar, divider;
    private final RelativeLayout bar;
    private final TextView topLeftBtn, btnClose, topTitle, topRightBtn, popUpBtn, rightBtnIconTwo,
            btnRightRegister, btnRightSwitch, inviteColleagueBtn, inviteExtfriendBtn, newDot;
    private final ImageView titleRightImageView;
    private final LinearLayout inviteTabs, rightBox;
    private AdminTipPopup popUpWindow;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        statusBar = new View(context);
        addView(statusBar, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        bar = new RelativeLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        divider = new View(context);
        divider.setBackgroundColor(color(R.color.dividing_line));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        LinearLayout leftBox = new LinearLayout(context);
        leftBox.setGravity(Gravity.CENTER_VERTICAL);
        topLeftBtn = button(R.string.titlebar_back);
        topLeftBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_nav_btn_back_dark, 0, 0, 0);
        btnClose = button(R.string.titlebar_close);
        btnClose.setVisibility(GONE);
        leftBox.addView(topLeftBtn);
        leftBox.addView(btnClose);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(leftBox, lp);

        rightBox = new LinearLayout(context);
        rightBox.setGravity(Gravity.CENTER_VERTICAL);
        rightBtnIconTwo = button(0);
        rightBtnIconTwo.setVisibility(GONE);
        popUpBtn = button(R.string.titlebar_more);
        popUpBtn.setVisibility(GONE);
        btnRightSwitch = button(R.string.login_type_phone);
        btnRightSwitch.setVisibility(GONE);
        btnRightRegister = button(R.string.btn_dialog_register);
        btnRightRegister.setVisibility(GONE);
        topRightBtn = button(0);
        topRightBtn.setId(R.id.btn_right);
        newDot = new TextView(context);
        newDot.setBackgroundResource(R.drawable.titlebar_new_dot);
        newDot.setVisibility(GONE);
        for (View v : new View[]{rightBtnIconTwo, popUpBtn, btnRightSwitch, btnRightRegister, topRightBtn}) {
            rightBox.addView(v);
        }
        rightBox.addView(newDot, new LayoutParams(dp(8), dp(8)));
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(rightBox, lp);

        LinearLayout center = new LinearLayout(context);
        center.setGravity(Gravity.CENTER);
        topTitle = new TextView(context);
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        topTitle.setSingleLine(true);
        topTitle.setMaxWidth(dp(200));
        topTitle.setEllipsize(android.text.TextUtils.TruncateAt.END);
        titleRightImageView = new ImageView(context);
        titleRightImageView.setImageResource(R.drawable.titlebar_title_icon);
        titleRightImageView.setVisibility(GONE);
        inviteTabs = new LinearLayout(context);
        inviteColleagueBtn = button(R.string.titlebar_invite_colleague);
        inviteExtfriendBtn = button(R.string.titlebar_invite_extfriend);
        inviteTabs.addView(inviteColleagueBtn);
        inviteTabs.addView(inviteExtfriendBtn);
        inviteTabs.setVisibility(GONE);
        center.addView(topTitle);
        center.addView(titleRightImageView, new LayoutParams(dp(16), dp(16)));
        center.addView(inviteTabs);
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(center, lp);

        setBackgroundColor(color(R.color.titlebar_common_background));
        setBtnStyleDark(true);
    }

    private TextView button(int textRes) {
        TextView b = new TextView(getContext());
        b.setGravity(Gravity.CENTER);
        b.setPadding(dp(12), 0, dp(12), 0);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        b.setCompoundDrawablePadding(dp(4));
        b.setMinHeight(dp(48));
        if (textRes != 0) {
            b.setText(textRes);
        }
        return b;
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int color(int res) {
        return ContextCompat.getColor(getContext(), res);
    }

    // ---- title

    public void setTopTitle(int resId) {
        topTitle.setText(resId);
    }

    public void setTopTitle(CharSequence title) {
        topTitle.setText(title);
    }

    public String getTopTitle() {
        return topTitle.getText().toString();
    }

    public TextView getTopTitleView() {
        return topTitle;
    }

    public void setTopTextColor(int colorRes) {
        topTitle.setTextColor(color(colorRes));
    }

    public void setTitleTextWidth(int px) {
        topTitle.setMaxWidth(px);
    }

    public void setTitleRightImageViewVisible(boolean visible) {
        titleRightImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showTitleRightImageView(boolean show) {
        setTitleRightImageViewVisible(show);
    }

    public void setRightImageVisible(boolean visible) {
        setTitleRightImageViewVisible(visible);
    }

    public void setTitleRightImageViewClickListener(OnClickListener listener) {
        titleRightImageView.setOnClickListener(listener);
    }

    public void setCommmonInviteTitleVisible(int visibility) {
        inviteTabs.setVisibility(visibility);
    }

    public TextView getInviteColleagueBtn() {
        return inviteColleagueBtn;
    }

    public TextView getInviteExtfriendBtn() {
        return inviteExtfriendBtn;
    }

    // ---- left side

    public TextView getTopLeftBtn() {
        return topLeftBtn;
    }

    /** Makes the left button close the activity. */
    public void attachActivity(final Activity activity) {
        setTopLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setTopLeftClickListener(OnClickListener listener) {
        topLeftBtn.setOnClickListener(listener);
    }

    public void setLeftBtnStatus(int visibility) {
        topLeftBtn.setVisibility(visibility);
    }

    public void setLeftBtnText(int resId) {
        topLeftBtn.setText(resId);
    }

    public void setLeftBtnText(CharSequence text) {
        topLeftBtn.setText(text);
    }

    public void setLeftBtnTextColor(int colorRes) {
        topLeftBtn.setTextColor(color(colorRes));
    }

    public void setLeftTextSize(float sp) {
        topLeftBtn.setTextSize(sp);
    }

    public void setLeftTextSize(int unit, float size) {
        topLeftBtn.setTextSize(unit, size);
    }

    public void setLeftBtnIcon(int drawableRes) {
        topLeftBtn.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setLeftBtnIconAndText(int drawableRes, String text) {
        setLeftBtnIcon(drawableRes);
        topLeftBtn.setText(text);
    }

    public TextView getBtn_close() {
        return btnClose;
    }

    public void setBtnClose(int visibility) {
        btnClose.setVisibility(visibility);
    }

    // ---- right side

    public TextView getTopRightBtn() {
        return topRightBtn;
    }

    public void setTopRightClickListener(OnClickListener listener) {
        topRightBtn.setOnClickListener(listener);
    }

    public void setRightBtnStatus(int visibility) {
        topRightBtn.setVisibility(visibility);
    }

    public void setRightBtnText(int resId) {
        topRightBtn.setText(resId);
    }

    public void setRightBtnText(CharSequence text) {
        topRightBtn.setText(text);
    }

    public void setRightBtnTextColor(int colorRes) {
        topRightBtn.setTextColor(color(colorRes));
    }

    public void setRightBtnIcon(int drawableRes) {
        topRightBtn.setText("");
        topRightBtn.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setRightBtnEnable(boolean enabled) {
        topRightBtn.setEnabled(enabled);
        topRightBtn.setAlpha(enabled ? 1f : 0.5f);
    }

    /** Shows or hides the red "new" dot beside the right button. */
    public void setRightBtnNew(boolean isNew) {
        newDot.setVisibility(isNew ? VISIBLE : GONE);
    }

    public TextView getRightBtnIconTwo() {
        return rightBtnIconTwo;
    }

    public TextView getBtnRightRegister() {
        return btnRightRegister;
    }

    public TextView getBtnRightSwitch() {
        return btnRightSwitch;
    }

    /** Adds one more icon button on the right (before the others); text may be null. */
    public TextView addRightIcon(int drawableRes, String text, OnClickListener listener) {
        TextView b = button(0);
        b.setText(text);
        b.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        b.setOnClickListener(listener);
        rightBox.addView(b, 0);
        return b;
    }

    // ---- pop-up menu button

    public TextView getPopUpBtn() {
        return popUpBtn;
    }

    public void setPopUpBtnStatus(int visibility) {
        popUpBtn.setVisibility(visibility);
    }

    public void setPopUpBtnText(String text) {
        popUpBtn.setText(text);
    }

    public void setPopUpBtnIcon(int drawableRes) {
        popUpBtn.setText("");
        popUpBtn.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setTopPopClickListener(OnClickListener listener) {
        popUpBtn.setOnClickListener(listener);
    }

    /** The menu that the pop-up button opens. */
    public AdminTipPopup getPopUpWindow() {
        if (popUpWindow == null) {
            popUpWindow = new AdminTipPopup(getContext());
        }
        return popUpWindow;
    }

    /** A page's hideWebViewTitle (its one caller): the bar shows no title until one is set again. */
    public void refresh() {
        topTitle.setText("");
    }

    /** Back to the plain bar: no pop-up menu, the back button as it was at first. */
    public void reset() {
        if (popUpWindow != null && popUpWindow.isShowing()) {
            popUpWindow.dismiss();
        }
        popUpBtn.setVisibility(GONE);
        topLeftBtn.setVisibility(VISIBLE);
        topLeftBtn.setText(R.string.titlebar_back);
        topLeftBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_nav_btn_back_dark, 0, 0, 0);
    }

    // ---- look

    /** Dark buttons and title (for light backgrounds) or light ones. */
    public void setBtnStyleDark(boolean dark) {
        lightStyle = !dark;
        int c = color(dark ? R.color.fc1 : R.color.fc6);
        for (TextView v : new TextView[]{topLeftBtn, btnClose, topTitle, topRightBtn, popUpBtn,
                rightBtnIconTwo, btnRightRegister, btnRightSwitch, inviteColleagueBtn, inviteExtfriendBtn}) {
            v.setTextColor(c);
        }
        setLeftBtnIcon(dark ? R.drawable.selector_nav_btn_back_dark : R.drawable.selector_nav_btn_back_light);
    }

    public void setBtnStyleLight(boolean light) {
        setBtnStyleDark(!light);
    }

    /** Background colour, dark or light buttons, divider line shown or not. */
    public void setTitleBgColorAndStyle(int colorRes, boolean darkStyle, boolean showDivider) {
        setBackgroundColor(color(colorRes));
        setBtnStyleDark(darkStyle);
        divider.setVisibility(showDivider ? VISIBLE : GONE);
    }

    /** As above; the last flag also gives the window's status bar the same colour. */
    public void setTitleBgColorAndStyle(int colorRes, boolean darkStyle, boolean showDivider, boolean colorStatusBar) {
        setTitleBgColorAndStyle(colorRes, darkStyle, showDivider);
        if (colorStatusBar && getContext() instanceof Activity) {
            setSystemStatusBg((Activity) getContext());
        }
    }

    public void setActionBarBackgroundDrawableId(int resId) {
        setBackgroundResource(resId);
    }

    public void setTitleBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }

    public void setTitlebarBackground(int color) {
        setBackgroundColor(color);
    }

    public void setTitleDividelineVisible(int visibility) {
        divider.setVisibility(visibility);
    }

    public void setTitleDivideLineVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    /** Gives the window's status bar the colour of this bar. */
    public void setSystemStatusBg(Activity activity) {
        Drawable bg = getBackground();
        int c = bg instanceof ColorDrawable ? ((ColorDrawable) bg).getColor() : color(R.color.titlebar_common_background);
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(c);
    }

    /**
     * Lays the screen out under a transparent status bar; this bar grows by the status bar's
     * height so that its row stays below it.
     */
    public void setFullScreenBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        lp.height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        statusBar.setLayoutParams(lp);
    }
}
