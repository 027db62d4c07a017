/*
 * Collects enterprise authentication data on two ViewPager pages and submits it. The company page
 * comes first, with name, codes, legal person, industry, scale, address and the license and
 * organization pictures; the applicant page follows, with name, 18-character ID number and ID
 * picture. Each picture slot runs through camera or gallery, then PhotoFilterActivity, with
 * onActivityResult routing by request code and the pending* fields carrying the camera output path
 * between those calls. The next button validates the company page and moves on; on the applicant
 * page it validates and calls submitAuth, which uploads compressed pictures in the background and
 * then sends EnterpriseAuthRequest with the returned file ids. chooseTypeValue from the launch
 * intent switches the company page to navorg or organization wording and hides the license parts.
 */
package com.melvenix.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import imaging.ImageDownloader;
import com.melvenix.android.domain.ImageUrl;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.domain.StatusAttachment;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.message.openserver.CommonResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.dornemex.emp.net.message.mcloud.EnterpriseAuthRequest;
import com.nbg.melvenix.client.R;
import com.galvonex.care.service.ICareService;
import com.galvonex.location.data.YZJLocation;
import com.galvonex.location.data.config.LocationConfig;
import com.galvonex.location.listener.OnceLocationListener;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.SendShareLocalFileRequest;
import com.galvonex.utils.FileUriUtils;
import com.galvonex.utils.PathUtils;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;
import com.galvonex.web.ui.LightAppUIHelper;

import app.util.ActivityUtils;
import app.util.FileUtils2;
import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import config.AppConfig;
import config.EnterpriseAuthConfig;
import image.FileHelper;
import image.ImageLoader;
import location.LocationHelper;
import permission.PermissionCallback;
import span.ClickableSpanText;
import config.PathConfig;
import task.AsyncTaskRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.bean.Picture;

/**
 * Acts as its own click listener for the next button and every tappable view on both pages;
 * onClick dispatches by view id.
 */
public class EnterpriseAuthInputActivity extends SwipeBackActivity implements View.OnClickListener {


    /**
     * Adapter over a fixed list of already inflated page views; the views are built once in
     * initViews, so instantiateItem only attaches them instead of creating anything.
     */
    class AuthPagerAdapter extends PagerAdapter {
        /**
         * Index 0 is the company page and index 1 the applicant page, as filled in initViews.
         */
        public List<View> views;

        public AuthPagerAdapter(List<View> views) {
            this.views = views;
        }


        /**
         * Adds the prebuilt view to the pager and returns the view itself as the page key, which
         * isViewFromObject then compares by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        /**
         * Runs when the pager settles on a page, so pageIndex follows swipes as well as the
         * explicit moves in onClick and the back handlers; page 0 labels the button next, any
         * other page labels it submit.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            pageIndex = position;
            if (pageIndex == 0) {
                nextButton.setText(R.string.contact_next);
            } else {
                nextButton.setText(R.string.contact_submit);
            }
        }

        @Override
        public void destroyItem(View container, int position, Object o) {

        }

        @Override
        public void finishUpdate(View arg0) {
        }


        /**
         * Two pages, from the list built in initViews.
         */
        @Override
        public int getCount() {
            return views.size();
        }


        /**
         * POSITION_NONE tells ViewPager that every item has changed whenever notifyDataSetChanged
         * is called, so it rebuilds all pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


        /**
         * Identity comparison, matching the view returned as key by instantiateItem.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Camera capture request codes, one per picture slot: ID, license, organization; each
     * successful capture is passed on to the photo filter.
     */
    private static final int REQUEST_CODE_CAM_PIC = 2;
    private static final int REQUEST_CODE_CAM_PIC_LICENSE = 3;
    /**
     * Request codes for returns from PhotoFilterActivity, one per slot; 8 belongs to the
     * organization slot though it is declared last.
     */
    private static final int REQUEST_CODE_FILTER_PERSONIMG = 4;
    private static final int REQUEST_CODE_FILTER_LICENSEIMG = 5;
    /**
     * Gallery pick request codes: 6 for the ID slot, 7 for the license slot, 10 for the
     * organization slot.
     */
    private static final int REQUEST_CODE_PICK_PIC2 = 6;
    private static final int REQUEST_CODE_PICK_PIC3 = 7;
    private static final int REQUEST_CODE_CAM_PIC_ZZJG = 9;
    private static final int REQUEST_CODE_PICK_PIC4 = 10;
    private static final int REQUEST_CODE_FILTER_ZZJGIMG = 8;

    /**
     * Request code given to checkPermissions when asking for the camera before the picker dialog
     * opens.
     */
    private static final int REQ_CODE_AUTH_CAMERA = 1002;

    /**
     * Working path per slot: set to the camera output file before capture, handed to the filter
     * after capture, cleared on cancel, and set to the filtered path after an accepted filter
     * result.
     */
    private String pendingPersonPicPath;
    private String pendingLicensePicPath;
    private String pendingOrgPicPath;

    /**
     * Accepted, filtered picture path per slot; these are what validation checks and submitAuth
     * compresses and uploads, and null or empty means the slot has no picture yet.
     */
    private String personIdPicPath;
    private String licensePicPath;
    private String orgPicPath;

    /**
     * Form values copied from the inputs during validation; these copies, not the live inputs, are
     * saved, restored into the inputs and sent in the request.
     */
    private String personName;
    private String personIdNo;
    private String enterpriseName;
    private String enterpriseAddress;
    private String enterpriseType;
    private String enterpriseSize;
    /**
     * Enterprise kind from the launch intent; initViews compares it with
     * EnterpriseAuthConfig.TYPE_NAVORG and TYPE_ORGANIZATION, and any other value keeps the
     * company layout.
     */
    private String chooseTypeValue;
    private String companyOrganCode;
    private String zzjgName;
    private String fddbrName;

