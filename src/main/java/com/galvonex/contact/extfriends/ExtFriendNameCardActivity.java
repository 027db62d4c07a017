/*
 * Shows an external person's business card from a PersonInfo passed in the intent, with a QR code
 * built from a profile URL ending in that person's id, and lets the card view be saved as an
 * image. onCreate reads the intent and fills the card while a loading dialog shows, then builds
 * the QR bitmap; the QR callbacks close that dialog. Fields are filled first from PersonInfo, then
 * from its remarks wherever the primary value is blank. Saving hands a snapshot of the card to
 * SavePictureTask, and its task id is kept so onDestroy can cancel it.
 */
package com.galvonex.contact.extfriends;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import task.AsyncTaskRunner;
import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import util.StringUtils2;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.LoginContact;
import com.galvonex.scan.helper.QRBizHelper;

import config.AppConfig;

import naming.DefaultNameFormatter;
import naming.NameFormatter;

import qrcode.QrCodeCallback;

import tip.TipDialogFactory;

import image.ImageLoader;

public class ExtFriendNameCardActivity extends SwipeBackActivity {
    
    /**
     * Intent extra key under which the caller puts a Serializable PersonInfo. Without it the card
     * stays unfilled and no QR code is made.
     */
    public static String PERSON_INFO_KEY = "INTETN_PERSON_INFO";
    
    private PersonInfo mPersonInfo;
    
    private View mCardView;
    
    private String mPlotoUrl;
    
    private int mTaskId;
    
    RelativeLayout mRoot;
    
    TextView mNameTV;
    TextView mJobTV;
    TextView mCompanyTV;
    TextView mDeptTV;
    TextView mMobileTV;
    TextView mTelTV;
    TextView mEmailTV;
    ImageView mIconIV;
    ImageView mQrCodeIV;
    TextView mNameCardTV;
    TextView mMyQrScanTipsTv;
    
    Bitmap mLogoMap = null;
    /**
     * Set only by a successful QR callback and cleared on failure, so it also decides whether
     * tapping the code opens the larger dialog.
     */
    Bitmap mQrcodeMap = null;
    
    /**
     * The person's id is appended once in onCreate; for example, an id of 42 makes this string end
     * in "id=42".
     */
    private String qrurl = AppConfig.baseUrl + "/invite/c/qrcode?yzjfuntion=profile&id=";
    
