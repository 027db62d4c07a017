/*
 * Runs a camera scan screen that decodes codes live from the preview, or captures cards, or offers
 * both behind two tabs, depending on the mode the launching intent asks for. onCreate reads the
 * intent extras, builds the views and a CameraController, and then waits for checkCameraPermission
 * to init the camera and lay out the mode. onCameraReady then builds the ScanController. Live
 * results arrive in onScanResult, and album images come back through onActivityResult to be
 * decoded. Nearly every method branches on the shared fields modeTag (0 code only, 1 card only, 2
 * both) and multiMode (0 code tab, 1 card tab).
 */
package com.galvonex.scan;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.drouter.annotation.Router;
import com.google.zxing.FinishListener;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.ui.view.CardViewfinderView;
import com.nbg.melvenix.client.R;
import com.galvonex.mediapicker.bean.BMediaFile;
import com.galvonex.scan.helper.QRBizHelper;
import com.galvonex.scan.preview.QrCodeForegroundPreview;
import com.galvonex.ui.dialog.CommonDialog;

import app.util.ActivityUtils;
import app.util.DensityUtils;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import java.io.File;
import java.util.List;

import account.AccountUtils;
import cardscan.ScanCallback;
import cardscan.ScanController;

import device.DeviceUtils;

import file.FileUtils;

import permission.PermissionCallback;
import permission.PermissionDialogs;

import picker.MediaPicker;

import result.BackCallback;
import result.CodeResult;
import result.RecognizeCallback;
import result.ViewStubHelper;

import r9.AppModeUtils;

import logging.Logger;

import camera.CameraController;
import camera.ScanResult2;
import camera.ScanResultListener;

/**
 * The router annotation registers this activity under the scan URI, so it can be opened by that
 * URI as well as by the static start methods below.
 */
