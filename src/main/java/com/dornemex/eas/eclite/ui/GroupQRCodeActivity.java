/*
 * Shows a group's QR code together with a picture and name, and lets the user choose how long the
 * code stays valid, then save or share it. GroupQRCodePresenterImpl drives the screen through the
 * QrcodeView callbacks: it fills in the user, the bitmap, the validity text and the save button's
 * mode. The activity sends radio changes and button clicks back to the presenter. validTimeType,
 * saveMode and imageSaved carry state between those callbacks and the click handlers. The
 * presenter is built only after initViews, so every view it touches already exists.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvenix.android.dailog.DialogBottom;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.scan.CameraFetureBizActivity;
import com.galvonex.utils.GroupIdHelper;
import com.galvonex.utils.dialog.DialogUtils;

import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;

import image.ImageLoader;

import contract.QrcodeView;
import presenter.GroupQRCodePresenter;
import presenter.GroupQRCodePresenterImpl;

public class GroupQRCodeActivity extends SwipeBackActivity implements QrcodeView, View.OnClickListener {
    private DialogBottom bottomDialog = null;
    /**
     * Read from the intent's "intent_is_from_invite_qrcode" extra. It picks the title and removes
     * the invalid-time radio's button graphic.
     */
    private boolean isFromInvite = false;

    LinearLayout qrcodeRootLayout;
    LinearLayout saveLayout;
    LinearLayout qrcodeLayout;
    //两个按钮保存到手机和分享出去
    private TextView saveImageButton;
    private TextView shareButton;
    private ImageView portraitView;
    private TextView usernameView;
    private ImageView qrcodeImage;
    private RadioGroup validTimeGroup;
    private RadioButton invalidTimeRadio;
    private RadioButton shotView;
    private TextView extJoinGroupView;
    private RadioButton permanentValidRadio;
    private LoadingDialogHelper progressHelper;
    /**
     * The presenter sets this together with the save button's text. Mode 3 calls saveQrcode, mode
     * 1 calls saveQrcodeDefault, and any other value saves nothing.
     */
    private int saveMode = -1;
    private int pageType = -1;
    /**
     * Created on the main thread, so it uses that thread's looper and the delayed runnables in
     * onClick run there. handleMessage has nothing to do because only runnables are posted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    private LinearLayout operateLayout;
    private TextView titleView;
    /**
     * Set by setValidTimeInfo. The values -1 and 1 change the radio layout there, and 1 also shows
     * the permanent option and lets updateDescriptionText swap the radios for a text line.
     */
    private int validTimeType = 0;
    //是否已经保存过二维码
    private boolean imageSaved = false;

    GroupQRCodePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_qrcode);
        isFromInvite = getIntent().getBooleanExtra("intent_is_from_invite_qrcode", false);
        initBase(this);
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new GroupQRCodePresenterImpl(this);
        presenter.attachView(this);
        presenter.setIntent(getIntent());
        // start comes last, after the presenter has both the view and the intent.
        presenter.start();
    }

    /**
     * Acts only for type 1. It hides both radios and shows shotView with the checked option's
     * text, e.g. the permanent radio's label when the invalid-time radio is not checked.
     */
    private void updateDescriptionText() {
        if (validTimeType == 1) {
            permanentValidRadio.setVisibility(View.GONE);
            invalidTimeRadio.setVisibility(View.GONE);
            RadioButton radioButton = invalidTimeRadio.isChecked() ? invalidTimeRadio : permanentValidRadio;
            shotView.setText(ResourceUtils.getStringWithArgs(R.string.enterprise_qrcode_description1, radioButton.getText()));
            shotView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        qrcodeImage = ((ImageView) findViewById(R.id.im_qrcode_preview));

        usernameView = ((TextView) findViewById(R.id.myqr_username_tv));
        portraitView = ((ImageView) findViewById(R.id.myqr_portrait_iv));

        invalidTimeRadio = (RadioButton) findViewById(R.id.tv_show_invalid_time);
        validTimeGroup = ((RadioGroup) findViewById(R.id.tv_show_invalid_time_group));
        permanentValidRadio = findViewById(R.id.tv_permanent_valid_time);

        qrcodeRootLayout = ((LinearLayout) findViewById(R.id.ll_qrcode_root));
        saveLayout = ((LinearLayout) findViewById(R.id.ll_save_view));
        qrcodeLayout = ((LinearLayout) findViewById(R.id.ll_qrcode));

        saveImageButton = (TextView) findViewById(R.id.tv_qrcode_saveimage);
        shareButton = ((TextView) findViewById(R.id.tv_qrcode_share));

        operateLayout = findViewById(R.id.ll_qrcode_operate);
        operateLayout.setVisibility(View.GONE);

        shareButton.setOnClickListener(this);
        saveImageButton.setOnClickListener(this);

        extJoinGroupView = (TextView) findViewById(R.id.ext_join_group);
        extJoinGroupView.setOnClickListener(this);

        progressHelper = LoadingDialogHelper.create();
        shotView = findViewById(R.id.shot_view);
        titleView = findViewById(R.id.enterprise_qrcode_title);
        if (isFromInvite) {
            // In the invite variant this radio shows without its round button.
            invalidTimeRadio.setButtonDrawable(null);
        }
        String groupId = getIntent().getStringExtra("intent_groupId");
        validTimeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A different validity makes the next save count as a first one again.
                imageSaved = false;
                if (group.getCheckedRadioButtonId() == R.id.tv_show_invalid_time) {
                    progressHelper.show(GroupQRCodeActivity.this, ResourceUtils.getStringRes(R.string.switch_network_148902877922140939_text));
                    // Sends 0 for the invalid-time radio and 1 for the permanent radio.
                    // showQrcodeView closes the progress dialog again.
                    presenter.changeValidTime(groupId, 0);
                } else if (group.getCheckedRadioButtonId() == R.id.tv_permanent_valid_time) {
                    progressHelper.show(GroupQRCodeActivity.this, ResourceUtils.getStringRes(R.string.switch_network_148902877922140939_text));
                    presenter.changeValidTime(groupId, 1);
                }

            }
        });
        GroupIdHelper.setGroupId(groupId);
        hideInviteTip();
        if (UserPrefs.isPersonalSpace()) {
            invalidTimeRadio.setText("");
        } else {
            invalidTimeRadio.setText("");
        }
    }

    public void hideInviteTip() {
        extJoinGroupView.setVisibility(View.GONE);
        View tv = findViewById(R.id.invite_outter_friend_tip);
        tv.setVisibility(View.GONE);
    }

    @Override
    public void showQrcodeView(int type) {
        // Closes the progress dialog opened when the validity changed, then brings back the radios
        // that updateDescriptionText hid.
        if (progressHelper.isShowing()) {
            progressHelper.dismiss();
        }
        qrcodeImage.setVisibility(View.VISIBLE);
        permanentValidRadio.setVisibility(validTimeType == 1 ? View.VISIBLE : View.GONE);
        invalidTimeRadio.setVisibility(View.VISIBLE);
        shotView.setVisibility(View.GONE);
    }

    @Override
    public void setSaveButtonText(String text, int mode) {
        saveImageButton.setText(text);
        this.saveMode = mode;
    }

    @Override
    public void showUserInfo(String headerUrl, String userName, String defaultText) {
        ImageLoader.displayPortrait(this, headerUrl, portraitView);
        usernameView.setText(userName);
    }

    @Override
    public void showQrcodeBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            qrcodeImage.setImageBitmap(bitmap);
        } else {
            qrcodeImage.setImageDrawable(null); // the code shown before (another validity's) doesn't stay over it
            qrcodeImage.setBackgroundResource(R.drawable.common_img_place_pic);
        }
        // The save and share buttons appear only after a bitmap, or the placeholder, has been set.
        operateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setValidTimeInfo(String text, int type) {
        validTimeType = type;
        // -1 turns the invalid-time radio into a centred label without its button.
        if (type == -1) {
            invalidTimeRadio.setButtonDrawable(null);
            invalidTimeRadio.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else if (type == 1) {
            titleView.setVisibility(View.VISIBLE);
            permanentValidRadio.setVisibility(View.VISIBLE);
        }
        invalidTimeRadio.setText(text);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (isFromInvite) {
            this.titleBar.setTopTitle(getResources().getString(R.string.enterprise_invite_qrcode_title));
        } else {
            this.titleBar.setTopTitle(getResources().getString(R.string.chat_setting_qrcode));
        }
        this.titleBar.setRightBtnIcon(R.drawable.nav_btn_sweep_normal);
        this.titleBar.setRightBtnStatus(View.VISIBLE);
        // The top-right button opens CameraFetureBizActivity.
        this.titleBar.setTopRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(GroupQRCodeActivity.this, CameraFetureBizActivity.class));
            }
        });
    }

    @Override
    public void setQrcodeDescription(String descriptionText) {
        permanentValidRadio.setVisibility(validTimeType == 1 ? View.VISIBLE : View.GONE);
        // When matchKeywords returns null the text is set plainly. Otherwise
        // ImageUtils.highlightMatches colours the keywords with theme_fc18.
        String keyWords[] = presenter.matchKeywords(descriptionText);
        if (keyWords != null) {
            SpannableString str;
            str = ImageUtils.highlightMatches(getResources().getColor(R.color.theme_fc18),
                    descriptionText, keyWords);
            invalidTimeRadio.setText(str);
        } else {
            invalidTimeRadio.setText(descriptionText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ext_join_group:
                DialogUtils.showDialog(this, null, getResources().getString(R.string.group_qrcode_tip_content), getString(R.string.ext_540), null, true, false);
                break;
            case R.id.tv_qrcode_share:
                updateDescriptionText();
                // The presenter is called 100 ms later on the main thread, after
                // updateDescriptionText's view changes have had time to be laid out. It passes 0
                // to share the invalid-time code and 1 for the permanent one.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.shareQrcode(saveLayout, invalidTimeRadio.isChecked() ? 0 : 1);
                    }
                }, 100l);
                break;
            case R.id.tv_qrcode_saveimage:
                updateDescriptionText();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // E.g. in mode 3, the first click passes 0 and every later click passes 1
                        // until the validity changes.
                        if (saveMode == 3) {
                            presenter.saveQrcode(saveLayout, imageSaved ? 1 : 0);
                        } else if (saveMode == 1) {
                            if (isFromInvite) {
                                presenter.saveQrcodeDefault(saveLayout, 0);
                            } else {
                                presenter.saveQrcodeDefault(saveLayout, 0);
                            }

                        }
                        // Set after every save click, whatever the mode.
                        imageSaved = true;
                    }
                }, 100l);
                break;
        }
    }

    @Override
    public void setPageType(int groupQrcode) {
        this.pageType = groupQrcode;
    }
}
