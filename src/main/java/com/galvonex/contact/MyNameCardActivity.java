/*
 * Shows the signed-in user's name card and QR code, but only once the login check passes. onCreate
 * reads the entry flags from the intent, sets up the title bar, views and click listeners, and
 * then creates and starts a NameCardPresenterImpl. The presenter calls back through the
 * NameCardView methods here: showPersonInfo fills the text rows and avatar, showQrcode sets the QR
 * image, and setShareEnabled can switch sharing off. Both share buttons and the title bar's right
 * button hand the card's root view, namecardMainView, to the presenter.
 */
package com.galvonex.contact;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.helper.YzjRemoteUrlAssembler;

import flags.FeatureFlags;

import app.util.ActivityLauncher;
import util.StringUtils2;

import contract.NameCardView;

import util.ToastUtils;

import impl.NameCardPresenterImpl;

import image.ImageLoader;

import presenter.NameCardPresenter;

public class MyNameCardActivity extends SwipeBackActivity implements NameCardView {
    private TextView tvName;
    private TextView tvJob;
    private TextView tvCompany;
    private TextView tvDept;
    private TextView tvMobile;
    private TextView tvTel;
    private TextView tvEmail;
    private TextView tvQrcodeTips;
    private ImageView ivIcon;
    private ImageView ivCompanyVip;
    private ImageView ivQrcode;
    private LinearLayout layoutExtFriendPermission;
    /**
     * Display values built by fillPersonInfo; mobile, email and tel hold their text with a label
     * prefix added.
     */
    private String name;
    private String jobTitle;
    private String companyName;
    private String department;
    private String mobile;
    private String tel;
    private String email;
    private String photoUrl;
    private TextView tvShare;
    private TextView tvShareWX;
    private View namecardMainView;
    private NameCardPresenter presenter;
    /**
     * Entry flags from the intent; initTitleBar picks the title from them, checking
     * isFromPersonQrcode first.
     */
    private boolean isFromPersonQrcode = false;
    private boolean isFromPersonalSpace = false;

    private void initViews() {
        tvName = (TextView) findViewById(R.id.tv_myname);
        tvJob = (TextView) findViewById(R.id.tv_myjob);
        tvCompany = (TextView) findViewById(R.id.tv_mycompany);
        tvDept = (TextView) findViewById(R.id.tv_mydept);
        tvMobile = (TextView) findViewById(R.id.tv_mymobile);
        tvTel = (TextView) findViewById(R.id.tv_mytel);
        tvEmail = (TextView) findViewById(R.id.tv_myemail);
        ivIcon = (ImageView) findViewById(R.id.iv_myicon);
        ivCompanyVip = (ImageView) findViewById(R.id.iv_company_vip);
        ivQrcode = (ImageView) findViewById(R.id.iv_myqrcode);
        tvShare = (TextView) findViewById(R.id.tv_qrcode_share);
        tvShareWX = (TextView) findViewById(R.id.tv_qrcode_shareWX);
        namecardMainView = findViewById(R.id.rl_namecard_main);
        tvQrcodeTips = (TextView) findViewById(R.id.tv_myqrcode_tips);
        layoutExtFriendPermission = (LinearLayout) findViewById(R.id.layout_extfriend_permission_open);
        // The tip under the QR code depends on whether the user is in the personal space.
        if (UserPrefs.isPersonalSpace()) {
            tvQrcodeTips.setText(getResources().getString(R.string.qrcode_myqrcode_personalspace));
        } else {
            tvQrcodeTips.setText(getResources().getString(R.string.qrcode_myqrcode));
        }
        // When the extended profile flag is true the extended-friend permission prompt is hidden;
        // showQrcode dims the code in the opposite case.
        if (UserPrefs.getUserExtProfile()) {
            layoutExtFriendPermission.setVisibility(View.GONE);
        }
        // The bottom bar is always hidden on this screen.
        findViewById(R.id.ll_namecard_bottom).setVisibility(View.GONE);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // Without an intent both flags keep their default false, which leads to the default invite
        // title.
        if (intent == null) return;
        isFromPersonQrcode = intent.getBooleanExtra("intent_is_from_person_qrcode", false);
        isFromPersonalSpace = intent.getBooleanExtra("intent_is_from_personalspace", false);
    }

