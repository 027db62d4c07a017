/*
 * Runs the field sign-out screen: it reads coordinates, place names and options from the launching
 * intent, lets the user add watermarked photos, pick one visit type and fix the address, and then
 * submits through SignOutPresenter. Photos travel from camera to watermark editor (result code 5)
 * into the shared attachments list, which feeds the grid adapter and the size label. On submit,
 * attachments without a file id are uploaded one per request, and the sign-out call follows once
 * none remain. The outcome goes back to the caller as a result Intent whose
 * "mobile_newcheckin_sign_state" extra is 1 for success, 2 for offline with a token, or 3 for a
 * stale location. onCreate must read extras before finding views, and set views up before binding
 * listeners.
 */
package com.galvonex.checkin.mobilesign;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.model.LatLng;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.ImageUrl;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.domain.StatusAttachment;
import com.melvenix.android.domain.Visit;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.AttachmentAdapter;
import com.melvenix.android.util.V9LoadingDialog;
import com.nbg.melvenix.client.R;
import com.galvonex.checkin.activity.DAttendPhotoWaterMarkActivity;
import com.galvonex.checkin.data.DAttendNetWrapBean;
import com.galvonex.checkin.homepage.model.CrmModel;
import com.galvonex.checkin.homepage.model.DailyAttendPersistenceModel;
import com.galvonex.checkin.homepage.model.SignOutPresenter;
import com.galvonex.location.data.YZJLocation;
import com.galvonex.location.data.config.LocationConfig;
import com.galvonex.location.listener.OnceLocationListener;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.SendShareLocalFileRequest;
import com.galvonex.utils.PathUtils;
import com.galvonex.utils.FileNameUtils;

import app.util.ActivityUtils;
import app.util.TipDisplayer;
import app.util.FileUtils2;
import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import helper.AttendFileUtils;
import helper.CheckinUtils;
import helper.GeocodeHelper;

import logging.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.VisitListAdapter;

import location.LocationService;

import files.FileSizeUtils;
import app.util.ResourceUtils.NetworkState;

import app.biz.BizTypeResolver;

import photo.PhotoGridHelper;

public class CheckinSignOutActivity extends SwipeBackActivity implements SignOutView, CrmModel.Callback, TextWatcher {

    /**
     * Camera request code; onActivityResult turns a returned photo into a watermark-editor launch.
     */
    private static final int TYPE_IMG_ADD = 1;
    /**
     * Matches the literal 2 passed to ImageUtils.openPhotoFilter, so preview results that come
     * back with the edited list are handled under this code.
     */
    private static final int TYPE_IMG_PREVIEW = 2;
    /**
     * Matches the literal 5 that openWatermarkEditor passes to
     * DAttendPhotoWaterMarkActivity.start; the result carries the watermarked ImageUrl.
     */
    private static final int TYPE_WATERMARK_ADDPHOTO = 5;

    private PhotoGridHelper photoGrid;
    private AttachmentAdapter attachmentAdapter;
    /**
     * Output file for the current camera shot. It is kept in the saved-instance Bundle so the
     * camera result can still locate it after the activity is recreated.
     */
    private File photoFile;
    private ListView visitListView;
    private VisitListAdapter visitAdapter;
    private List<Visit> visits;

