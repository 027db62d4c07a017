/*
 * Shows a check-in advertisement as a single shared dialog. Callers get the instance with
 * getInstance and configure it with showAd, which stores the ad, the listener and a ready flag.
 * They then call show, which displays only when that flag is set. onCreate inflates the layout and
 * binds the image and close button, and a click on the image opens the ad's detail URL. dismiss
 * clears the static instance so the next getInstance builds a fresh dialog, and the listener hears
 * of dismissals that did not come from clicking the ad.
 */
package app.checkin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dornemex.eas.eclite.model.CommonAd;
import com.nbg.melvenix.client.R;
import com.galvonex.web.ui.LightAppUIHelper;

import app.util.ImageUtils;
import util.ToastUtils;
import app.util.WebLauncher;

import logging.Logger;

import image.ImageLoader;

/**
 * 签到广告弹窗
 */
public class CheckinAdDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Cast to Activity in bindAdView to read the screen size, so it must be an Activity.
     */
    private Context context;
    private OnAdDismissListener listener;
    private static CheckinAdDialog instance;
    private ImageView imageView;
    private CommonAd ad;
    /**
     * Set before the image click dismisses the dialog, so onDismiss can tell a click from a plain
     * close.
     */
    private boolean adClicked;

    /**
     * Only showAd sets this, and show refuses to display until then.
     */
    private boolean shown = false;

    private CheckinAdDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public static CheckinAdDialog getInstance(Context context) {
        // The context matters only on first creation; later calls return the existing dialog
        // whatever context they pass, until dismiss or clearInstance resets it.
        if (CheckinAdDialog.instance == null) {
            CheckinAdDialog.instance = new CheckinAdDialog(context);
        }
        return CheckinAdDialog.instance;
    }

    private void bindAdView() {
        if (ad == null)
            return;
        imageView = findViewById(R.id.iv_photo);
        //调整ImageVIew的高宽
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 71.2% of the screen width and height keeps a 7.18:10 ratio; on a 1080 px wide
        // screen, width is 768 and height is 7680 / 7.18 = 1069 after truncation.
        int width = layoutParams.width = (int) (dm.widthPixels * 0.712);
        layoutParams.height = (int) (width * 10 / 7.18);
        imageView.setLayoutParams(layoutParams);
        String url = ad.pictureUrl;
        ImageLoader.loadImage(getContext(), url, imageView, R.drawable.bg_dialog_checkin_ad, ImageUtils.dpToPx(getContext(), 6.0F));
        imageView.setOnClickListener(this);
        // The close button shows only when the ad allows closing, but its click listener is set
        // either way.
        if (ad.canClose) {
            findViewById(R.id.tv_close_ad).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_close_ad).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_close_ad).setOnClickListener(this);
    }

    public void showAd(CommonAd ad, OnAdDismissListener listener) {
        shown = true;
        // Configures the current static instance rather than this object.
        CheckinAdDialog.instance.setAd(ad);
        CheckinAdDialog.instance.setListener(listener);
        CheckinAdDialog.instance.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
    }

    @Override
    public void dismiss() {
        super.dismiss();
        CheckinAdDialog.instance = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close_ad) {
            dismiss();
        } else if (v.getId() == R.id.iv_photo) {
            // onDismiss checks this flag to skip the listener, so it is set before dismiss is
            // called.
            adClicked = true;
            dismiss();
            String uriStr = ad.detailUrl;
            try {
                Uri uri = Uri.parse(uriStr);
                // Links with the cloudhub scheme go to WebLauncher with an empty callback, and
                // every other URL opens through LightAppUIHelper; any exception while parsing or
                // launching is logged and shown as a toast.
                if ("cloudhub".equals(uri.getScheme())) {
                    WebLauncher.openUri(context, uri.toString(), (appId, title, url) -> {
                    });
                } else {
                    LightAppUIHelper.goToUrl(getContext(), uriStr);
                }
            } catch (Exception e) {
                Logger.logException("CheckinAdDialog", "uri处理失败" + uriStr, e);
                ToastUtils.showToast(getContext(), R.string.checkin_dialog_ad_data_error);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pop_ads);
        // The back key can cancel the dialog, but a touch outside it cannot.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        this.setOnDismissListener(this);
        bindAdView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener gets the ad key only when the user closed the ad without clicking it.
        if (!adClicked) {
            if (listener != null) {
                listener.onAdDismissed(ad.key);
            }
        }
    }

    /**
     * {@link #showAd(CommonAd, OnAdDismissListener)}
     */
    @Override
    @Deprecated
    public void show() {
        // Displays only when a current instance exists, it is not already visible and showAd has
        // marked it ready.
        if (instance == null || instance.isShowing())
            return;
        //只有在开启了才允许显示
        if (isReady())
            super.show();
    }

    private void setAd(CommonAd ad) {
        this.ad = ad;
    }

    private void setListener(OnAdDismissListener listener) {
        this.listener = listener;
    }

    public void clearInstance() {
        CheckinAdDialog.instance = null;
    }

    public boolean isReady() {
        return this.shown;
    }

    public interface OnAdDismissListener {

        void onAdDismissed(String adKey);

    }

}