    /**
     * Slot the picker dialog acts for: 0 ID picture, 1 license picture, 2 organization picture.
     * Each click sets it before showPickImageDialog, and the dialog callback reads it again later.
     */
    private int pendingUploadType = 0;

    private EditText personNameInput;
    private EditText idNoInput;
    private ScrollView scrollView;
    private EditText companyNameInput;
    private EditText companyCodeInput;
    private EditText organCodeInput;
    private EditText legalPersonInput;
    private EditText addressInput;

    private TextView orgReuploadText;
    private ImageView orgImage;
    private TextView licenseReuploadText;
    private TextView personReuploadText;
    private TextView industryText;

    private TextView scaleText;
    private TextView enterpriseNameLabel;
    private TextView typeLabel;
    private TextView scaleLabel;
    private TextView orgCodeTips;
    private TextView orgPicTips;
    private TextView picHeader;

    private ImageView personIdImage;
    private ImageView licenseImage;
    private ImageView locationButton;
    private CheckBox agreeCheckBox;

    /**
     * Choices for the scale dialog; the chosen string itself goes into scaleText and from there
     * into enterpriseSize.
     */
    private String[] scaleOptions = new String[]{
            ResourceUtils.getStringRes(R.string.contact_less_50),
            ResourceUtils.getStringRes(R.string.contact_50_to_100),
            ResourceUtils.getStringRes(R.string.contact_100_to_500),
            ResourceUtils.getStringRes(R.string.contact_500_to_100),
            ResourceUtils.getStringRes(R.string.contact_1000_to_5000),
            ResourceUtils.getStringRes(R.string.contact_5000_to_10000),
            ResourceUtils.getStringRes(R.string.contact_morethan_10000)};

    /**
     * Starts as the company industries; initViews replaces it with navorg or organization types so
     * one dialog serves every kind.
     */
    private String[] industryOptions = EnterpriseAuthConfig.COMPANY_INDUSTRIES;

    private TextView businessLicenseTips;

    /**
     * Its visibility doubles as the flag for whether the company code and license picture are
     * required in validateCompanyInput; initViews hides it for the navorg and organization kinds.
     */
    private View organCodeLayout;

    private Button nextButton;
    private ViewPager pager;
    /**
     * Current page, 0 company and 1 applicant; written by setPrimaryItem and by the moves in
     * onClick, the title bar back button and onKeyDown.
     */
    private int pageIndex = 0;

    private List<View> pageViews;

    /**
     * Id returned by AsyncTaskRunner.execute, used by onDestroy to cancel a submit; it stays 0
     * until a submit starts.
     */
    private int submitTask;

    /**
     * Protocol page opened from the agreement text; the applicant's name and ID number are
     * appended as query parameters at tap time.
     */
    private String letterUrl = AppConfig.BASE_URL + "/manage/enterpriseAuthentication/view/letter.html";


    /**
     * Starts this screen for a result with request code 5, passing the kind under choose_type; a
     * fully accepted submit sets RESULT_OK before finishing.
     */
    public static void launch(Activity activity, String chooseType){
        Intent intent = new Intent(activity, EnterpriseAuthInputActivity.class);
        intent.putExtra("choose_type",chooseType);
        activity.startActivityForResult(intent,5);
    }

    /**
     * Copies the company inputs into their fields in order and stops at the first empty one with a
     * toast, so fields after the failing one keep their earlier values. The company code and
     * license picture are required only while organCodeLayout is visible; the organization picture
     * is required for every kind. Applicant name and ID number are copied too, without checks, so
     * they are saved with the rest.
     */
    private boolean validateCompanyInput() {
        personName = personNameInput.getText().toString();
        personIdNo = idNoInput.getText().toString();
        enterpriseName = companyNameInput.getText().toString();
        if (TextUtils.isEmpty(enterpriseName)) {
            ToastUtils.showToast(activity, getString(R.string.contact_please_input_company_name));
            companyNameInput.requestFocus();
            return false;
        }

        zzjgName = organCodeInput.getText().toString();
        if (TextUtils.isEmpty(zzjgName)) {
            ToastUtils.showToast(activity, getString(R.string.contact_please_input_company_number));
            organCodeInput.requestFocus();
            return false;
        }

        companyOrganCode = companyCodeInput.getText().toString();
        if (organCodeLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(companyOrganCode)) {
                ToastUtils.showToast(activity, getString(R.string.contact_please_input_company_license));
                return false;
            }
        }

        fddbrName = legalPersonInput.getText().toString();
        if (TextUtils.isEmpty(fddbrName)) {
            ToastUtils.showToast(activity, getString(R.string.contact_please_input_company_lawer));
            return false;
        }

        // industryText and scaleText are filled only from the choice dialogs or restored state, so
        // empty here means no choice was made.
        enterpriseType = industryText.getText().toString();
        if (TextUtils.isEmpty(enterpriseType)) {
            ToastUtils.showToast(activity, getString(R.string.contact_please_input_company_type));
            return false;
        }

        enterpriseSize = scaleText.getText().toString();
        if (TextUtils.isEmpty(enterpriseSize)) {
            ToastUtils.showToast(activity, getString(R.string.contact_please_input_company_scale));
            return false;
        }

        enterpriseAddress = addressInput.getText().toString();
        if (TextUtils.isEmpty(enterpriseAddress)) {
            ToastUtils.showToast(activity, getString(R.string.contact_please_input_company_address));
            addressInput.requestFocus();
            return false;
        }

        // Mirrors the code check: with organCodeLayout hidden, as initViews does for navorg and
        // organization, no license picture is asked for.
        if (organCodeLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(licensePicPath)) {
                ToastUtils.showToast(activity, getString(R.string.contact_please_input_company_business_licence));
                return false;
            }
        }