    private void initListeners() {
        tvShareWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners are set before initPresenter runs, so the presenter is checked for
                // null.
                if (presenter != null) {
                    presenter.shareToWeChat(namecardMainView);
                }
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.share(namecardMainView);
                }
            }
        });
    }

    private void initPresenter() {
        // The activity is passed both as the constructor argument and as the attached
        // NameCardView.
        presenter = new NameCardPresenterImpl(this);
        presenter.attachView(this);
        presenter.start();
    }

    private void fillPersonInfo(PersonInfo personInfo, String cardPhone) {
        if (personInfo == null) return;
        name = personInfo.name;//姓名
        jobTitle = personInfo.jobTitle;//职位
        // A blank company name on the person falls back to the current company name from Me.get().
        companyName = StringUtils2.isBlank(personInfo.eName) ? Me.get().getCurrentCompanyName() : personInfo.eName; // 公司名称
        department = personInfo.department; // 部门
        // A blank defaultPhone leaves mobile null, so setTextOrHide hides the mobile row.
        mobile = StringUtils2.isBlank(personInfo.defaultPhone) ? null : "Mobile:" + personInfo.defaultPhone; // 手机
        // Email and tel are assigned only when non-blank; on the first fill a blank value leaves
        // the field null, so its row is hidden.
        if (!StringUtils2.isBlank(personInfo.email)) {
            email = "E-mail:" + personInfo.email; // e-mail
        }
        if (!StringUtils2.isBlank(cardPhone)) {
            tel = "Tel:" + cardPhone; // 电话
        }
        // Avatar source order: the person's photoUrl resized to 180 by ImageLoader.getSizedUrl,
        // else a URL assembled from picId, else the current user's own photo.
        if (!StringUtils2.isBlank(personInfo.photoUrl)) {
            photoUrl = personInfo.photoUrl;
            photoUrl = ImageLoader.getSizedUrl(photoUrl, 180);
        } else if (!StringUtils2.isBlank(personInfo.picId)) {
            photoUrl = YzjRemoteUrlAssembler.assembleUrl(personInfo.picId, YzjRemoteUrlAssembler.DownloadType.NONE, "xuntong");
        } else {
            photoUrl = Me.get().photoUrl;
        }
        setTextOrHide(tvName, name);
        setTextOrHide(tvCompany, companyName);
        setTextOrHide(tvDept, department);
        setTextOrHide(tvEmail, email);
        setTextOrHide(tvMobile, mobile);
        setTextOrHide(tvTel, tel);
        setTextOrHide(tvJob, jobTitle);
        // The verified badge is shown only for verified persons.
        if (personInfo.verified) {
            ivCompanyVip.setVisibility(View.VISIBLE);
        } else {
            ivCompanyVip.setVisibility(View.GONE);
        }
        // In the personal space the company row is hidden even if setTextOrHide just showed it.
        if (UserPrefs.isPersonalSpace()) {
            tvCompany.setVisibility(View.GONE);
        }

        // common_img_people is the placeholder drawable passed to the avatar loader.
        ImageLoader.loadAvatar(this, photoUrl, ivIcon, R.drawable.common_img_people, false);
    }

    /**
     * 当 TextView 的内容为空或为“未设置”时将 TextView 隐藏起来
     *
     * @param v       TextView View
     * @param content TextView 内容String
     */
    private void setTextOrHide(TextView v, String content) {
        // The labelled rows such as "Mobile:..." never equal the unset string exactly, so for them
        // only blank text hides the row.
        if (StringUtils2.isBlank(content) || content.equals(getString(R.string.contact_edit_namecard_un_setting))) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
            v.setText(content);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // isFromPersonQrcode wins when both flags are set; with neither set, the invite title is
        // used.
        if (isFromPersonQrcode) {
            titleBar.setTopTitle(getResources().getString(R.string.mynamecard_title));
        } else if (isFromPersonalSpace) {
            titleBar.setTopTitle(getResources().getString(R.string.mynamecard_qrcode_invite));
        } else {
            titleBar.setTopTitle(getResources().getString(R.string.qrcode_sendqrcode_invite));
        }
        // A transparent bar with no divider, a dark back icon and a text "more" button on the
        // right whose click goes to presenter.showMore.
        titleBar.setActionBarBackgroundDrawableId(R.color.transparent);
        titleBar.setTitleDividelineVisible(View.GONE);
        titleBar.attachActivity(this);
        titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, "");
        titleBar.setRightBtnText(getResources().getString(R.string.invite_qrcode_more));
        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    presenter.showMore(namecardMainView);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_namecard);
        // An invalid login shows a toast and opens login, returning before any view, listener or
        // presenter is set up.
        if (!FeatureFlags.isLoginValid()) {
            ToastUtils.showToast(this, R.string.mobile_checkin_login);
            ActivityLauncher.startLogin(MyNameCardActivity.this, null);
            return;
        }
        // The flags are read first so that initTitleBar, which chooses the title from them, sees
        // their values.
        initIntentData();
        initActionBar(this);
        applyThemeColor(R.color.bg1);
        initViews();
        initListeners();
        initPresenter();
    }

    /**
     * Loading callbacks do nothing; this screen shows no progress indicator.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showQrcode(Bitmap bitmap) {
        // A null bitmap leaves the image unset and shows a placeholder background instead.
        if (null != bitmap) {
            ivQrcode.setImageBitmap(bitmap);
        } else {
            ivQrcode.setBackgroundResource(R.drawable.common_img_place_pic);
        }
        // Without the extended profile the QR code is drawn dimmed.
        if (!UserPrefs.getUserExtProfile()){
            ivQrcode.setAlpha(80);
        }

    }

    @Override
    public void setShareEnabled(boolean enabled) {
        // Only disabling is handled; passing true leaves both buttons as they are.
        if (!enabled) {
            tvShare.setEnabled(false);
            tvShareWX.setEnabled(false);
        }
    }

    @Override
    public void showPersonInfo(PersonInfo userPersonInfo, String phone) {
        // Delegates to fillPersonInfo, which returns without change for a null person.
        fillPersonInfo(userPersonInfo, phone);
    }
}