    /**
     * Package-visible because SavePictureRunnable uses it to turn the person id into the saved
     * file's name.
     */
    NameFormatter mQrCodeNameFormatter = new DefaultNameFormatter();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_namecard_base);
        initActionBar(this);
        initViews();
        readIntent();
        bindPersonInfo(mPersonInfo);
        // The QR code is built only for a non-blank id. bindPersonInfo has already opened the
        // loading dialog, and the QR callbacks dismiss it; without an id it is dismissed here.
        if (mPersonInfo != null && !StringUtils2.isBlank(mPersonInfo.id)) {
            qrurl = qrurl + mPersonInfo.id;
            generateQrCode(qrurl);
        } else if (LoadingDialogHelper.getInstance().isShowing()) {
            LoadingDialogHelper.getInstance().dismiss();
        }
    }
    
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        mTitleBar.setBtnStyleDark(true);
        mTitleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, "");
        mTitleBar.setTopTitle(getResources().getString(R.string.extpersoninfo_namecard_title));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTaskId is assigned only in saveNameCard, so if no save was started its default 0 is
        // passed here.
        AsyncTaskRunner.getInstance().getPool().cancel(mTaskId, true);
    }
    
    /**
     * If decoding the logo or building the code with it throws, createQrCode is called again with
     * a null logo.
     */
    private void generateQrCode(String qrUrl) {
        try {
            mLogoMap = BitmapFactory.decodeResource(getResources(), R.drawable.maginfier_upright);
            createQrCode(qrUrl, mLogoMap, mPersonInfo);
        } catch (Exception e) {
            e.printStackTrace();
            createQrCode(qrUrl, null, mPersonInfo);
        }
    }
    
    private void initViews() {
        mRoot = findViewById(R.id.ll_dialog_root);
        mCardView = findViewById(R.id.rl_namecard_main);
        mNameTV = findViewById(R.id.tv_myname);
        mJobTV = findViewById(R.id.tv_myjob);
        mCompanyTV = findViewById(R.id.tv_mycompany);
        mDeptTV = findViewById(R.id.tv_mydept);
        mMobileTV = findViewById(R.id.tv_mymobile);
        mTelTV = findViewById(R.id.tv_mytel);
        mEmailTV = findViewById(R.id.tv_myemail);
        mIconIV = findViewById(R.id.iv_myicon);
        mQrCodeIV = findViewById(R.id.iv_myqrcode);
        mNameCardTV = findViewById(R.id.tv_save_namecard);
        mMyQrScanTipsTv = findViewById(R.id.tv_myqrcode_tips);
        if (UserPrefs.isPersonalSpace()) {
            mMyQrScanTipsTv.setText(getResources().getString(R.string.qrcode_myqrcode_personalspace));
        } else {
            mMyQrScanTipsTv.setText(getResources().getString(R.string.qrcode_myqrcode));
        }
        mQrCodeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQrcodeMap != null) {
                    showQrDialog();
                }
            }
        });
    }
    
    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        
        mPersonInfo = (PersonInfo) intent.getSerializableExtra(PERSON_INFO_KEY);
    }
    
    /**
     * Primary PersonInfo fields are written first, so the remark passes below can test them and
     * fill only the gaps. Job, department, email and office phone are never set from primary
     * fields; they come only from remarks. hideEmptyFields then hides whatever is still blank.
     */
    private void bindPersonInfo(final PersonInfo personInfo) {
        if (personInfo == null) {
            return;
        }
        LoadingDialogHelper.getInstance().show(this, getString(R.string.contact_please_wait));
        
        setTextOrHide(mNameTV, personInfo.name);
        setTextOrHide(mCompanyTV, personInfo.company_name);
        // The "Mobile：" prefix is added only for a non-blank phone, so an empty number hides the
        // row instead of showing a bare label.
        setTextOrHide(mMobileTV, StringUtils2.isBlank(personInfo.defaultPhone) ? ""
                : "Mobile：" + personInfo.defaultPhone);
        
        mPlotoUrl = personInfo.photoUrl;
        if (!StringUtils2.isBlank(mPlotoUrl)) {
            mPlotoUrl = ImageLoader.thumbnailUrl(mPlotoUrl, 180);
        }
        ImageLoader.display(this, mPlotoUrl, mIconIV, R.drawable.common_img_people);
        
        // customRemarks takes priority: when it has any entries, remarkBean is not consulted.
        if (personInfo.customRemarks != null && personInfo.customRemarks.size() > 0) {
            for (int i = 0; i < personInfo.customRemarks.size(); i++) {
                LoginContact lc = personInfo.customRemarks.get(i);
                fillRemark(lc, personInfo);
            }
        } else {
            if (personInfo.remarkBean != null) {
                // remarkBean fills only company and job title, and each only when the matching
                // primary field is blank.
                if (!StringUtils2.isBlank(personInfo.remarkBean.companyName)
                        && StringUtils2.isBlank(personInfo.company_name)) {
                    mCompanyTV.setVisibility(View.VISIBLE);
                    mCompanyTV.setText(personInfo.remarkBean.companyName);
                }
                
                if (!StringUtils2.isBlank(personInfo.remarkBean.jobTitle)
                        && StringUtils2.isBlank(personInfo.jobTitle)) {
                    mJobTV.setVisibility(View.VISIBLE);
                    mJobTV.setText(personInfo.remarkBean.jobTitle);
                }
            }
        }
        
        // Sets visibility from each view's actual text, since the remark passes may have written
        // some views and left others untouched.
        hideEmptyFields();
        mNameCardTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNameCard(mCardView, personInfo.id);
            }
        });
    }
    
    private void hideEmptyFields() {
        hideIfEmpty(mCompanyTV);
        hideIfEmpty(mDeptTV);
        hideIfEmpty(mEmailTV);
        hideIfEmpty(mMobileTV);
        hideIfEmpty(mNameTV);
        hideIfEmpty(mTelTV);
        hideIfEmpty(mJobTV);
    }
    
    /**
     * A view that nothing above wrote to is judged by whatever text it already holds.
     */
    private void hideIfEmpty(TextView tv) {
        if (StringUtils2.isBlank(tv.getText().toString())) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
    }
    
    private void setTextOrHide(TextView tv, String text) {
        if (StringUtils2.isBlank(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }
    
    /**
     * Remark labels are compared with localized string resources, so a remark whose name matches
     * none of them is ignored. Name, company and communication way fill their rows only when the
     * primary field is blank. Department, job title, email and office phone always overwrite, so
     * with duplicate labels the last entry wins.
     */
    private void fillRemark(LoginContact lc, PersonInfo personInfo) {
        if (lc == null)
            return;
        
        if (lc.name.equals(getString(R.string.contact_name))) {
            if (!StringUtils2.isBlank(lc.value)) {
                if (StringUtils2.isBlank(personInfo.name)) {
                    setTextOrHide(mNameTV, lc.value);
                }
            }
        } else if (lc.name.equals(getString(R.string.contact_enterpirse_name))
                || lc.name.equals(getString(R.string.contact_company))) {
            if (!StringUtils2.isBlank(lc.value)) {
                if (StringUtils2.isBlank(personInfo.company_name)) {
                    setTextOrHide(mCompanyTV, lc.value);
                }
            }
        } else if (lc.name.equals(getString(R.string.contact_department))) {
            setTextOrHide(mDeptTV, lc.value);
        } else if (lc.name.equals(getString(R.string.contact_jobtitle))) {
            setTextOrHide(mJobTV, lc.value);
        } else if (lc.name.equals(getString(R.string.contact_email))) {
            // The prefix is added only for a non-blank value, so an empty value hides the row.
            setTextOrHide(mEmailTV, StringUtils2.isBlank(lc.value) ? "" : "Email：" + lc.value);
        } else if (lc.name.equals(getString(R.string.contact_offical_phone))) {
            setTextOrHide(mTelTV, StringUtils2.isBlank(lc.value) ? "" : "Tel：" + lc.value);
        } else if (lc.name.equals(getString(R.string.contact_communicate_way))) {
            if (!StringUtils2.isBlank(lc.value)) {
                if (StringUtils2.isBlank(personInfo.defaultPhone)) {
                    setTextOrHide(mMobileTV, "Mobile：" + lc.value);
                }
            }
        }
        
    }
    
    /**
     * The loading dialog opened here is closed by SavePictureTask's callbacks. The card bitmap is
     * captured when the task is constructed, on this thread.
     */
    private void saveNameCard(View cardView, String pid) {
        if (cardView == null || StringUtils2.isBlank(pid)) {
            return;
        }
        
        LoadingDialogHelper.getInstance().show(this, getString(R.string.contact_saving_picture));
        mTaskId = AsyncTaskRunner.execute(null, new SavePictureTask(this, cardView, pid));
    }
    
    public void showQrDialog() {
        // The click handler calls this only when mQrcodeMap exists, and that requires a QR code
        // built from mPersonInfo, so mPersonInfo is set on that path. The caption uses the card
        // person's name.
        mPlotoUrl = mPersonInfo.photoUrl;
        if (!StringUtils2.isBlank(mPlotoUrl)) {
            mPlotoUrl = ImageLoader.thumbnailUrl(mPlotoUrl, 180);
            
        }
        TipDialogFactory.createQrDialog(this, mPlotoUrl, mPersonInfo.name, mQrcodeMap).show();
    }
    
    private void createQrCode(String url, Bitmap logoBitmap, final PersonInfo personInfo) {
        // A square of 176dp per side, converted to pixels for the current screen.
        final int width = ImageUtils.dpToPx(this,176.0F);
        final int height = ImageUtils.dpToPx(this,176.0F);
    
        QRBizHelper.Companion.createQrBitmap(this,
                width,
                height,
                url,
                logoBitmap,
                new QrCodeCallback() {
                    @Override
                    public void onSuccess(@NonNull Bitmap bitmap) {
                        mQrcodeMap = bitmap;
                        mQrCodeIV.setVisibility(View.VISIBLE);
                        mQrCodeIV.setImageBitmap(mQrcodeMap);
                        if (LoadingDialogHelper.getInstance().isShowing()) {
                            LoadingDialogHelper.getInstance().dismiss();
                        }
                    }
                
                    @Override
                    public void onFailure(@NonNull Exception error) {
                        // Clearing the bitmap makes the image click handler do nothing. The
                        // loading dialog is closed on both outcomes.
                        mQrcodeMap = null;
                        mQrCodeIV.setVisibility(View.GONE);
                        if (LoadingDialogHelper.getInstance().isShowing()) {
                            LoadingDialogHelper.getInstance().dismiss();
                        }
                    }
                });
    }
}