@Router(uri = "cloudhub://scan")
public class CameraFetureBizActivity extends MelveNixFragmentActivity implements View.OnClickListener,
        ScanCallback, ScanResultListener, View.OnTouchListener {

    private final static String TAG = CameraFetureBizActivity.class.getSimpleName();

    /**
     * Mode from the "mode_tag" extra: 0 scans codes, 1 captures cards, and 2 shows code and card
     * tabs. readIntentExtras forces it back to 0 when the "showCamcard" app mode is not 1, or when
     * a multi-cloud account asked for mode 2.
     */
    private int modeTag = 0;

    /**
     * Only meaningful when modeTag is 2. 0 means the code tab and 1 the card tab; readIntentExtras
     * sets it from selectMultiMode, and onClick changes it on tab switches.
     */
    private int multiMode = 0; // 当前处于扫码还是扫卡模式

    /**
     * Read from the "from_type" extra with 301 as the default and handed to the ScanController;
     * startForResult sends 300 and startWithTitle sends whatever the caller passes.
     */
    private int fromType;

    /**
     * Passed along to QRBizHelper.handleResult and to the multi-result overlay with every decoded
     * code.
     */
    private String fromTypeKey;

    /**
     * Handed unchanged to the CameraController constructor in initViews.
     */
    private String codeFormat;

    private ImageView captureButton;

    private SurfaceView previewView;

    private CardViewfinderView viewfinderView;

    // andes-checkstyle:off
    private ImageView scanBarView;

    private LinearLayout lightLayout;

    private ImageView lightButton;

    private TextView lightText;

    private LinearLayout multiBottomLayout;

    private TextView codeTab;

    private TextView cardTab;

    private TextView tipText;

    private TextView takePhotoTip;

    /**
     * Torch state as last applied. setFlashlight updates it only after cameraController.setTorch
     * returns normally.
     */
    private boolean flashOn;
    // andes-checkstyle:on

    private boolean showAlbum;

    /**
     * Pinch-zoom detector for the preview surface; its ScaleListener drives the camera zoom.
     */
    private ScaleGestureDetector sd;

    /**
     * Shows the overlay for several codes found in one frame. While it is showing, back presses
     * and onResume behave differently.
     */
    private ViewStubHelper viewStubHelper;

    /**
     * Despite the name, it pulses the alpha of takePhotoTip. It stays null until onCameraReady
     * calls initScanLineAnimator.
     */
    private ObjectAnimator scanLineAnimator;

    private QrCodeForegroundPreview foregroundPreview;

    /**
     * Owns the camera and the live decoding; created in initViews and used by nearly every
     * lifecycle and mode method.
     */
    CameraController cameraController;

    /**
     * Built only in onCameraReady, so card capture, file recognition and tab switches that touch
     * it depend on the camera having reported ready.
     */
    private ScanController scanController;

    /**
     * Touch positions from onTouch; a card tap counts only if the horizontal travel from down to
     * up stays small.
     */
    private float downX, upX;

    private float downY, upY;

    /**
     * Raw "select_multi_mode" extra, default 1. The value 2 opens mode 2 on the card tab, and any
     * other value opens it on the code tab.
     */
    private int selectMultiMode;

    /**
     * Set true only when a permission request is granted. The next onResume then skips
     * cameraController.resume, because init has just run, and clears the flag again.
     */
    private boolean permissionGranted;

    /**
     * True until updateModeViews first runs its mode-2 branch. Until then showCardMode switches
     * views without fading, and the one-time touch and tip setup is still pending.
     */
    private boolean firstLayout = true;

    /**
     * Last brightness class from onLightLevelChanged. It starts true to match the tip-shown state
     * onCreate sets for mode 0.
     */
    private boolean lightOn = true;

    /**
     * Cross-fades from the code foreground to the card viewfinder: a 200 ms fade-out, then a 200
     * ms fade-in chained from its end.
     */
    private void showCardMode() {
        titleBar.setTopTitle(R.string.business_card_recognize);
        highlightCardTab();
        // Before the first mode-2 layout with the card tab already current, the views swap at
        // once, with no fade and no capture start.
        if (firstLayout && multiMode == 1) {
            cameraController.stopDecode();
            scanBarView.setVisibility(View.GONE);
            foregroundPreview.setVisibility(View.GONE);
            viewfinderView.setVisibility(View.VISIBLE);
            return;
        }
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(foregroundPreview, "alpha", 1.0f, 0.0f);
        hideAnimator.setDuration(200);
        final ObjectAnimator showAnimator = ObjectAnimator.ofFloat(viewfinderView, "alpha", 0.0f, 1.0f);
        showAnimator.setDuration(200);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {

            }

            @Override public void onAnimationEnd(Animator animation) {
                // Checked when the fade-in ends, not at its start: onClick sets multiMode only
                // after this method returns, and the user may have tapped back to the code tab
                // during the 400 ms of fading.
                if (multiMode == 1) {
                    takePhotoTip.setVisibility(View.VISIBLE);
                    scanController.startCapture();
                }
            }

            @Override public void onAnimationCancel(Animator animation) {

            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                // Decoding stops as the fade-out begins, so no code result can arrive while the
                // card view is taking over.
                cameraController.stopDecode();
            }

            @Override public void onAnimationEnd(Animator animation) {
                scanBarView.setVisibility(View.GONE);
                foregroundPreview.setVisibility(View.GONE);
                viewfinderView.setVisibility(View.VISIBLE);
                showAnimator.start();
            }

            @Override public void onAnimationCancel(Animator animation) {

            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });
        hideAnimator.start();
    }

    /**
     * Reverses showCardMode. Card capture stops at once, then the viewfinder fades out and the
     * code foreground fades in, 200 ms each.
     */
    private void showCodeMode() {
        takePhotoTip.setVisibility(View.GONE);
        scanController.stopCapture();
        titleBar.setTopTitle(R.string.qrcode_scan);
        highlightCodeTab();
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(viewfinderView, "alpha", 1.0f, 0.0f);
        hideAnimator.setDuration(200);
        final ObjectAnimator showAnimator = ObjectAnimator.ofFloat(foregroundPreview, "alpha", 0.0f, 1.0f);
        showAnimator.setDuration(200);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                // Decoding and the scan bar come back only if the code tab is still selected when
                // the fade-in starts.
                if (multiMode == 0) {
                    scanBarView.setVisibility(View.VISIBLE);
                    cameraController.startDecode();
                }
            }

            @Override public void onAnimationEnd(Animator animation) {

            }

            @Override public void onAnimationCancel(Animator animation) {

            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {

            }

            @Override public void onAnimationEnd(Animator animation) {
                foregroundPreview.setVisibility(View.VISIBLE);
                viewfinderView.setVisibility(View.GONE);
                showAnimator.start();
            }

            @Override public void onAnimationCancel(Animator animation) {

            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });
        hideAnimator.start();
    }

    /**
     * Touches the button, the label and the torch only when the torch is currently on.
     */
    private void turnOffFlashlight() {
        if (flashOn) {
            setFlashlight(false);
        }
    }

    /**
     * Both the confirm button and cancelling the dialog use the library's FinishListener, so any
     * way of leaving the dialog ends this screen.
     */
    private void showCameraError() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.confirm, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    /**
     * Switches the flashlight and updates its button and label.
     */
    private void setFlashlight(boolean flashlightOn) {
        // The icon and label change first. flashOn changes only if setTorch succeeds; otherwise a
        // toast reports the failure.
        try {
            if (flashlightOn) {
                lightButton.setImageResource(R.drawable.qrcode_scan_to_close);
                lightText.setText(R.string.qrcode_scan_touch_close);
            } else {
                lightButton.setImageResource(R.drawable.qrcode_scan_to_light);
                lightText.setText(R.string.qrcode_scan_touch_light);
            }
            cameraController.setTorch(flashlightOn);
            flashOn = flashlightOn;
        } catch (Exception e) {
            ToastUtils.show(this, ResourceUtils.getStringRes(
                    R.string.qrcode_scan_open_flashlight_error));
        }
    }

    /**
     * Fades between full and 20% alpha over 1.3 s each way, reversing forever until onScanPaused
     * ends it.
     */
    private void initScanLineAnimator() {
        scanLineAnimator = ObjectAnimator.ofFloat(takePhotoTip, "alpha", 1.0f, 0.2f);
        scanLineAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scanLineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanLineAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanLineAnimator.setDuration(1300);
    }

    /**
     * Runs once camera permission is confirmed. It sets visibility and titles for the current
     * modeTag; in mode 2 it also chooses the view for the current tab and does one-time setup.
     */
    private void updateModeViews() {

        if (modeTag == 0) {
            scanBarView.setVisibility(View.VISIBLE);
            lightButton.setVisibility(View.VISIBLE);
            lightText.setVisibility(View.VISIBLE);
            viewfinderView.setVisibility(View.GONE);
            foregroundPreview.setVisibility(View.VISIBLE);
            captureButton.setVisibility(View.GONE);
            titleBar.setTopTitle(getResources().getString(R.string.scan_title));
            titleBar.setTopRightClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    openMediaPicker(102);
                }
            });
        }

        if (modeTag == 1) {
            scanBarView.setVisibility(View.GONE);
            lightButton.setVisibility(View.GONE);
            lightText.setVisibility(View.GONE);
            viewfinderView.setVisibility(View.VISIBLE);
            captureButton.setVisibility(View.VISIBLE);
            foregroundPreview.setVisibility(View.GONE);
            lightLayout.setVisibility(View.GONE);
            titleBar.setTopTitle(getResources().getString(R.string.scan_title));
        }

        if (modeTag == 2) {
            multiBottomLayout.setVisibility(View.VISIBLE);
            viewfinderView.enableMultiMode();
            if (multiMode == 0) {
                viewfinderView.setVisibility(View.GONE);
                foregroundPreview.setVisibility(View.VISIBLE);
            } else {
                viewfinderView.setVisibility(View.VISIBLE);
                foregroundPreview.setVisibility(View.GONE);
            }
            titleBar.setTopTitle(multiMode == 0
                    ? ResourceUtils.getStringRes(R.string.titlebar_popupwinodw_item_saoyisao)
                    : ResourceUtils.getStringRes(R.string.titlebar_popupwinodw_item_scan_card_sdk));
            // On the first layout, the requested tab decides the title and the highlighted tab,
            // overriding the title set just above.
            if (firstLayout && selectMultiMode == 2) {
                titleBar.setTopTitle(ResourceUtils.getStringRes(R.string.titlebar_popupwinodw_item_scan_card_sdk));
                highlightCardTab();
            } else if (firstLayout && selectMultiMode == 1) {
                titleBar.setTopTitle(ResourceUtils.getStringRes(R.string.titlebar_popupwinodw_item_saoyisao));
                highlightCodeTab();
            }

            if (firstLayout) {
                firstLayout = false;
                viewfinderView.setOnTouchListener(this);
                // The tip's top margin is the vertical center of the crop rect; for example, top
                // 300 and bottom 700 give (300 + 700) / 2 = 500. The tip is then rotated to run
                // along it.
                RectF rectF = viewfinderView.getCropRect();
                int centerY = (int) ((rectF.top + rectF.bottom) / 2);
                ViewGroup.MarginLayoutParams layoutParams =
                        ((ViewGroup.MarginLayoutParams) takePhotoTip.getLayoutParams());
                layoutParams.setMargins(layoutParams.leftMargin, centerY, layoutParams.rightMargin,
                        layoutParams.bottomMargin);
                takePhotoTip.setRotation(90);
            }
        }

        // This listener replaces the one set for mode 0. It reads modeTag and multiMode at click
        // time, so the album opens with request code 102 for code decoding or 101 for card
        // recognition to match the tab showing.
        titleBar.setTopRightClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                if (modeTag == 0
                        || (modeTag == 2 && multiMode == 0)) {
                    openMediaPicker(102);
                }

                if (modeTag == 1
                        || (modeTag == 2 && multiMode == 1)) {
                    openMediaPicker(101);
                }
            }
        });
    }

    /**
     * Order matters here: checkMultiCloudSupport needs modeTag and selectMultiMode already read,
     * and the app-mode check after it may still force mode 0.
     */
    private void readIntentExtras() {
        fromType = getIntent().getIntExtra("from_type", 301);
        System.out.println("dev : typeBiz" + fromType);
        fromTypeKey = getIntent().getStringExtra("intent_is_from_type_key");
        codeFormat = getIntent().getStringExtra("intent_code_format_type");
        modeTag = getIntent().getIntExtra("mode_tag", 0);
        showAlbum = getIntent().getBooleanExtra("intent_is_show_album", true);
        selectMultiMode = getIntent().getIntExtra("select_multi_mode", 1);
        // 2 maps to the card tab (1); the default 1, and any other value, map to the code tab (0).
        multiMode = selectMultiMode == 2 ? 1 : 0;
        checkMultiCloudSupport();
        if (AppModeUtils.getInt("showCamcard") != 1) {
            modeTag = 0;
        }
        // Static flag on the zxing camera manager, shared beyond this instance; it is true for any
        // mode other than code-only.
        com.google.zxing.camera.CameraManager.cardMode = modeTag != 0;
    }

    /**
     * The layout must be set before any findViewById. The CameraController comes last because it
     * needs the preview, foreground and scan-bar views plus codeFormat.
     */
    private void initViews() {
        setContentView(R.layout.act_camera_layout);
        initActionBar(this);

        viewStubHelper =
                new ViewStubHelper(this, (ViewStub) findViewById(R.id.act_camera_layout_vs), true);

        previewView = findViewById(R.id.preview_view);

        sd = new ScaleGestureDetector(this, new ScaleListener());

        previewView.performClick();

        // Every touch on the preview goes only to the pinch detector, and its return value is
        // passed back.
        previewView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return sd.onTouchEvent(event);
            }
        });

        viewfinderView = findViewById(R.id.card_viewfinder_view);
        scanBarView = findViewById(R.id.iv_scan_bar);
        lightButton = findViewById(R.id.iv_qrcode_light_open);
        lightText = findViewById(R.id.tv_qrcode_light_text);
        lightLayout = findViewById(R.id.ll_light);
        tipText = findViewById(R.id.act_camera_tip_scan);
        foregroundPreview = findViewById(R.id.qr_viewfinder_view);
        multiBottomLayout = findViewById(R.id.ll_bottom_multi);
        codeTab = findViewById(R.id.tv_code);
        cardTab = findViewById(R.id.tv_card);
        takePhotoTip = findViewById(R.id.tv_click_take_photo_tip);

        lightLayout.setOnClickListener(this);
        captureButton = findViewById(R.id.btn_capture);
        captureButton.setOnClickListener(this);
        codeTab.setOnClickListener(this);
        cardTab.setOnClickListener(this);

        // Runs after the bottom controls are found, since it measures them for the current
        // modeTag.
        updateViewfinderMargins();

        // A non-blank "title_bar_name" extra sets the title now; updateModeViews later sets its
        // own title for each mode.
        final String barTitle = getIntent().getStringExtra("title_bar_name");

        if (!StringUtils2.isBlank(barTitle)) {
            titleBar.setTopTitle(barTitle);
        }

        lightButton.setOnClickListener(this);

        cameraController = new CameraController(this, previewView,
                foregroundPreview, scanBarView, this, codeFormat);

        // Overrides the visible album button set by initTitleBar when the intent turns the album
        // off.
        titleBar.setRightBtnStatus(showAlbum ? View.VISIBLE : View.GONE);
    }

    /**
     * For multi-cloud accounts only: card-only mode shows a toast and finishes, and mode 2 drops
     * to code-only mode, with a toast only when the card tab was requested.
     */
    private void checkMultiCloudSupport() {
        if (!AccountUtils.isMultiCloud()) {
            return;
        }

        if (modeTag == 1) {
            ToastUtils.show(this, ResourceUtils.getStringRes(
                    R.string.multicloud_not_support_card_recognize));
            finish();
        }

        if (modeTag == 2) {
            if (selectMultiMode == 2) {
                ToastUtils.show(this, ResourceUtils.getStringRes(
                        R.string.multicloud_just_support_qrcode_recognize));
            }
            modeTag = 0;
        }
    }

    /**
     * Shows a loading dialog, decodes the file through QRBizHelper, and dismisses the dialog on
     * both the success and failure callbacks.
     */
    private void recognizeImage(String path) {
        LoadingDialogHelper.getInstance().show(this,
                ResourceUtils.getStringRes(R.string.recognizing));
        QRBizHelper.Companion.decodeImage(this, null, path, new RecognizeCallback() {
            @Override
            public void onFailed() {
                LoadingDialogHelper.getInstance().dismiss();
                ToastUtils.showRes(CameraFetureBizActivity.this, R.string.toast_3);
            }

            @Override
            public void onSuccess(@NonNull CodeResult codeResult) {
                LoadingDialogHelper.getInstance().dismiss();
                // Only the first decoded content is handled, even if the image holds several
                // codes.
                QRBizHelper.Companion.handleResult(CameraFetureBizActivity.this,
                        codeResult.getContents()[0], fromTypeKey);
            }
        });
    }

    /**
     * 启动选择器
     */
    private void openMediaPicker(int code) {
        // Requests at most one still image, with no video or GIF, compressed and previewable. The
        // request code comes back in onActivityResult: 101 for cards, 102 for codes.
        MediaPicker.with(this)
                .showCamera(true)
                .showImage(true)
                .maxCount(1)
                .showVideo(false)
                .showGif(false)
                .showOriginal(false)
                .showCamera(true)
                .enablePreview(true)
                .enableCompress(true)
                .mediaType(0)
                .start(code);
    }

    /**
     * Color fc5 and the focus icon mark the selected tab, and fc6 with the normal icon marks the
     * other one.
     */
    private void highlightCardTab() {
        cardTab.setTextColor(getResources().getColor(R.color.fc5));
        codeTab.setTextColor(getResources().getColor(R.color.fc6));
        setTabDrawable(cardTab, R.drawable.scan_btn_card_focus);
        setTabDrawable(codeTab, R.drawable.scan_btn_code_normal);
    }

    private void highlightCodeTab() {
        cardTab.setTextColor(getResources().getColor(R.color.fc6));
        codeTab.setTextColor(getResources().getColor(R.color.fc5));
        setTabDrawable(cardTab, R.drawable.scan_btn_card_normal);
        setTabDrawable(codeTab, R.drawable.scan_btn_code_focus);
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to its
     * minimum size first.
     */
    private void setTabDrawable(TextView tabView, int drawableRes) {
        Drawable dashboardDrawable = getResources().getDrawable(drawableRes);
        dashboardDrawable.setBounds(0, 0, dashboardDrawable.getMinimumWidth(),
                dashboardDrawable.getMinimumHeight());
        tabView.setCompoundDrawables(null, dashboardDrawable,
                null, null);
    }

    /**
     * Opens card-only mode with from_type 300 for a result, sliding up from the bottom.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CameraFetureBizActivity.class);
        intent.putExtra("from_type", 300);
        intent.putExtra("mode_tag", 1);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.bottom_to_top_in, R.anim.hold);
    }

    public static void startWithFrom(Activity activity, int requestCode, int fromType) {
        startWithTitle(activity, requestCode, fromType, null);
    }

    /**
     * The title extra is added only when the name is non-blank. Card-only mode is opened, and the
     * result is delivered to the caller's requestCode.
     */
    public static void startWithTitle(Activity activity, int requestCode,
                                      int fromType, String barName) {

        Intent intent = new Intent(activity, CameraFetureBizActivity.class);
        intent.putExtra("from_type", fromType);

        if (barName != null && !StringUtils2.isBlank(barName)) {
            intent.putExtra("title_bar_name", barName);
        }
        intent.putExtra("mode_tag", 1);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.bottom_to_top_in, R.anim.hold);
    }

    /**
     * Sends no from_type, so readIntentExtras falls back to 301.
     */
    public static void startCardScan(Activity activity) {
        Intent intent = new Intent(activity, CameraFetureBizActivity.class);
        intent.putExtra("mode_tag", 1);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_to_top_in, R.anim.hold);
    }

    /** The home screen's scan: code and card tabs, starting on code. */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CameraFetureBizActivity.class);
        intent.putExtra("mode_tag", 2);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_to_top_in, R.anim.hold);
    }

    /**
     * Opens code-only mode.
     */
    public static void startCodeScan(Activity activity) {
        Intent intent = new Intent(activity, CameraFetureBizActivity.class);
        intent.putExtra("mode_tag", 0);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_to_top_in, R.anim.hold);
    }

    /**
     * Despite the parameter name, true shows the tip text and hides the flashlight row, and false
     * shows the flashlight row and hides the tip.
     */
    private void setLightHintVisible(boolean visible) {
        lightLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        tipText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops the pulsing tip unless the activity is finishing; the animator is null before
     * onCameraReady, hence the check.
     */
    @Override
    public void onScanPaused() {
        if (!ActivityUtils.isFinishing(this)) {
            if (scanLineAnimator != null) {
                scanLineAnimator.end();
            }
        }
    }

    /**
     * Code-only mode only. Readings of 80 or more count as bright: 120 shows the tip and hides the
     * flashlight row, and 40 shows the row. The check is skipped while the torch is on, so the row
     * that turns it off stays visible.
     */
    @Override
    public void onLightLevelChanged(long value) {
        if (modeTag == 0) {
            Logger.d(TAG, "cameraLight=" + value);
            boolean curLightOn = value >= 80;
            if (curLightOn != lightOn && !flashOn) {
                lightOn = curLightOn;
                setLightHintVisible(curLightOn);
            }
        }
    }

    /**
     * The bottom inset is the unconstrained measured height plus the bottom margin of the mode's
     * bottom controls; for example, a 160 px capture button with a 40 px margin gives 200. The
     * title bar's measured height becomes the top inset.
     */
    public void updateViewfinderMargins() {
        int totalMargin = 0;
        if (modeTag == 1) {
            int w =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            captureButton.measure(w, h);
            ViewGroup.MarginLayoutParams params =
                    ((ViewGroup.MarginLayoutParams) captureButton.getLayoutParams());
            totalMargin += captureButton.getMeasuredHeight() + params.bottomMargin;
            titleBar.measure(w, h);
        }
        if (modeTag == 2) {
            int w =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            multiBottomLayout.measure(w, h);
            ViewGroup.MarginLayoutParams params =
                    ((ViewGroup.MarginLayoutParams) multiBottomLayout.getLayoutParams());
            totalMargin += multiBottomLayout.getMeasuredHeight() + params.bottomMargin;
            titleBar.measure(w, h);
        }
        int topMargin = titleBar.getMeasuredHeight();
        viewfinderView.setMerger(topMargin, totalMargin);
    }

    /**
     * Scan callback that hides the code/card tab bar.
     */
    @Override
    public void hideMultiLayout() {
        multiBottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCameraError() {
        showCameraError();
    }

    /**
     * The ScanController needs the live camera manager, so it is built here rather than in
     * onCreate. Then the card modes stop code decoding, and the card tab of mode 2 starts capture
     * at once.
     */
    @Override
    public void onCameraReady() {
        scanController = new ScanController(cameraController.getCameraManager(),
                this, this, viewfinderView, fromType);

        initScanLineAnimator();
        if (modeTag == 1) {
            // 纯卡片模式
            scanBarView.setVisibility(View.GONE);
            cameraController.stopDecode();
        } else if (modeTag == 2 && multiMode == 1) {
            // 多模式下的扫卡
            scanBarView.setVisibility(View.GONE);
            cameraController.stopDecode();
            takePhotoTip.setVisibility(View.VISIBLE);
            scanController.startCapture();
        } else {
            scanBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The torch is turned off and feedback played first. One code goes straight to handleResult;
     * several open the overlay with their points, and closing it restarts decoding.
     */
    @Override
    public void onScanResult(final ScanResult2 scanResultEntity) {
        turnOffFlashlight();
        QRBizHelper.playScanFeedback(this, true);
        if (scanResultEntity.getContents().length == 1) {
            QRBizHelper.Companion.handleResult(this, scanResultEntity.getContents()[0],
                    fromTypeKey);
        } else {
            viewStubHelper.showResults(scanResultEntity.getImageWidth(),
                    scanResultEntity.getImageHeight(),
                    scanResultEntity.getPoints(),
                    scanResultEntity.getContents(),
                    fromTypeKey, new BackCallback() {
                        @Override public void onBack() {
                            resetScan();
                        }
                    });
            Logger.d(TAG, "onResult: " + scanResultEntity.getImageWidth() + "|"
                    + scanResultEntity.getImageHeight() + "|"
                    + DeviceUtils.getDeviceInfo(this) + "|"
                    + DensityUtils.getScreenWidth(
                    this)
                    + "|" + DensityUtils.getScreenHeight(this) + "|" + previewView.getWidth()
                    + "|" + previewView.getHeight());
        }
    }

    /**
     * Relies on onCameraReady having created the animator.
     */
    @Override
    public void startScanAnimation() {
        scanLineAnimator.start();
    }

    /**
     * The preview's current size in pixels, which is zero in both dimensions before it has been
     * laid out.
     */
    @Override
    public int[] getPreviewSize() {
        int[] size = new int[]{previewView.getWidth(), previewView.getHeight()};
        return size;
    }


    /**
     * Pairs the exit slide-down with the slide-up that every static start method uses.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.hold, R.anim.anim_top_to_bottom_out);
    }

    /**
     * Makes the title bar transparent, with a cancel text button on the left and an album button
     * on the right. initViews may hide the album button again.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setBtnStyleLight(false);
        titleBar.setLeftBtnText(ResourceUtils.getStringRes(R.string.qrcode_cancel));
        titleBar.setLeftBtnTextColor(R.color.fc6);
        titleBar.setRightBtnStatus(View.VISIBLE);
        titleBar.setRightBtnText(ResourceUtils.getStringRes(R.string.album));
        titleBar.setTitleBgColorAndStyle(android.R.color.transparent, false, false);
        titleBar.setSystemStatusBg(this);
    }

    /**
     * Request code 1003. If granted, the camera is initialized, the mode is laid out and the flag
     * is set. If denied, a toast is shown and the screen finishes. With permission already held,
     * init and layout run, the flag stays false, and the next onResume resumes the camera.
     */
    @Override
    public void checkCameraPermission() {
        if (!PermissionDialogs.hasPermissions(this, Manifest.permission.CAMERA)) {
            requestPermission(
                    1003, new PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> mPerms) {
                            permissionGranted = true;
                            cameraController.init();
                            updateModeViews();
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, List<String> mPerms) {
                            permissionGranted = false;
                            ToastUtils.showRes(CameraFetureBizActivity.this,
                                    R.string.permission_fail_camera);
                            finish();
                        }
                    }, Manifest.permission.CAMERA);
        } else {
            cameraController.init();
            updateModeViews();
            permissionGranted = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 101) {
            List<BMediaFile> mediaFiles =
                    (List<BMediaFile>) ResourceUtils.cast(
                            data.getSerializableExtra("EXTRA_MEDIA_PICK_DATA"));
            // The picker allows a single item, so the loop leaves the path of the only one; an
            // empty list leaves "".
            String picPath = "";
            for (BMediaFile b :
                    mediaFiles) {
                picPath = b.getPath();
            }
            scanController.recognizeFile(picPath, false);
        }

        if (requestCode == 102) {
            List<BMediaFile> mediaFiles =
                    (List<BMediaFile>) ResourceUtils.cast(
                            data.getSerializableExtra("EXTRA_MEDIA_PICK_DATA"));
            // Only the first pick is used. If its path is not an existing file,
            // FileUtils.resolveFile tries to resolve it, and a null result skips decoding.
            File file = new File(mediaFiles.get(0).getPath());
            if (!file.exists()) {
                file = FileUtils.resolveFile(this,
                        mediaFiles.get(0).getPath());
            }
            if (file != null) {
                recognizeImage(file.getAbsolutePath());
            }
        }

    }

    @Override
    public void onBackPressed() {
        // While the multi-result overlay is open, back closes it and restarts decoding instead of
        // leaving the screen.
        if (viewStubHelper.handleBack()) {
            resetScan();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_light:
                setFlashlight(!flashOn);
                break;
            case R.id.btn_capture:
                scanController.takePicture();
                break;
            case R.id.tv_code:
                // A tab acts only when it changes the tab. multiMode is updated after the
                // animation starts, and the animation listeners read it later.
                if (multiMode != 0) {
                    showCodeMode();
                    multiMode = 0;
                }
                break;
            case R.id.tv_card:
                if (multiMode != 1) {
                    showCardMode();
                    multiMode = 1;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must be read before initViews, because the CameraController and the margins
        // depend on codeFormat and modeTag.
        readIntentExtras();
        initViews();
        onPrepare();
        // Code-only mode starts with the tip showing and the flashlight row hidden, matching
        // lightOn starting as true.
        if (modeTag == 0) {
            setLightHintVisible(true);
        }
    }

    private void onPrepare() {

    }

    @Override
    protected void onPause() {

        // Only modes that decode codes have decoding to stop. The camera pauses and the torch goes
        // off before super.onPause.
        if (modeTag == 0 || modeTag == 2) {
            cameraController.stopDecode();
        }

        cameraController.pause();
        turnOffFlashlight();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With the results overlay open, the camera stays paused until back calls resetScan.
        if (viewStubHelper.isShowing()) {
            return;
        }

        if (!permissionGranted) {
            cameraController.resume();
        }
        permissionGranted = false;
    }

    private void resetScan() {
        cameraController.restartDecode();
    }

    // In multi mode with card scanning, a tap inside the crop area takes a photo.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Outside the card tab of mode 2 the touch is not consumed; inside it every touch is
        // consumed.
        if (modeTag != 2 || multiMode != 1) {
            return false;
        }
        switch (event.getAction()) {
            // 当手指按下的时候
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;

            // 当手指离开的时候
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();

                RectF rectF = viewfinderView.getCropRect();
                // A tap needs less than 50 px of horizontal travel, such as down at x 200 and up
                // at x 230, and an up point strictly inside the crop rect. Vertical travel is not
                // checked.
                if (Math.abs(upX - downX) < 50 && rectF.left < upX && upX < rectF.right) {
                    if (rectF.top < upY && upY < rectF.bottom) {
                        scanController.takePicture();
                        takePhotoTip.setVisibility(View.GONE);
                    }
                }

                break;
        }
        return true;
    }

    /**
     * Zoom is the camera zoom read at the gesture's first onScale, multiplied by the detector's
     * scale factor; for example, 2.0 × 1.1 = 2.2.
     */
    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private float startScale = 1.0f;

        private boolean scaling;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            Log.d(TAG, "decode: hmsScan ScaleGestureDetector onScale: scale=" + detector.getScaleFactor());
            if (!scaling) {
                scaling = true;
                startScale = cameraController.getCameraManager().getZoom();
            }
            float scale = startScale * detector.getScaleFactor();
            cameraController.getCameraManager().setZoom(scale);
            // Returning false leaves the event unconsumed, so the detector keeps measuring the
            // scale factor from the gesture's starting span. That is why it multiplies startScale
            // rather than the current zoom.
            return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            Log.d(TAG, "decode: hmsScan ScaleGestureDetector onScaleEnd: scale=" + detector.getScaleFactor());
            // Applies the final factor and clears scaling, so the next gesture reads the zoom
            // afresh.
            float scale = startScale * detector.getScaleFactor();
            cameraController.getCameraManager().setZoom(scale);
            scaling = false;
        }
    }

}