        // The organization picture is checked outside any visibility test, so every kind needs
        // one.
        if (TextUtils.isEmpty(orgPicPath)) {
            ToastUtils.showToast(activity, getString(R.string.contact_please_input_navorg_license));
            return false;
        }

        return true;
    }


    /**
     * Wraps one path in a single-item attachment list, with the rotation read from the file, and
     * starts PhotoFilterActivity under the given request code; onActivityResult later takes the
     * first attachment's thumb URL as the filtered path. An empty path returns at once, so no
     * filter result arrives.
     */
    private void openPhotoFilter(Activity activity, String picUrl, final int requestCode) {
        if (TextUtils.isEmpty(picUrl)) {
            return;
        }

        ArrayList<StatusAttachment> statusAttachmentList = new ArrayList<>();
        int rotateDegree = FileUtils2.readPictureDegree(picUrl);
        StatusAttachment statusAttachment = new ImageUrl(picUrl);
        statusAttachment.setThumbUrl(picUrl);
        statusAttachment.setRotateDegree(rotateDegree);
        statusAttachmentList.add(statusAttachment);

        Intent intent = new Intent();
        intent.setClass(this.activity, PhotoFilterActivity.class);
        intent.putExtra("sl", statusAttachmentList);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Kind and saved values are read before initViews, because initViews branches on
     * chooseTypeValue and the page setup copies restored fields into the inputs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_enterprise_auth_input);
        chooseTypeValue = getIntent().getStringExtra("choose_type");
        restoreFormState(savedInstanceState);

        activity = this;

        initActionBar(this);

        initViews();
        onInitDone();
    }

    private void onInitDone() {
    }


    /**
     * Binds the applicant page, checks the agreement box by default, makes the protocol phrase
     * inside the agreement text tappable, and puts back any restored name and ID number.
     */
    private void initPersonPage(View personView) {
        personNameInput = personView.findViewById(R.id.et_person_name);
        idNoInput = personView.findViewById(R.id.et_id_no);
        personIdImage = personView.findViewById(R.id.iv_person_uploaded);
        personReuploadText = personView.findViewById(R.id.tv_person_reupload);
        ImageView personExamImage = personView.findViewById(R.id.iv_person_shili);

        agreeCheckBox = personView.findViewById(R.id.cb_agree);
        agreeCheckBox.setChecked(true);
        agreeCheckBox.setOnClickListener(this);

        TextView gonghan = personView.findViewById(R.id.tv_gonghan);
        SpannableString spanableInfo = new SpannableString(getString(R.string.contact_i_have_read_yzj_protocol));
        ActivityUtils.setClickableSpan(this, gonghan, spanableInfo, getString(R.string.contact_yzj_auth_protocol), new ClickableSpanText.OnSpanClickListener() {
            @Override
            public void onSpanClick(String url) {
                // The URL is built when the link is tapped, so it carries whatever is typed in the
                // name and ID inputs at that moment.
                String letterWithParams = letterUrl + "?name=" + personNameInput.getText().toString() + "&idcard=" + idNoInput.getText().toString();
                LightAppUIHelper.goToUrl(EnterpriseAuthInputActivity.this, letterWithParams);
            }
        }, R.color.fc5);

        personIdImage.setOnClickListener(this);
        personExamImage.setOnClickListener(this);
        personReuploadText.setOnClickListener(this);


        if (personName != null) {
            personNameInput.setText(personName);
        }

        if (personIdNo != null) {
            idNoInput.setText(personIdNo);
        }
    }


    /**
     * Binds the company page views, routes their taps to onClick and refills inputs from restored
     * values; the null checks leave the layout's empty state when nothing was restored.
     */
    private void initCompanyPage(View companyView) {

        companyNameInput = companyView.findViewById(R.id.et_name);
        licenseImage = companyView.findViewById(R.id.iv_uploaded);
        industryText = companyView.findViewById(R.id.tv_hangye);
        scaleText = companyView.findViewById(R.id.tv_guimo);
        licenseReuploadText = companyView.findViewById(R.id.tv_reupload);

        enterpriseNameLabel = companyView.findViewById(R.id.tv_enterprise_name);
        organCodeInput = companyView.findViewById(R.id.et_zzjg);
        legalPersonInput = companyView.findViewById(R.id.et_fddbr);
        organCodeLayout = companyView.findViewById(R.id.rl_input_company_organCode);

        orgImage = companyView.findViewById(R.id.iv_uploaded_zzjg);
        orgReuploadText = companyView.findViewById(R.id.tv_reupload_zzjg);

        typeLabel = companyView.findViewById(R.id.tv_type);
        scaleLabel = companyView.findViewById(R.id.tv_size);
        orgCodeTips = companyView.findViewById(R.id.tv_zzjg_tips);
        businessLicenseTips = companyView.findViewById(R.id.tv_gszz_tips);
        picHeader = companyView.findViewById(R.id.tv_pic_header);
        orgPicTips = companyView.findViewById(R.id.tv_zzjg_pic_tips);
        ImageView shili1 = companyView.findViewById(R.id.iv_shili);
        ImageView shili2 = companyView.findViewById(R.id.iv_shili_zzjg);
        locationButton = companyView.findViewById(R.id.iv_my_location);

        addressInput = companyView.findViewById(R.id.tv_address);
        companyCodeInput = companyView.findViewById(R.id.et_company_organCode);

        scrollView = companyView.findViewById(R.id.scroll_view);

        locationButton.setOnClickListener(this);
        licenseImage.setOnClickListener(this);
        orgImage.setOnClickListener(this);
        shili1.setOnClickListener(this);
        shili2.setOnClickListener(this);
        licenseReuploadText.setOnClickListener(this);
        orgReuploadText.setOnClickListener(this);
        companyView.findViewById(R.id.rl_guimo).setOnClickListener(this);
        companyView.findViewById(R.id.rl_hangye).setOnClickListener(this);

        if (enterpriseName != null) {
            companyNameInput.setText(enterpriseName);
        }

        if (enterpriseAddress != null) {
            addressInput.setText(enterpriseAddress);
        }

        if (enterpriseType != null) {
            industryText.setText(enterpriseType);
        }

        if (enterpriseSize != null) {
            scaleText.setText(enterpriseSize);
        }

        if (companyOrganCode != null) {
            companyCodeInput.setText(companyOrganCode);
        }

        if (zzjgName != null) {
            organCodeInput.setText(zzjgName);
        }

        if (fddbrName != null) {
            legalPersonInput.setText(fddbrName);
        }

        // Focus starts on the company name, the first field of the first page.
        companyNameInput.requestFocus();
    }

    /**
     * Set to this in onCreate; used as context for toasts, dialogs and image loading, and in the
     * destroyed check of the location callback.
     */
    private Activity activity;

    /**
     * Inflates both page layouts without attaching them, binds them and gives them to the pager in
     * the order company, applicant. The kind-specific relabeling runs last because it uses views
     * bound in initCompanyPage.
     */
    private void initViews() {

        nextButton = findViewById(R.id.btn_next);

        pager = findViewById(R.id.vPager);
        LayoutInflater inflater = LayoutInflater.from(this);
        View personView = inflater.inflate(R.layout.act_enterprise_auth_input1, pager, false);
        View companyView = inflater.inflate(R.layout.act_enterprise_auth_input2, pager, false);

        initCompanyPage(companyView);
        initPersonPage(personView);

        pageViews = new ArrayList<>();
        pageViews.add(companyView);
        pageViews.add(personView);

        AuthPagerAdapter adapter = new AuthPagerAdapter(pageViews);
        pager.setAdapter(adapter);


        nextButton.setOnClickListener(this);

        // Navorg kind: the company code row, license picture block and their tips are hidden,
        // which through organCodeLayout also drops those checks from validateCompanyInput; labels
        // and hints switch to navorg wording and types.
        if (EnterpriseAuthConfig.TYPE_NAVORG.equals(chooseTypeValue)) {
            industryOptions = EnterpriseAuthConfig.NAVORG_TYPES;
            enterpriseNameLabel.setText(R.string.contact_navorg_name);
            organCodeLayout.setVisibility(View.GONE);
            companyView.findViewById(R.id.line_input_company_organCode).setVisibility(View.GONE);
            companyView.findViewById(R.id.ll_yyzz_layout).setVisibility(View.GONE);
            companyView.findViewById(R.id.tv_yyzz_pic_tips).setVisibility(View.GONE);
            companyView.findViewById(R.id.tv_gszz_tips).setVisibility(View.GONE);
            businessLicenseTips.setVisibility(View.GONE);

            companyNameInput.setHint(R.string.contact_please_input_company_fullname);
            typeLabel.setText(R.string.contact_navorg_type);
            scaleLabel.setText(R.string.contact_navorg_scale);
            industryText.setHint(R.string.contact_please_choose_navorg_type);
            scaleText.setHint(R.string.contact_please_choose_navorg_scale);
            picHeader.setText(R.string.contact_please_upload_navorg_information);
            orgPicTips.setText(R.string.enterprise_auth_org_pic_tips_zz);
            orgCodeTips.setText(R.string.contact_please_input_navorg_license_code);

        } else if (EnterpriseAuthConfig.TYPE_ORGANIZATION.equals(chooseTypeValue)) {
            industryOptions = EnterpriseAuthConfig.ORGANIZATION_TYPES;
            companyNameInput.setHint(R.string.contact_please_input_navorg_regiseter_fullname);
            enterpriseNameLabel.setText(R.string.contact_navorg_orgaanization_name);
            organCodeLayout.setVisibility(View.GONE);
            companyView.findViewById(R.id.line_input_company_organCode).setVisibility(View.GONE);
            companyView.findViewById(R.id.ll_yyzz_layout).setVisibility(View.GONE);
            companyView.findViewById(R.id.tv_yyzz_pic_tips).setVisibility(View.GONE);
            companyView.findViewById(R.id.tv_gszz_tips).setVisibility(View.GONE);
            industryText.setHint(R.string.contact_navorg_choose_organization_type);
            businessLicenseTips.setVisibility(View.GONE);
            typeLabel.setText(R.string.contact_navorg_organization_type);
            scaleText.setHint(R.string.contact_navorg_choose_organization_scale);
            scaleLabel.setText(R.string.contact_navorg_organization_scale);
            picHeader.setText(R.string.contact_upload_organization_information);

            orgCodeTips.setText(R.string.contact_please_input_navorg_license_code);
            orgPicTips.setText(R.string.enterprise_auth_org_pic_tips_jg);
        }

    }

    /**
     * The title bar back button steps back one page before leaving, like the back key in
     * onKeyDown.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopTitle(R.string.contact_company_auth);
        titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, "");
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageIndex > 0) {
                    // Decrementing first keeps pageIndex right before setPrimaryItem reports the
                    // new page.
                    pager.setCurrentItem(--pageIndex);
                } else {
                    finish();
                }
            }
        });
    }


    /**
     * Reads saved values into fields before any view exists; initCompanyPage and initPersonPage
     * then copy the non-null ones into the inputs. Keys must match onSaveInstanceState exactly,
     * including enterpriseNmae and enterpriseAdd.
     */
    private void restoreFormState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            personName = savedInstanceState.getString("personName");
            personIdNo = savedInstanceState.getString("personIdNo");
            enterpriseName = savedInstanceState.getString("enterpriseNmae");
            enterpriseAddress = savedInstanceState.getString("enterpriseAdd");
            enterpriseType = savedInstanceState.getString("enterpriseType");
            enterpriseSize = savedInstanceState.getString("enterpriseSize");
            companyOrganCode = savedInstanceState.getString("companyOrganCode");
            zzjgName = savedInstanceState.getString("zzjgName");
            fddbrName = savedInstanceState.getString("fddbrName");
            // the pictures chosen: the person page's submit sends the company page's too
            personIdPicPath = savedInstanceState.getString("personIdPicPath");
            licensePicPath = savedInstanceState.getString("licensePicPath");
            orgPicPath = savedInstanceState.getString("orgPicPath");
        }

    }


    /**
     * Runs after onCreate has built the views, so the image views exist; each slot is loaded from
     * its restored path as a file URL, with the placeholder drawable given to the loader.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ImageLoader.loadImage(activity, "file://" + personIdPicPath, personIdImage, R.drawable.authentication_img_placeholder);
        ImageLoader.loadImage(activity, "file://" + licensePicPath, licenseImage, R.drawable.authentication_img_placeholder);
        ImageLoader.loadImage(activity, "file://" + orgPicPath, orgImage, R.drawable.authentication_img_placeholder);
    }

    /**
     * Saves the values last copied from the inputs, and the pictures chosen. Those copies are made
     * only when next is pressed or a page is validated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("personName", personName);
        outState.putString("personIdNo", personIdNo);
        outState.putString("enterpriseNmae", enterpriseName);
        outState.putString("enterpriseAdd", enterpriseAddress);
        outState.putString("enterpriseType", enterpriseType);
        outState.putString("enterpriseSize", enterpriseSize);

        outState.putString("companyOrganCode", companyOrganCode);
        outState.putString("zzjgName", zzjgName);
        outState.putString("fddbrName", fddbrName);
        outState.putString("personIdPicPath", personIdPicPath);
        outState.putString("licensePicPath", licensePicPath);
        outState.putString("orgPicPath", orgPicPath);
        super.onSaveInstanceState(outState);
    }


    /**
     * Shows a loading dialog, then in the background compresses the three pictures, uploads those
     * with a non-empty compressed path in one request and, when the server returns one file info
     * per uploaded file, sends EnterpriseAuthRequest with the ids and copied values. onSuccess
     * reads the outcome from the two response fields held on the callback.
     */
    private void submitAuth() {
        LoadingDialogHelper.getInstance().showLoading(activity, getString(R.string.contact_inputing_please_waiting));
        submitTask = AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<String>() {

            // Upload response, set in run and read in onSuccess to tell an upload failure from a
            // submit failure.
            private Response<List<KdFileInfo>> response;

            // Receives the submit result from NetworkClient.sendRequest; keeps its initial state
            // when the request is not sent.
            private CommonResponse commonResponse = new CommonResponse();

            @Override
            public void onFail(String methodId, AbsException exception) {
                LoadingDialogHelper.getInstance().dismissLoading();
                ToastUtils.showToastRes(activity, R.string.contact_submit_fail_please_wait);
            }

            @Override
            public void run(String methodId) throws AbsException {
                // A slot whose compressed path is empty is left out of the upload list, and the
                // list keeps the order ID, license, organization for the slots present.
                String idCardPicIdPath = FileHelper.compressImage(personIdPicPath);
                String licensePicIdPath = FileHelper.compressImage(licensePicPath);
                String orgPicIdPath = FileHelper.compressImage(orgPicPath);

                List<String> picPathList = new ArrayList<>();
                if (!TextUtils.isEmpty(idCardPicIdPath)) {
                    picPathList.add(idCardPicIdPath);
                }
                if (!TextUtils.isEmpty(licensePicIdPath)) {
                    picPathList.add(licensePicIdPath);
                }
                if (!TextUtils.isEmpty(orgPicIdPath)) {
                    picPathList.add(orgPicIdPath);
                }

                // One upload of local files under the common business type, with the common
                // business directory as cache path.
                String cacheDir = PathUtils.getBizPath("common");
                SendShareLocalFileRequest request = new SendShareLocalFileRequest(null, cacheDir);
                request.setFilePaths(picPathList);
                request.setBizType("common");

                response = NetManager.getInstance().performRequest(request);
                List<KdFileInfo> infos = response.getResult();

                // Infos are mapped back by position, so ids are used only when exactly one info
                // came back per uploaded path.
                int size = picPathList.size();
                if (response.isSuccess() && infos != null && size == infos.size()) {
                    // Ids are read by upload position: 0 as the ID picture, 1 as the license
                    // picture, 2 as the organization picture when three files went up.
                    String idCardPicId = infos.get(0).getFileId();

                    String licensePicId = infos.get(1).getFileId();

                    String orgPicId = "";
                    // Example: the company kind with all three pictures gives size 3 and takes
                    // index 2 as orgPicId; a navorg form with ID and organization pictures gives
                    // size 2 and goes to the next branch.
                    if (size > 2) {
                        orgPicId = infos.get(2).getFileId();
                    } else if (size == 2) {
                        // Without a license picture the second upload is the organization picture
                        orgPicId = infos.get(1).getFileId();
                        licensePicId = "";
                    }
                    // The request carries the values copied during validation, so edits made after
                    // going back a page without pressing next again are not sent.
                    EnterpriseAuthRequest model = EnterpriseAuthRequest.newInstance();
                    model.enterpriseAddress = enterpriseAddress;
                    model.personName = personName;
                    model.enterpriseName = enterpriseName;
                    model.personIdNo = personIdNo;
                    model.idCardPicId = idCardPicId;
                    model.enterpriseType = enterpriseType;
                    model.licensePicId = licensePicId;
                    model.enterpriseSize = enterpriseSize;
                    model.companyOrganCode = companyOrganCode;
                    model.zzjgName = zzjgName;
                    model.fddbrName = fddbrName;
                    model.orgPicId = orgPicId;
                    // Its result is written into commonResponse, which onSuccess checks.
                    NetworkClient.sendRequest(model, commonResponse);
                } else if (!response.isSuccess()) {
                    String reason;
                    if (infos == null) {
                        reason = "infos == null";
                    } else {
                        reason = "infos.size() != file size, infos.size() = " + infos.size();
                    }
                    response = Response.error(new NetworkException(reason));
                }
            }

            // Runs when run returns without throwing. An upload failure asks to upload the
            // pictures again; a submit not reported ok shows the server's error or a generic
            // message; only an ok submit sets RESULT_OK and closes the screen.
            @Override
            public void onSuccess(String methodId) {
                LoadingDialogHelper.getInstance().dismissLoading();
                if (response.isSuccess()) {
                    if (!commonResponse.isOk()) {
                        String error = getString(R.string.contact_submit_fail_please_wait);
                        if (!StringUtils2.isBlank(commonResponse.getError())) {
                            error = commonResponse.getError();
                        }
                        ToastUtils.showToast(activity, error);
                    } else {
                        ToastUtils.showToast(activity, getString(R.string.contact_submit_success));
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    ToastUtils.showToast(activity, getString(R.string.contact_please_reupload_picture));
                }
            }
        });

    }

    /**
     * Every slot follows the same chain: capture or pick, then PhotoFilterActivity, then a filter
     * result that stores the accepted path and shows it. Camera results use the pending path
     * chosen before capture, since the camera writes to that file and returns no path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CAM_PIC:
                if (RESULT_OK == resultCode) {
                    openPhotoFilter(activity, pendingPersonPicPath, REQUEST_CODE_FILTER_PERSONIMG);
                } else {
                    // A cancelled capture drops only the prepared path; the slot's accepted
                    // picture stays as it was.
                    pendingPersonPicPath = null;
                }

                break;
            case REQUEST_CODE_CAM_PIC_LICENSE:
                if (RESULT_OK == resultCode) {
                    openPhotoFilter(activity, pendingLicensePicPath, REQUEST_CODE_FILTER_LICENSEIMG);
                } else {
                    pendingLicensePicPath = null;
                }
                break;
            case REQUEST_CODE_CAM_PIC_ZZJG:
                if (RESULT_OK == resultCode) {
                    openPhotoFilter(activity, pendingOrgPicPath, REQUEST_CODE_FILTER_ZZJGIMG);
                } else {
                    pendingOrgPicPath = null;
                }
                break;
            // Gallery results carry a content Uri, resolved to a file path before filtering; when
            // no path comes back the user is asked to choose again.
            case REQUEST_CODE_PICK_PIC3:
                if (RESULT_OK == resultCode && data != null) {
                    Uri uri = data.getData();
                    String picUrl = ImageUtils.getRealPathFromUri(activity, uri);
                    if (StringUtils2.isNotEmpty(picUrl)) {
                        openPhotoFilter(activity, picUrl, REQUEST_CODE_FILTER_LICENSEIMG);
                    } else {
                        ToastUtils.showToast(activity, getString(R.string.contact_please_rechoose_business_picture));
                    }
                }
                break;
            case REQUEST_CODE_PICK_PIC4:
                if (RESULT_OK == resultCode && data != null) {
                    Uri uri = data.getData();
                    String picUrl = ImageUtils.getRealPathFromUri(activity, uri);
                    if (StringUtils2.isNotEmpty(picUrl)) {
                        openPhotoFilter(activity, picUrl, REQUEST_CODE_FILTER_ZZJGIMG);
                    } else {
                        ToastUtils.showToast(activity, getString(R.string.contact_please_rechoose_organization_picture));
                    }
                }
                break;
            case REQUEST_CODE_PICK_PIC2:
                if (RESULT_OK == resultCode && data != null) {
                    Uri uri = data.getData();
                    String picUrl = ImageUtils.getRealPathFromUri(activity, uri);
                    if (StringUtils2.isNotEmpty(picUrl)) {
                        openPhotoFilter(activity, picUrl, REQUEST_CODE_FILTER_PERSONIMG);
                    } else {
                        ToastUtils.showToast(activity, getString(R.string.contact_please_rechoose_idcard_picture));
                    }
                }
                break;
            // The filter returns the attachment list under sl, and the first item's thumb URL is
            // the filtered file; an empty list clears the slot and shows the placeholder.
            case REQUEST_CODE_FILTER_PERSONIMG:
                if (RESULT_OK == resultCode && data != null) {
                    ArrayList<StatusAttachment> mAttachments = (ArrayList<StatusAttachment>) data.getSerializableExtra("sl");
                    if (mAttachments != null && mAttachments.size() > 0) {
                        ImageUrl mImage = (ImageUrl) mAttachments.get(0);
                        String filterPath = mImage.getThumbUrl();
                        pendingPersonPicPath = filterPath;
                        personIdPicPath = filterPath;
                        personReuploadText.setVisibility(View.VISIBLE);
                        String url = "file://" + filterPath;
                        ImageLoader.loadImage(activity, url, personIdImage, R.drawable.authentication_img_placeholder);
                    } else {
                        personIdPicPath = null;
                        pendingPersonPicPath = null;
                        personIdImage.setImageResource(R.drawable.authentication_img_placeholder);
                    }
                } else {
                    personReuploadText.setVisibility(View.VISIBLE);
                    pendingPersonPicPath = null;
                    String url = "file://" + personIdPicPath;
                    ImageLoader.loadImage(activity, url, personIdImage, R.drawable.authentication_img_placeholder);
                }
                break;
            case REQUEST_CODE_FILTER_LICENSEIMG:
                if (RESULT_OK == resultCode && data != null) {
                    ArrayList<StatusAttachment> mAttachments = (ArrayList<StatusAttachment>) data.getSerializableExtra("sl");
                    if (mAttachments != null && mAttachments.size() > 0) {
                        ImageUrl mImage = (ImageUrl) mAttachments.get(0);
                        String filterPath = mImage.getThumbUrl();
                        licensePicPath = filterPath;
                        pendingLicensePicPath = filterPath;
                        licenseReuploadText.setVisibility(View.VISIBLE);
                        String url = "file://" + filterPath;
                        ImageLoader.loadImage(activity, url, licenseImage, R.drawable.authentication_img_placeholder);
                    } else {
                        licensePicPath = null;
                        pendingLicensePicPath = null;
                        licenseImage.setImageResource(R.drawable.authentication_img_placeholder);
                    }
                } else {
                    pendingLicensePicPath = null;
                    licenseReuploadText.setVisibility(View.VISIBLE);
                    String url = "file://" + licensePicPath;
                    ImageLoader.loadImage(activity, url, licenseImage, R.drawable.authentication_img_placeholder);
                }
                break;
            case REQUEST_CODE_FILTER_ZZJGIMG:
                if (RESULT_OK == resultCode && data != null) {
                    ArrayList<StatusAttachment> mAttachments = (ArrayList<StatusAttachment>) data.getSerializableExtra("sl");
                    if (mAttachments != null && mAttachments.size() > 0) {
                        ImageUrl mImage = (ImageUrl) mAttachments.get(0);
                        String filterPath = mImage.getThumbUrl();
                        orgPicPath = filterPath;
                        pendingOrgPicPath = filterPath;
                        orgReuploadText.setVisibility(View.VISIBLE);
                        String url = "file://" + filterPath;
                        ImageLoader.loadImage(activity, url, orgImage, R.drawable.authentication_img_placeholder);
                    } else {
                        orgPicPath = null;
                        pendingOrgPicPath = null;
                        orgImage.setImageResource(R.drawable.authentication_img_placeholder);
                    }
                } else {
                    pendingOrgPicPath = null;
                    orgReuploadText.setVisibility(View.VISIBLE);
                    String url = "file://" + orgPicPath;
                    ImageLoader.loadImage(activity, url, orgImage, R.drawable.authentication_img_placeholder);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Opens the full-screen viewer on one picture at position 0, without extra buttons.
     */
    private void previewPicture(String url) {
        Picture picture = new Picture();
        picture.original_pic = url;
        picture.contentType = "image/jpg";
        ArrayList<Picture> picUrlList = new ArrayList<>(1);
        picUrlList.add(picture);
        Intent intent = new Intent(getApplicationContext(), MultiImagesFrameActivity.class);
        intent.putExtra("click_positon", 0);
        intent.putExtra("pictures", picUrlList);
        intent.putExtra("extra_buttons", false);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next: {
                // On the applicant page the button submits after checking, in turn, the name, an
                // ID number of exactly 18 characters and the ID picture; each failure stops with a
                // toast. Only length is checked, so 17 or 19 characters fail.
                if (pageIndex == 1) {
                    personName = personNameInput.getText().toString();
                    if (TextUtils.isEmpty(personName)) {
                        ToastUtils.showToast(activity, getString(R.string.contact_please_input_applyer_name));
                        personNameInput.requestFocus();
                        return;
                    }
                    personIdNo = idNoInput.getText().toString();
                    if (TextUtils.isEmpty(personIdNo)) {
                        ToastUtils.showToast(activity, getString(R.string.contact_please_input_applyer_idcard_number));
                        idNoInput.requestFocus();
                        return;
                    }

                    if (personIdNo.length() != 18) {
                        ToastUtils.showToast(activity, getString(R.string.contact_please_input_exactly_idcard_number));
                        idNoInput.requestFocus();
                        return;
                    }

                    if (TextUtils.isEmpty(personIdPicPath)) {
                        ToastUtils.showToast(activity, getString(R.string.contact_please_upload_idcard_picture));
                        return;
                    }

                    submitAuth();
                } else {
                    // On the company page the button validates, then requires the agreement box;
                    // if unchecked, the scroll view moves down 500 pixels and a toast asks to read
                    // the protocol first.
                    if (validateCompanyInput()) {
                        if (!agreeCheckBox.isChecked()) {
                            scrollView.scrollBy(0, 500);
                            ToastUtils.showToast(activity, getString(R.string.contact_please_read_yzj_protoal_first));
                            return;
                        }

                        // Incrementing first leaves pageIndex at 1 when the button is next
                        // pressed, even before setPrimaryItem runs.
                        pager.setCurrentItem(++pageIndex);
                    }
                }
                break;
            }
            // Tapping a picture slot opens the picker when it has no picture, otherwise sends the
            // existing picture back to the filter; pendingUploadType is set first because the
            // picker's callbacks read it later.
            case R.id.iv_person_uploaded:
                pendingUploadType = 0;
                if (TextUtils.isEmpty(personIdPicPath)) {
                    showPickImageDialog();
                } else {
                    openPhotoFilter(activity, personIdPicPath, REQUEST_CODE_FILTER_PERSONIMG);
                }
                break;
            case R.id.iv_uploaded:
                pendingUploadType = 1;
                if (TextUtils.isEmpty(licensePicPath)) {
                    showPickImageDialog();
                } else {
                    openPhotoFilter(activity, licensePicPath, REQUEST_CODE_FILTER_LICENSEIMG);
                }
                break;
            case R.id.iv_uploaded_zzjg:
                pendingUploadType = 2;
                if (TextUtils.isEmpty(orgPicPath)) {
                    showPickImageDialog();
                } else {
                    openPhotoFilter(activity, orgPicPath, REQUEST_CODE_FILTER_ZZJGIMG);
                }
                break;
            // Sample pictures come from drawables, wrapped as drawable scheme URIs for the viewer.
            case R.id.iv_person_shili:
                previewPicture(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.authentication_img_ex1)));
                break;
            case R.id.iv_shili:
                previewPicture(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.authentication_img_ex2)));
                break;
            case R.id.iv_shili_zzjg:
                previewPicture(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.authentication_img_ex3)));
                break;
            // The reupload links always open the picker, so a new picture replaces the slot's
            // current one.
            case R.id.tv_reupload:
                pendingUploadType = 1;
                showPickImageDialog();
                break;
            case R.id.tv_reupload_zzjg:
                pendingUploadType = 2;
                showPickImageDialog();
                break;
            case R.id.tv_person_reupload:
                pendingUploadType = 0;
                showPickImageDialog();
                break;
            case R.id.rl_guimo:
                // which indexes the same array the dialog shows, and the chosen string goes
                // straight into the label that validation reads.
                DialogUtils.newBuilder(activity).setItems(scaleOptions, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        scaleText.setText(scaleOptions[which]);
                    }
                }).show();
                break;

            case R.id.rl_hangye:
                DialogUtils.newBuilder(activity).setItems(industryOptions, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        industryText.setText(industryOptions[which]);
                    }
                }).show();
                break;

            case R.id.iv_my_location:
                locateCurrentAddress();
                break;
            default:
                break;
        }

    }


    /**
     * Cancels the submit task by its id and stops location requests that locateCurrentAddress may
     * have started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AsyncTaskRunner.getInstance().getManager().cancel(submitTask, true);
        LocationHelper.getInstance().stopLocation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the applicant page returns to the company page and consumes the key; on the
        // first page it falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageIndex > 0) {
                pager.setCurrentItem(--pageIndex);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests one location fix and offers province and city, joined without a separator, in a
     * confirm dialog; only the confirm button writes it into the address input, with the cursor
     * placed at its end. Errors are ignored.
     */
    private void locateCurrentAddress() {
        LocationHelper.getInstance().requestOnceLocation(new OnceLocationListener() {
            @Override
            public void onReceivedOnceLocation(int code, LocationConfig config, YZJLocation location) {
                // A fix that arrives after the screen is gone opens no dialog.
                if (ActivityUtils.isActivityDestroyed(activity)) {
                    return;
                }
                String address = location.getProvince() + location.getCity();
                DialogUtils.showTwoButtonDialog(activity, null,
                        getString(R.string.contact_current_location) + address,
                        getString(R.string.contact_back), null,
                        getString(R.string.extfriend_recommend_confirm),
                        new MyDialogBase.OnButtonClickListener() {
                            @Override
                            public void onClick(View item) {
                                addressInput.setText(address);
                                addressInput.setSelection(StringUtils2.isEmpty(address) ? 0 : address.length());
                            }
                        });
            }

            @Override
            public void onError(int code, LocationConfig config, int locationErrorType, String errorMsg) {
            }
        });
    }


    /**
     * Asks for the camera permission first; denial shows a toast, grant shows a two-item dialog to
     * take or choose a picture, acting for the slot in pendingUploadType.
     */
    private void showPickImageDialog() {
        checkPermissions(REQ_CODE_AUTH_CAMERA, new PermissionCallback() {
            @Override
            public void onPermissionsDenied(int reqCode, List<String> perms) {
                ToastUtils.showToast(activity, getString(R.string.contact_please_open_camera_authority));
            }

            @Override
            public void onPermissionsGranted(int reqCode, List<String> perms) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String[] items = new String[]{getString(R.string.contact_takepicture), getString(R.string.contact_choose_picture)};
                builder.setTitle(R.string.contact_please_choose_operation).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            Uri imageUri = null;
                            if (pendingUploadType == 0) {
                                // The name is a nanoTime stamp with a fixed suffix in
                                // PathConfig.IMAGE_DIR; the field is then replaced by the absolute
                                // path, which onActivityResult hands to the filter, while the Uri
                                // from FileUriUtils is where the camera writes.
                                pendingPersonPicPath = System.nanoTime() + "-org.xtimg";
                                File localFile = new File(PathConfig.IMAGE_DIR, pendingPersonPicPath);
                                imageUri = FileUriUtils.getUri(localFile);
                                pendingPersonPicPath = localFile.getAbsolutePath();
                            } else if (pendingUploadType == 1) {
                                pendingLicensePicPath = System.nanoTime() + "-org.xtimg";
                                File localFile = new File(PathConfig.IMAGE_DIR, pendingLicensePicPath);
                                imageUri = FileUriUtils.getUri(localFile);
                                pendingLicensePicPath = localFile.getAbsolutePath();
                            } else if (pendingUploadType == 2) {
                                pendingOrgPicPath = System.nanoTime() + "-org.xtimg";
                                File localFile = new File(PathConfig.IMAGE_DIR, pendingOrgPicPath);
                                imageUri = FileUriUtils.getUri(localFile);
                                pendingOrgPicPath = localFile.getAbsolutePath();
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            intent.putExtra("return-data", false);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            if (pendingUploadType == 0) {
                                startActivityForResult(intent, REQUEST_CODE_CAM_PIC);
                            } else if (pendingUploadType == 1) {
                                startActivityForResult(intent, REQUEST_CODE_CAM_PIC_LICENSE);
                            } else if (pendingUploadType == 2) {
                                startActivityForResult(intent, REQUEST_CODE_CAM_PIC_ZZJG);
                            }
                        } else if (which == 1) {
                            Intent intent = ImageUtils.createPickImageIntent(activity);
                            if (intent != null) {
                                // The gallery request code defaults to the ID slot and switches
                                // for slots 1 and 2; when no pick intent is available, nothing
                                // starts.
                                int requestCode = REQUEST_CODE_PICK_PIC2;
                                if (pendingUploadType == 1) {
                                    requestCode = REQUEST_CODE_PICK_PIC3;
                                } else if (pendingUploadType == 2) {
                                    requestCode = REQUEST_CODE_PICK_PIC4;
                                }
                                startActivityForResult(intent, requestCode);
                            }
                        }
                    }
                });
                ICareService.Companion.getInstance().assistAlertDialog(builder.show());
            }
        }, Manifest.permission.CAMERA);
    }

}