    private TextView tvLocation;
    private EditText etRemark,etAddress;
    private View layoutRemarkSize,layoutFixedAddress;
    private TextView tvRemarkSize,tvAddress;
    private TextView tvRemark;
    private TextView tvCaptureTips;
    /**
     * Position of the attachment now being uploaded. The loop in uploadAttachments leaves it there
     * and onSuccess reads it back to store the returned file id.
     */
    private int uploadIndex = 0;
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Place name shown to the user; it can be null if the intent lacks the extra, and every check
     * uses TextUtils.isEmpty, which treats null as empty.
     */
    private String feature = "";
    private String featureDetail = "";
    private String configId = "";
    /**
     * One counter for a whole submission, not per file: the first failed upload is retried and the
     * second failure anywhere ends the upload.
     */
    private int uploadRetryCount = 0;
    /**
     * Time of the last location fix in milliseconds; 0 means unknown and disables the five-minute
     * staleness check in submitSignOut.
     */
    private long lastLocationTime = 0;
    /**
     * Photos attached so far; appendAttachments adds to this list and then notifies the grid
     * adapter and refreshes the size label.
     */
    ArrayList<StatusAttachment> attachments = new ArrayList<>();
    private boolean crmVip;
    private String removeRecordId;
    private boolean openExtraPicture;
    /**
     * Only 0 shows the relocate button (see setupViews).
     */
    private int extraRange;
    private String tipText;
    public DailyAttendPersistenceModel persistenceModel;
    private ImageView ivRelocation;
    private V9LoadingDialog loadingDialog;
    private YZJLocation location;
    private SignOutPresenter signPresenter;
    /**
     * Shows the estimated upload size or hides the label when there are no photos. The raw sizes
     * are summed, then scaled by 0.6; the compound assignment truncates back to long, e.g.
     * 1,000,000 + 500,000 = 1,500,000 becomes 900,000, and 1001 becomes 600.
     */
    private void refreshAttachmentSize() {
        if (attachments == null || attachments.isEmpty()) {
            layoutRemarkSize.setVisibility(View.GONE);
        } else {
            long size = 0;
            for (int i = 0; i < attachments.size(); ++i) {
                size += attachments.get(i).getSize();
            }
            size *= 0.6;
            String s = StringUtils2.formatFileSize(size);
            tvRemarkSize.setText(getString(R.string.checkin_sign_add_remark_add_pic_size, s));
            layoutRemarkSize.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry point of the title bar's right button. Checks run in order: stale fix, missing place
     * name, no network; only then does it choose between uploading photos and signing out
     * directly.
     */
    private void submitSignOut() {

        // 300000 ms is five minutes; a fix taken at t and a tap at t + 301000 ms ends the screen
        // with state 3 instead of submitting.
        if (lastLocationTime != 0 && (System.currentTimeMillis() - lastLocationTime) > 300000) {
            ToastUtils.showText(MelvenixApplication.getContext(), ResourceUtils.getStringRes(R.string.mobilesign_relocate));//定位过时，请重新获取定位
            Logger.info("checkin", "点击外勤打卡按钮，发起提交失败 页面超时.");
            finishWithTimeout();
            return;
        }

        if (TextUtils.isEmpty(feature)) {
            ToastUtils.show(this, R.string.tip_please_input_sign_out_location);
            return;
        }

        if (!CheckinUtils.isNetworkAvailable()) {
            ToastUtils.show(this, R.string.checkin_pic_upload_failed_notnetwork, Toast.LENGTH_SHORT);
            return;
        }

        Logger.info("checkin", "点击外勤打卡按钮，发起提交.");

        // When photos are required, an empty list only shows a toast and nothing is sent.
        if (openExtraPicture) {
            if (attachments.size() == 0) {
                ToastUtils.show(this, R.string.checkout_take_photo_tip, Toast.LENGTH_SHORT);
            } else {
                if (!ActivityUtils.isFinishing(this)) {
                    LoadingDialogHelper.getInstance().show(this, MelvenixApplication.getContext().getString(R.string.checkin_pic_upload_solving));
                }
                // Reset before each submission so earlier failures don't count against this
                // attempt.
                uploadRetryCount = 0;
                uploadAttachments();
            }
            //有图片要上传
        } else if (attachments.size() > 0) {
            if (!ActivityUtils.isFinishing(this)) {
                LoadingDialogHelper.getInstance().show(this, MelvenixApplication.getContext().getString(R.string.checkin_pic_upload_solving));
            }
            uploadRetryCount = 0;
            uploadAttachments();
        } else {
            String remark = etRemark.getText().toString().trim();
            // Blank remarks are sent as an empty string.
            String fin = !StringUtils2.hasText(remark) ? "" : remark;
            titleBar.setRightBtnEnable(false); // a second tap before the answer posts nothing more
            signPresenter.signOut(removeRecordId, latitude, longitude, "", feature, featureDetail, fin, configId, location);
        }
    }

    /**
     * Closes the loading dialog opened in submitSignOut, so the user can tap submit again.
     */
    private void showUploadFailed() {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtils.show(MelvenixApplication.getContext(), R.string.checkin_pic_upload_failed);
    }

    /**
     * Result state 2. The feature, featureDetail and configId parameters hide the fields of the
     * same name, so these extras carry the values the presenter reported back, while remark,
     * location and checked visits come from the screen.
     */
    private void finishOfflineSign(String failRecordId, String feature, String featureDetail, String configId, String id, String token, long time) {
        Intent data = new Intent();
        data.putExtra("mobile_newcheckin_sign_state", 2);
        data.putExtra("mobile_sign_feature", feature);
        data.putExtra("mobile_sign_featuredetail", featureDetail);
        data.putExtra("mobile_sign_remark", etRemark.getText().toString().trim());
        data.putExtra("mobile_sign_extra_location", location);
        data.putExtra("mobile_sign_newcheckin_configid", configId);
        data.putExtra("mobile_sign_newcheckin_photoids", id);
        data.putExtra("mobile_sign_newcheckin_token", token);
        data.putExtra("mobile_sign_newcheckin_time", time);
        data.putExtra("mobile_sign_newcheckin_offline", true);
        data.putExtra("mobile_sign_failrecordid", failRecordId);
        data.putExtra("mobile_sign_visit", visitAdapter.getCheckedVisits());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Used after a clock-mismatch error and after any failure without an offline token.
     */
    private void finishCancelled() {
        Intent data = new Intent();
        setResult(RESULT_CANCELED, data);
        finish();
    }

    /**
     * Result state 1, carrying the server response bean and the visit types the user checked.
     */
    private void finishWithSignBean(DAttendNetWrapBean bean) {
        Intent data = new Intent();
        data.putExtra("mobile_newcheckin_sign_state", 1);
        data.putExtra("mobile_newcheckin_sign_bean", bean);
        data.putExtra("mobile_sign_visit", visitAdapter.getCheckedVisits());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Result state 3 is still RESULT_OK; only the state extra tells the caller the fix was stale.
     */
    private void finishWithTimeout() {
        Intent data = new Intent();
        data.putExtra("mobile_newcheckin_sign_state", 3);
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * Only attachments that already have a file id, meaning they were uploaded, are touched: the
     * cache entry for the original path is removed when caching is enabled, then the local file is
     * deleted.
     */
    private void deleteAttachmentFiles(List<StatusAttachment> attachments) {
        if (ResourceUtils.isEmpty(attachments)) return;
        for (StatusAttachment item : attachments) {
            if (!TextUtils.isEmpty(item.getFileId())) {
                if (AttendFileUtils.isCacheEnabled()) {
                    AttendFileUtils.removeCache(item.getOriginalUrl());
                }
                //删除文件
                FileSizeUtils.deleteFile(item.getOriginalUrl());//删除图片
            }
        }
    }

    /**
     * Runs once every attachment has a file id. The ids are joined with a trailing comma, e.g.
     * "a1" and "b2" give "a1,b2,", and are gathered before deleteAttachmentFiles removes the local
     * copies.
     */
    private void submitSignOutRecord() {
        String note = etRemark.getText().toString().trim();
        String fin = !StringUtils2.hasText(note) ? "" : note;

        StringBuilder photoIds = new StringBuilder();
        for (StatusAttachment item : attachments) {
            photoIds.append(item.getFileId());
            photoIds.append(",");
        }
        deleteAttachmentFiles(attachments);
        titleBar.setRightBtnEnable(false);
        // Unlike the direct path in submitSignOut, configId is passed here as an empty string.
        signPresenter.signOut(removeRecordId, latitude, longitude, photoIds.toString(), feature, featureDetail, fin, "", location);
    }

    /**
     * Fills in the place name from the intent coordinates only when none was supplied. The
     * callback updates both names and redraws only when the geocoder returns a non-empty feature
     * name; otherwise manual entry stays visible.
     */
    private void locateIfNoFeature() {
        if (!TextUtils.isEmpty(feature)) {
            return;
        }

        GeocodeHelper.reverseGeocode(this, 2000, new LatLng(latitude, longitude),
                new GeocodeHelper.Callback() {
                    @Override
                    public void onResult(YZJLocation location, LatLng latLng) {
                        if (location != null && !TextUtils.isEmpty(location.getFeatureName())) {
                            feature = location.getFeatureName();
                            featureDetail = location.getAddress();
                            refreshLocationDisplay();
                        }
                    }
                });
    }

    /**
     * The rotation is read from the file itself so the watermark editor shows the photo upright.
     * The file path serves as both the full and thumbnail URL.
     */
    private void openWatermarkEditor(String fileRealPath) {
        int rotateDegree = FileUtils2.getRotateDegree(fileRealPath);
        ImageUrl img = new ImageUrl(fileRealPath);
        img.setThumbUrl(fileRealPath);
        img.setRotateDegree(rotateDegree);
        DAttendPhotoWaterMarkActivity.start(CheckinSignOutActivity.this, 200, feature, img, 5);
    }

    /**
     * initVisitList runs first because setupViews builds the visit adapter from that list. With a
     * null intent every field keeps its default, but the presenter is still created and wired to
     * this activity.
     */
    private void readIntentExtras() {
        initVisitList();
        Intent intent = getIntent();
        if (intent != null) {
            latitude = intent.getDoubleExtra("mobile_sign_latitude", 0);
            longitude = intent.getDoubleExtra("mobile_sign_longitude", 0);
            feature = intent.getStringExtra("mobile_sign_feature");
            featureDetail = intent.getStringExtra("mobile_sign_featuredetail");
            configId = intent.getStringExtra("mobile_sign_newcheckin_configid");
            crmVip = intent.getBooleanExtra("mobile_sign_newcheckin_crmvip", false);
            removeRecordId = intent.getStringExtra("mobile_remove_record_id");
            openExtraPicture = intent.getBooleanExtra("mobile_sign_open_extra_picture", false);
            extraRange = intent.getIntExtra("mobile_sign_extra_range", 0);
            lastLocationTime = intent.getLongExtra("mobile_sign_lastlocationtime", 0);
            tipText = intent.getStringExtra("mobile_sign_newcheckin_tip");
            // ResourceUtils.cast is used for the unchecked conversion of the serializable extra.
            location = (YZJLocation) ResourceUtils.cast(
                    intent.getSerializableExtra("mobile_sign_extra_location"));
        }

        signPresenter = new SignOutPresenter(this);
        persistenceModel = new DailyAttendPersistenceModel(this);
        signPresenter.setCallback(this);
    }

    /**
     * Must run after setContentView. relocateClickListener is an instance-field initializer, so it
     * is already set when this runs.
     */
    private void findViews() {
        layoutFixedAddress = findViewById(R.id.rl_fixed_address);
        etAddress = (EditText) findViewById(R.id.et_input_address);
        tvAddress = (TextView) findViewById(R.id.tv_add_remark_address);
        tvLocation = (TextView) findViewById(R.id.tv_add_remark_location);
        ivRelocation = (ImageView) findViewById(R.id.iv_sign_relocation);
        tvCaptureTips = (TextView) findViewById(R.id.tv_capture_sign_tips);
        etRemark = (EditText) findViewById(R.id.add_remark_et_remark);
        tvRemarkSize = (TextView) findViewById(R.id.tv_add_remark_size);
        LinearLayout phTmplay = (LinearLayout) findViewById(R.id.capture_sign_layout);
        layoutRemarkSize = findViewById(R.id.layout_addremark_size);
        photoGrid = new PhotoGridHelper(phTmplay);
        tvRemark = (TextView) findViewById(R.id.tv_addremark);
        visitListView = (ListView) findViewById(R.id.lv_visit);
        ivRelocation.setOnClickListener(relocateClickListener);
    }

    /**
     * Both handlers depend on state from setupViews: the attachment adapter and the visits list.
     */
    private void bindListeners() {
        photoGrid.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid stores each cell's position in its tag.
                int position = (int) v.getTag();
                // Photos can't be taken or previewed until a place name exists, because the
                // watermark editor receives feature.
                if (TextUtils.isEmpty(feature)) {
                    ToastUtils.show(CheckinSignOutActivity.this, R.string.tip_please_input_sign_out_location);
                    return;
                }

                StatusAttachment item = (StatusAttachment) attachmentAdapter.getItem(position);
                // UNKNOWN-typed items open the camera; IMAGE items open the preview at their
                // position with request code 2.
                if (item.getType() == StatusAttachment.AttachmentType.UNKNOWN) {
                    startCameraWithTip(getString(R.string.checkin_sign_add_remark_camera_tip));
                } else if (item.getType() == StatusAttachment.AttachmentType.IMAGE) {
                    ImageUtils.openPhotoFilter(CheckinSignOutActivity.this, attachments, 2, position);
                }
            }
        });


        // Single choice with toggle: the tapped visit flips and every other is cleared. Example:
        // with index 0 checked, tapping 1 gives only 1 checked, and tapping 1 again leaves none
        // checked.
        visitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < visits.size(); i++) {
                    Visit visit = visits.get(i);
                    if (position == i) {
                        visit.setIsCheck(!visit.isCheck());
                        HashMap<String, String> params = new HashMap<>();
                        params.put(visit.getTitle(), ResourceUtils.getStringRes(visit.isCheck() ? R.string.choose : R.string.cancel));
                    } else {
                        visit.setIsCheck(false);
                    }
                }
                visitAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Needs the views from findViews and the extras from readIntentExtras. The remark label and
     * visit list start INVISIBLE and appear only for CRM users, via onResume or onCrmVipChecked.
     */
    private void setupViews() {
        refreshLocationDisplay();
        attachmentAdapter = new AttachmentAdapter(getApplicationContext());
        visitAdapter = new VisitListAdapter(getApplicationContext(), visits);
        attachmentAdapter.setAddDrawable(R.drawable.login_btn_photo_normal_checkin);
        attachmentAdapter.setAttachments(attachments);
        photoGrid.setColumns(5);
        photoGrid.setHorizontalSpacing((int) getResources().getDimension(R.dimen.common_margin_dz1));
        photoGrid.setVerticalSpacing((int) getResources().getDimension(R.dimen.common_margin_dz5));
        photoGrid.setAdapter(attachmentAdapter);
        visitListView.setAdapter(visitAdapter);
        tvRemark.setVisibility(View.INVISIBLE);
        visitListView.setVisibility(View.INVISIBLE);
        // The capture tip is shown only when a photo is mandatory.
        tvCaptureTips.setVisibility(openExtraPicture ? View.VISIBLE : View.GONE);
        ivRelocation.setVisibility(extraRange == 0 ? View.VISIBLE : View.GONE);
        locateIfNoFeature();

        if (!TextUtils.isEmpty(tipText)) {
            ToastUtils.showText(this, tipText);
        }

    }


    /**
     * Index 0 is customer follow-up ("CUSTOMER_VISIT") and index 1 is shop tour ("LOOK_STORE");
     * the click handler works on these positions.
     */
    private void initVisitList() {
        visits = new ArrayList<>();
        Visit visit = new Visit();
        visit.setTitle(getString(R.string.checkin_sign_add_remark_shop_tour));
        visit.setType("LOOK_STORE");

        Visit visit2 = new Visit();
        visit2.setTitle(getString(R.string.checkin_sign_add_remark_customer_follow_up));
        visit2.setType("CUSTOMER_VISIT");

        visits.add(visit2);
        visits.add(visit);
    }

    /**
     * Appends only; replacing the list is done by clearing attachments before calling this.
     */
    private void appendAttachments(ArrayList<StatusAttachment> atts) {
            attachments.addAll(atts);
            attachmentAdapter.notifyDataSetChanged();
            refreshAttachmentSize();
    }

    /**
     * Anything other than RESULT_OK is ignored, so a cancelled camera or editor leaves the list
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TYPE_IMG_ADD:
                    // photoFile can be null if it was never set or not restored.
                    if (photoFile == null) {
                        ToastUtils.showText(this, ResourceUtils.getStringRes(R.string.checkin_sign_add_remark_toast_1));
                    } else {
                        if (attachmentAdapter != null)
                            attachmentAdapter.setAddDrawable(R.drawable.login_btn_photo_normal_checkin_add);
                        String path = photoFile.getAbsolutePath();
                        // A missing file, or one under 1000 bytes, is rebuilt from the camera's
                        // "data" bitmap extra when one is present. The editor is opened with the
                        // path either way.
                        if (!photoFile.exists() || photoFile.length() < 1000) {
                            if (data != null && data.hasExtra("data")) {
                                Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                                if (bitmap != null) {
                                    int size = bitmap.getByteCount();
                                    if (size > 0) {
                                        FileUtils2.saveBitmap(bitmap, path);
                                    }
                                }
                            }
                        }
                        openWatermarkEditor(path);
                    }
                    break;
                case TYPE_IMG_PREVIEW:
                    // The preview returns the full list under "sl" and a removed position under
                    // "mdp", with -1 meaning none was removed.
                    ArrayList<StatusAttachment> atts = (ArrayList<StatusAttachment>) ResourceUtils.cast(data
                            .getSerializableExtra("sl"));
                    if (atts != null) {
                        final int removedPos = data.getIntExtra("mdp", -1);
                        final boolean removed = removedPos >= 0;
                        // The list is replaced only when a removal was reported or the size
                        // changed, e.g. 3 photos in, 2 back with "mdp" = 1 gives a cleared list
                        // refilled with those 2.
                        if (removed || !(attachments.size() == atts.size())) {
                            attachments.clear();
                            appendAttachments(atts);
                        }
                    }
                    break;
                case TYPE_WATERMARK_ADDPHOTO:
                    ImageUrl imgUrl = (ImageUrl) ResourceUtils.cast(data.getSerializableExtra("extra_sign_watermark_photo_source"));
                    if (imgUrl != null) {
                        // This local list hides the field; appendAttachments adds its single
                        // watermarked ImageUrl to the field.
                        ArrayList<StatusAttachment> attachments = new ArrayList();
                        attachments.add(imgUrl);
                        appendAttachments(attachments);
                    }
                    break;
            }
        }
    }

    /**
     * setContentView must come first because findViews and setupTitleBar need the inflated layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_checkin_signout);
        setupTitleBar(this);
        readIntentExtras();
        findViews();
        setupViews();
        bindListeners();
    }

    /**
     * Stops LocationService so a pending relocate request doesn't report into a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        photoGrid.release();
        photoGrid = null;
        LocationService.getInstance().stop();
        super.onDestroy();
    }

    /**
     * photoFile is restored before super so the camera result delivered after recreation can find
     * the shot.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Serializable f = savedInstanceState.getSerializable("mobilecheckinaddremarkimgoutputkey");
        if (f != null) {
            photoFile = (File) f;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Runs on every resume; it only ever reveals the visit section and never hides it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (crmVip) {
            visitListView.setVisibility(View.VISIBLE);
            tvRemark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (photoFile != null) {
            outState.putSerializable("mobilecheckinaddremarkimgoutputkey", photoFile);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * A new file name is generated for each shot, and photoFile is assigned before the camera
     * starts so the result handler knows where the image went.
     */
    private void launchCamera() {
        String fileName = FileNameUtils.generateName(null);
        photoFile = new File(PathUtils.getPhotoDir(), fileName);
        ImageUtils.takePhoto(this, TYPE_IMG_ADD, photoFile);
    }

    private void startCameraWithTip(String tip) {
        launchCamera();
        TipDisplayer.show(tip);
    }

    /**
     * Configures the title bar; its right button is the only trigger for submitSignOut.
     */
    @Override
    protected void setupTopBar() {
        super.setupTopBar();
        titleBar.setTopTitle(R.string.checkin_type_outer);
        titleBar.setRightBtnText(ResourceUtils.getStringRes(R.string.act_mobile_sign_add_remark_btn_remark_confirm_text));
        titleBar.setRightBtnStatus(0);
        titleBar.setTopTextColor(R.color.black);
        titleBar.setRightBtnTextColor(R.color.black);
        titleBar.setTitleDivideLineVisibility(View.GONE);
        titleBar.setActionBarBackgroundDrawableId(R.color.checkin_title_gray);
        titleBar.setSystemStatusBg(this);
        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSignOut();
            }
        });

    }

    // 重新定位按钮点击事件
    View.OnClickListener relocateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            startRelocate();
        }
    };

    /**
     * Checks the network before showing a blocking dialog. Outside touches can't close it, but the
     * back key cancels and dismisses it.
     */
    public void startRelocate() {
        if (!CheckinUtils.isNetworkAvailable()) {
            ToastUtils.showText(this, getString(R.string.ext_159));
            return;
        }
        loadingDialog = new V9LoadingDialog(this, R.style.v9DialogStyle);
        loadingDialog.setLoadingText(getString(R.string.ext_160));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        requestOnceLocation();
    }


    /**
     * The screen changes only on a successful fix; onError just closes the dialog and keeps the
     * previous location and names.
     */
    private void requestOnceLocation() {
        LocationConfig mOnceConfig = LocationConfig.getDefaultOnce();
        //设置单次定位-需要重新请求定位权限。
        mOnceConfig.setCheckGlobalLocPerm(true);
        LocationService.getInstance().requestOnceLocation(new OnceLocationListener() {
            @Override
            public void onError(int type, LocationConfig config, int code, String msg) {
                // Callbacks can arrive after the user has left, so a finishing activity ignores
                // them.
                if (ActivityUtils.isFinishing(CheckinSignOutActivity.this)) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onReceivedOnceLocation(int type, LocationConfig config, YZJLocation location) {
                if (ActivityUtils.isFinishing(CheckinSignOutActivity.this)) {
                    return;
                }
                Logger.info("SignOutActivity", location.toString());
                CheckinSignOutActivity.this.location = location;
                // a fix just taken: the stale-location check counts from it
                lastLocationTime = System.currentTimeMillis();
                // Each name is replaced only when the new fix provides it, so an empty address
                // keeps the previous featureDetail.
                if (!TextUtils.isEmpty(location.getFeatureName())) {
                    feature = location.getFeatureName();
                    tvLocation.setText(feature + "");
                }

                if (!TextUtils.isEmpty(location.getAddress())) {
                    featureDetail = location.getAddress();
                    tvAddress.setText(featureDetail + "");
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Each call uploads at most one file: the first attachment without a file id. Success stores
     * the id and recurses to find the next, and once none remain the sign-out record is sent.
     * Example with three photos: the first succeeds, the second fails once (count 1) and is
     * retried, then the third fails (count 2) and the upload stops. Ids already stored remain, so
     * a later submit skips those photos.
     */
    private void uploadAttachments() {
        ArrayList<String> uploads = new ArrayList<>();
        for (uploadIndex = 0; uploadIndex < attachments.size(); ++uploadIndex) {
            StatusAttachment item = attachments.get(uploadIndex);
            if (TextUtils.isEmpty(item.getFileId())) {
                uploads.add(attachments.get(uploadIndex).getThumbUrl());
                // break leaves uploadIndex on the pending item; after a full pass it equals
                // attachments.size(), meaning nothing is left.
                break;
            }
        }
        if (uploads.size() > 0) {
            String bizKey = BizTypeResolver.resolve("attendance");
            SendShareLocalFileRequest uploadRequest = new SendShareLocalFileRequest(new Response.Listener<List<KdFileInfo>>() {
                @Override
                protected void onFail(NetworkException error) {
                    uploadRetryCount++;
                    if (uploadRetryCount > 1) {
                        showUploadFailed();
                    } else {
                        uploadAttachments();
                    }
                }

                @Override
                protected void onSuccess(List<KdFileInfo> result) {
                    // Only the first returned file id is used, and the index is checked again
                    // because the list may have changed while the request was running.
                    if (AttendFileUtils.isNotEmpty(result)
                            && attachments != null
                            && attachments.size() > uploadIndex) {
                        attachments.get(uploadIndex).setFileId(result.get(0).getFileId());
                        uploadAttachments();
                    } else {
                        uploadRetryCount++;
                        if (uploadRetryCount > 1) {
                            showUploadFailed();
                        } else {
                            uploadAttachments();
                        }
                    }
                }
            }, bizKey);
            uploadRequest.setFilePaths(uploads);
            uploadRequest.setTag(uploadRequest.toString());
            uploadRequest.setBizType("attendance");
            Logger.info("checkin", "send share local file request: filePath:" + uploads);
            com.galvonex.networksdk.network.NetManager.getInstance().sendRequest(uploadRequest);
        } else {
            // Closes the upload dialog before the presenter call takes over.
            if (attachments.size() > 0) {
                LoadingDialogHelper.getInstance().dismiss();
            }
            submitSignOutRecord();
        }
    }

    /**
     * Error code 1006 cancels the screen. Otherwise a non-empty token makes it an offline
     * sign-out, with failStr passed on as the fail-record id; without a token the user sees an
     * error and the screen is cancelled.
     */
    @Override
    public void onSignFailed(int errorCode, String failStr, double latitude, double longtitude, String feature, String featureDetail, String note, String photoId, String configId, String token, long tm) {
        if (1006 == errorCode) {// 时间不同步
            ToastUtils.show(MelvenixApplication.getContext(), R.string.mobilesign_time_wrong);
            finishCancelled();
            return;
        }
        if (!TextUtils.isEmpty(token)) {
            finishOfflineSign(failStr, feature, featureDetail, configId, photoId, token, tm);
        } else {
            showSignOutError();
        }
    }

    @Override
    public void onSignSuccess(DAttendNetWrapBean dAttendNetWrapBean) {
        finishWithSignBean(dAttendNetWrapBean);
    }

    /**
     * The toast text depends on whether the network is reachable, and both branches end the screen
     * cancelled.
     */
    private void showSignOutError() {
        if (!NetworkState.isAvailable())
            ToastUtils.showText(
                    MelvenixApplication.getContext(),
                    ResourceUtils
                            .getStringRes(R.string.mobilesign_hasnot_network));
        else
            ToastUtils
                    .showText(MelvenixApplication.getContext(), ResourceUtils.getStringRes(R.string.mobile_signout_failed));

        finishCancelled();
    }

    @Override
    public void onSignError() {
        // Handling is left entirely to CheckinUtils; this screen stays open.
        CheckinUtils.handleSignError(this);

    }

    /**
     * Presenter path to the same reveal-only logic as onCrmVipChecked.
     */
    @Override
    public void setRemarkVisible(boolean vip) {
        onCrmVipChecked(vip);
    }

    @Override
    public void onCrmVipChecked(boolean b) {
        if (b) {
            visitListView.setVisibility(View.VISIBLE);
            tvRemark.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Text typed into the manual address field becomes the place name only while that field is
     * showing; featureDetail is left unchanged.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (etAddress.getVisibility() == View.VISIBLE) {
            feature = s.toString().trim();
        }
    }

    /**
     * Manual entry is used when either name is empty; the fixed labels are shown only when both
     * exist. The text watcher is added whenever the manual branch runs.
     */
    private void refreshLocationDisplay(){
        if (TextUtils.isEmpty(feature) || TextUtils.isEmpty(featureDetail)){
            etAddress.setVisibility(View.VISIBLE);
            etAddress.addTextChangedListener(this);
            layoutFixedAddress.setVisibility(View.GONE);
        }else {
            layoutFixedAddress.setVisibility(View.VISIBLE);
            etAddress.setVisibility(View.GONE);
            tvLocation.setText(feature + "");
            tvAddress.setText(featureDetail + "");
        }
    }
}
