/*
 * Shows a check-in advertisement as a modal dialog with an image loaded from the ad's picture id,
 * one action button styled from the ad's first button entry, and a close button. Callers go
 * through showAd, which attaches the ad, the dismiss callback and the activity before show(), so
 * that onCreate and setupViews can read them. The action button marks the dialog clicked,
 * dismisses it and opens the button's attached url. A cloudhub url goes through CloudHubRouter and
 * any other url through LightAppUIHelper. Any dismissal while the clicked flag is still false
 * reports the ad id to the OnDismissCallback.
 */
package com.galvonex.checkin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nbg.melvenix.client.R;
import com.galvonex.checkin.domain.CheckinAd;
import com.galvonex.utils.ColorUtils;
import com.galvonex.utils.helper.YzjRemoteUrlAssembler;
import com.galvonex.web.ui.LightAppUIHelper;

import app.util.ActivityUtils;
import util.CloudHubRouter;
import app.util.ImageUtils;
import util.ToastUtils;

import logging.Logger;

import image.ImageLoader;

public class CheckinAdDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * The ad being shown. setupViews, onClick and onDismiss all read it, so it has to be set
     * before show() runs.
     */
    private CheckinAd ad;
    /**
     * The construction context. setupViews casts it to Activity to read the screen width, and
     * showAd always builds the dialog with an Activity.
     */
    private Context context;
    private OnDismissCallback callback;
    /**
     * The activity handed to CloudHubRouter for cloudhub urls. Only showAd sets it.
     */
    private Activity activity;
    /**
     * The action button sets this before it dismisses, so onDismiss can skip the callback on that
     * path.
     */
    private boolean clicked;

    /**
     * 外部调用这个方法显示
     */
    public static void showAd(@NonNull Activity context, CheckinAd ad, OnDismissCallback callback) {

        // When ActivityUtils.isUnavailable reports the activity, nothing is shown and the callback
        // is never called.
        if (ActivityUtils.isUnavailable(context)) {
            return;
        }

        // The setters run before show() because the first show() triggers onCreate, which calls
        // setupViews and reads ad.
        CheckinAdDialog dialog = new CheckinAdDialog(context);
        dialog.setAd(ad);
        dialog.setCallback(callback);
        dialog.setActivity(context);
        dialog.show();

        Window window = dialog.getWindow();
        // Replaces the dialog window's default background with a transparent one, so only the
        // inflated layout is visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void setupViews() {
        ImageView bgImg = findViewById(R.id.bg_img);
        String mediaId = ad.getPicId();
        // The url is built from the ad's picture id as a BIG download in the "attendance"
        // category. It is handed to ImageLoader together with bg_dialog_checkin_ad and a 6dp pixel
        // value.
        String url = YzjRemoteUrlAssembler
                .buildUrl(mediaId, YzjRemoteUrlAssembler.DownloadType.BIG, "attendance");
        ImageLoader.displayImage(getContext(), url, bgImg, R.drawable.bg_dialog_checkin_ad, ImageUtils.dpToPx(getContext(), 6));

        Button nextBtn = findViewById(R.id.btn_next);

        // Only the first button entry is used, for both the label here and the url opened in
        // onClick.
        CheckinAd.Button buttonSource = ad.getButtons().get(0);
        nextBtn.setText(buttonSource.getText().getContent());

        // This is null when either text style is missing or cannot be parsed, and the layout's
        // text color then stays.
        ColorStateList colorStateList = createButtonTextColor();
        if (colorStateList != null) {
            nextBtn.setTextColor(colorStateList);
        }

        // Null when either background style is missing or cannot be parsed; the layout's
        // background then stays.
        StateListDrawable bgDrawable = createButtonBackground();
        if (bgDrawable != null) {
            nextBtn.setBackground(bgDrawable);
        }

        nextBtn.setOnClickListener(this);

        View closeBtn = findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(this);

        RelativeLayout containRoot = findViewById(R.id.rl_contain_root);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containRoot.getLayoutParams();
        // The content box is sized from the activity's display width. It takes 71.2% of that
        // width, and the height is the width times 10 / 7.18.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        int newWidth = (int) (screenWidth * 0.712);
        // On a 1080 px wide screen the width is (int) 768.96 = 768. newWidth * 10 is integer
        // arithmetic (7680) before the double division, so the height is (int) 1069.6 = 1069.
        layoutParams.width = newWidth;
        //保持纵横比
        layoutParams.height = (int) (newWidth * 10 / 7.18);

        containRoot.setLayoutParams(layoutParams);
    }

    /**
     * Pressed and normal rounded backgrounds (20dp corners) from the first button's two style
     * strings. Returns null when either style is missing or parsing throws IllegalArgumentException.
     */
    @Nullable
    private StateListDrawable createButtonBackground() {
        if (ad != null) {
            if (ad.getButtons().size() > 0) {
                CheckinAd.Button buttonSource = ad.getButtons().get(0);
                if (buttonSource != null) {
                    if (buttonSource.getNormalBackgroundStyle() != null && buttonSource.getPressedBackgroundStyle() != null) {
                        int normalColor;
                        int pressColor;
                        try {
                            normalColor = ColorUtils.parseColor(buttonSource.getNormalBackgroundStyle());
                            pressColor = ColorUtils.parseColor(buttonSource.getPressedBackgroundStyle());
                        } catch (IllegalArgumentException exception) {
                            exception.printStackTrace();
                            return null;
                        }
                        // The pressed entry is added before the empty state set because a
                        // StateListDrawable picks the first entry that matches, and the empty set
                        // matches every state. In the reverse order the pressed color would never
                        // appear.
                        StateListDrawable bgDrawable = new StateListDrawable();
                        GradientDrawable normalDrawable = new GradientDrawable();
                        normalDrawable.setColor(normalColor);
                        normalDrawable.setCornerRadius(ImageUtils.dpToPx(getContext(), 20));
                        GradientDrawable pressDrawable = new GradientDrawable();
                        pressDrawable.setColor(pressColor);
                        pressDrawable.setCornerRadius(ImageUtils.dpToPx(getContext(), 20));
                        int[] attrPressed = new int[]{
                                android.R.attr.state_pressed
                        };
                        bgDrawable.addState(attrPressed, pressDrawable);
                        bgDrawable.addState(new int[]{}, normalDrawable);

                        // exit fade uses the system short animation duration
                        bgDrawable.setExitFadeDuration(getContext().getResources()
                                .getInteger(android.R.integer.config_shortAnimTime));
                        return bgDrawable;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Builds pressed and normal text colors from the first button's text styles. It returns null
     * when there are no buttons, when the text or either style is missing, or when parsing throws
     * IllegalArgumentException. In that last case the exception is printed and swallowed.
     */
    @Nullable
    private ColorStateList createButtonTextColor() {
        if (ad != null) {
            if (ad.getButtons().size() > 0) {
                CheckinAd.Button buttonSource = ad.getButtons().get(0);
                CheckinAd.Text nextTextSource = buttonSource.getText();
                if (nextTextSource != null) {
                    if (nextTextSource.getNormalStyle() != null && nextTextSource.getPressedStyle() != null) {
                        try {
                            int normalColor = ColorUtils.parseColor(nextTextSource.getNormalStyle());
                            int pressColor = ColorUtils.parseColor(nextTextSource.getPressedStyle());

                            // Pressed comes first in both arrays because ColorStateList uses the
                            // first state set that matches, and the empty set at index 1 matches
                            // everything. The colors array is paired with states by index.
                            int[][] states = new int[2][];
                            states[0] = new int[]{android.R.attr.state_pressed};
                            states[1] = new int[]{};
                            int[] colors = new int[]{
                                    pressColor,
                                    normalColor
                            };
                            return new ColorStateList(states, colors);
                        } catch (IllegalArgumentException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
        }

        return null;
    }


    /**
     * This only calls the superclass. showAd is the path that sets the ad, callback and activity
     * before it runs and makes the window transparent afterwards.
     */
    @Deprecated
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {

        // The close button only dismisses. Because clicked stays false, onDismiss then reports the
        // ad id.
        if (v.getId() == R.id.btn_close) {
            dismiss();
            return;
        }

        if (v.getId() == R.id.btn_next) {
            // clicked is set before dismiss(), so the onDismiss that follows sees it and skips the
            // callback.
            this.clicked = true;
            this.dismiss();

            CheckinAd.Button buttonSource = ad.getButtons().get(0);
            CheckinAd.Appendage appendage = buttonSource.getAppendage();
            String url = appendage.getUrl();
            try {
                Uri uri = Uri.parse(url);
                // A url whose scheme is exactly cloudhub goes to CloudHubRouter with the stored
                // activity and a callback that ignores the result. Any other url is opened by
                // LightAppUIHelper.
                if ("cloudhub".equals(uri.getScheme())) {
                    CloudHubRouter.handleUrl(activity, uri.toString(), new CloudHubRouter.Callback() {
                        @Override
                        public void onResult(String callback, String code, String message) {
                        }
                    });
                } else {
                    LightAppUIHelper.goToUrl(getContext(), url);
                }
            } catch (Exception e) {
                Logger.error("CheckinAdDialog", "uri处理失败" + url, e);
                ToastUtils.show(getContext(), R.string.checkin_dialog_ad_data_error);
            }
        }
    }

    public CheckinAdDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, because Android rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_checkin_ad);
        // The back key cancels the dialog but a touch outside does not. A back-key cancel ends in
        // onDismiss just like the close button.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
        setupViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!this.clicked) {
            callback.onDismissed(ad.getId());
        }
    }

    /**
     * Receives the id of an ad that was dismissed without using its action button.
     */
    public interface OnDismissCallback {
        void onDismissed(String adId);
    }

    private void setAd(CheckinAd ad) {
        this.ad = ad;
    }

    private void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void setCallback(OnDismissCallback callback) {
        this.callback = callback;
    }
}
