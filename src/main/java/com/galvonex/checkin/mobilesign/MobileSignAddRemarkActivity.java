/*
 * Collects a remark, photos and an optional visit type for a field check-in, uploads the photos,
 * then returns everything to the calling screen as a result Intent. Position and place names
 * arrive as Intent extras and pass unchanged into the result. Photos come from the camera (request
 * 1) and go through the watermark screen (request 5), and they can be edited in the photo filter
 * (request 2). All three return to onActivityResult, which feeds the shared attachments list via
 * addAttachments. The title bar's confirm button starts submitSign, which uploads photos one at a
 * time through uploadNextAttachment before finishing.
 */
package com.galvonex.checkin.mobilesign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.ImageUrl;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.domain.StatusAttachment;
import com.melvenix.android.domain.Visit;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.AttachmentAdapter;
import com.nbg.melvenix.client.R;
import com.galvonex.checkin.activity.DAttendPhotoWaterMarkActivity;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.SendShareLocalFileRequest;
import com.galvonex.utils.PathUtils;
import com.galvonex.utils.FileNameUtils;

import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import util.StringUtils2;
import app.util.TipDisplayer;
import util.ToastUtils;
import app.util.ResourceUtils;
import app.util.FileUtils2;

import helper.ShareFileHelper;

import com.galvonex.utils.ClickUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import adapter.VisitListAdapter;

import app.biz.BizTypeResolver;

import files.FileSizeUtils;

import logging.Logger;

import photo.PhotoGridHelper;

/**
 * 外勤签到添加备注 界面
 */
@Deprecated
public class MobileSignAddRemarkActivity extends SwipeBackActivity implements SignOutView {

    /**
     * Photos in display order; this list is given to the grid adapter, the photo filter and the
     * result Intent, and each entry's fileId marks whether it is already uploaded.
     */
    private ArrayList<StatusAttachment> attachments = new ArrayList<>();

    private EditText remarkEdit;
    private PhotoGridHelper signImageHelper;
    private AttachmentAdapter attachmentAdapter;
    private TextView addressText;
    private TextView locationText;
    private TextView sizeText;
    private LinearLayout signLayout;
    private LinearLayout sizeLayout;
    /**
     * Target file of the latest camera launch; kept in saved state so a recreated activity can
     * still find it when the camera returns.
     */
    private File cameraOutputFile;
    /**
     * Set only when the opening Intent has the mobile_sign_newcheckin extra, whatever its value.
     */
    private boolean isNewCheckin = false;
    private boolean isCrmVip = false;
    /**
     * Position in attachments of the photo being uploaded; recomputed by each uploadNextAttachment
     * pass and read by its success callback.
     */
    private int uploadIndex = 0;
    private ListView visitListView;
    private TextView visitHintView;
    private VisitListAdapter visitAdapter;
    private List<Visit> visitList;
    /**
     * Main-thread handler used by addAttachments to apply list changes on the UI thread.
     */
    private Handler mainHandler;
    private double latitude = 0d, longitude = 0d;
    private String featureName = "", address = "";
    private SignRemarkPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobile_sign_add_remark);
        registerEventBus(this);

        // Order matters: initVisitData fills visitList and the Intent fields before initAdapters
        // uses them, bindViews must precede initAdapters and setListeners, and the presenter
        // exists before onResume runs.
        mainHandler = new Handler(Looper.getMainLooper());
        initVisitData();
        bindViews();
        initAdapters();
        setListeners();
        presenter = new SignRemarkPresenterImpl(this);
    }

    private void updateAttachmentSize() {
        if (attachments != null && !attachments.isEmpty()) {
            long totalSize = 0l;
            for (int i = 0; i < attachments.size(); i++) {
                totalSize += attachments.get(i).getSize();
            }
            // Shows 60% of the summed sizes, so 2,000,000 bytes of photos display as the formatted
            // size of 1,200,000 bytes.
            String size = StringUtils2.formatFileSize((long) (totalSize * 0.6));
            sizeText.setText(getString(R.string.checkin_sign_add_remark_add_pic_size, size));
            sizeLayout.setVisibility(View.VISIBLE);
        } else {
            sizeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 提交信息，上传照片
     */
    private void submitSign() {
        // Without a network nothing is uploaded or returned, and the user stays on this screen.
        if (!ClickUtils.isNetworkAvailable()) {
            ToastUtils.showWithDuration(MobileSignAddRemarkActivity.this,
                    R.string.checkin_pic_upload_failed_notnetwork, 1);
            return;
        }
        // The loading dialog appears only when there are photos, matching the dismiss in
        // uploadNextAttachment, which is guarded by the same count.
        if (attachments.size() > 0) {
            LoadingDialogHelper.getInstance().show(MobileSignAddRemarkActivity.this,
                    MelvenixApplication.E().getString(R.string.checkin_pic_upload_solving));
        }
        uploadNextAttachment();
    }

    /***********************************
     * util
     **************************************/

    private void openWatermarkPhoto(String pic) {
        // The file's rotation degree and its own path as thumbnail are attached to the image
        // passed on.
        int degree = FileUtils2.getRotateDegree(pic);
        ImageUrl yzjImgUrl = new ImageUrl(pic);
        yzjImgUrl.setThumbUrl(pic);
        yzjImgUrl.setRotateDegree(degree);

        // Request code 5 brings the watermarked photo back to onActivityResult; the current place
        // name is passed along with the image.
        DAttendPhotoWaterMarkActivity.start(this,
                200,
                locationText.getText().toString(),
                yzjImgUrl,
                5);
    }

    /***********************************
     * implements
     **************************************/

    @Override
    public void setRemarkVisible(boolean vip) {
        // Remembered so the result Intent reports it; INVISIBLE keeps the list's layout space
        // while hidden.
        this.isCrmVip = vip;
        visitListView.setVisibility(vip ? View.VISIBLE : View.INVISIBLE);
        visitHintView.setVisibility(vip ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Not a new check-in: ask the presenter, whose onModeChanged calls setRemarkVisible; a new
        // check-in relies on the flag read from the Intent.
        if (!isNewCheckin) {
            presenter.refresh();
        } else {
            if (isCrmVip) {
                visitListView.setVisibility(View.VISIBLE);
                visitHintView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initVisitData() {
        visitList = new ArrayList<>();

        Visit visit1 = new Visit();
        visit1.setTitle(getString(R.string.checkin_sign_add_remark_shop_tour));
        visit1.setType("LOOK_STORE");

        Visit visit2 = new Visit();
        visit2.setTitle(getString(R.string.checkin_sign_add_remark_customer_follow_up));
        visit2.setType("CUSTOMER_VISIT");

        // Customer follow-up is added before store tour, so it occupies position 0 in the list.
        visitList.add(visit2);
        visitList.add(visit1);

        // Missing coordinates default to 0 and are returned as such in the result.
        latitude = getIntent().getDoubleExtra("mobile_sign_latitude", 0d);
        longitude = getIntent().getDoubleExtra("mobile_sign_longitude", 0d);
        if (getIntent().hasExtra("mobile_sign_newcheckin")) {
            isNewCheckin = true;
        }
        // The VIP flag keeps its false default unless the extra is present.
        if (getIntent().hasExtra("mobile_sign_newcheckin_crmvip")) {
            isCrmVip = getIntent().getBooleanExtra("mobile_sign_newcheckin_crmvip", false);
        }
    }

    private void bindViews() {
        addressText = findViewById(R.id.tv_add_remark_address);
        locationText = findViewById(R.id.add_remark_tv_location);
        remarkEdit = findViewById(R.id.add_remark_et_remark);
        sizeText = findViewById(R.id.tv_add_remark_size);
        signLayout = findViewById(R.id.capture_sign_layout);
        sizeLayout = findViewById(R.id.layout_addremark_size);
        signImageHelper = new PhotoGridHelper(signLayout);
        visitHintView = findViewById(R.id.tv_addremark);
        visitListView = (ListView) findViewById(R.id.lv_visit);
    }

    private void setListeners() {
        signImageHelper.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each grid item's tag holds its index into the adapter; an UNKNOWN-type item
                // opens the camera, and an image opens the photo filter with request code 2.
                int index = (Integer) view.getTag();
                StatusAttachment attachment = (StatusAttachment) attachmentAdapter
                        .getItem(index);
                if (attachment.getType() == StatusAttachment.AttachmentType.UNKNOWN) {
                    showCameraTip(getString(R.string.checkin_sign_add_remark_camera_tip));
                } else if (attachment.getType() == StatusAttachment.AttachmentType.IMAGE) {
                    ImageUtils.openPhotoFilter(MobileSignAddRemarkActivity.this,
                            attachments, 2, index);
                }
            }
        });

        visitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Single choice: the tapped row toggles and all others clear, so tapping row 0
                // checks it and tapping row 0 again leaves none selected.
                for (int i = 0; i < visitList.size(); i++) {
                    Visit visit = visitList.get(i);
                    if (position == i) {
                        visit.setIsCheck(!visit.isCheck());
                    } else {
                        visit.setIsCheck(false);
                    }
                }
                visitAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initAdapters() {

        // 传入地址
        featureName = getIntent().getStringExtra("mobile_sign_feature_name");
        address = getIntent().getStringExtra("mobile_sign_address");
        locationText.setText(featureName);
        addressText.setText(address);

        // 构造数据
        attachmentAdapter = new AttachmentAdapter(
                getApplicationContext());
        // visitAdapter shares visitList, whose check flags the click listener changes.
        visitAdapter = new VisitListAdapter(getApplicationContext(), visitList);
        attachmentAdapter.setAddDrawable(R.drawable.login_btn_photo_normal_checkin);
        attachmentAdapter.setAttachments(attachments);

        // The photo grid shows at most 5 lines, with spacing taken from dimension resources.
        int maxLines = 5;
        int gridSpacing = (int) getResources().getDimension(
                R.dimen.common_margin_dz1);
        int itemSeparator = (int) getResources().getDimension(
                R.dimen.common_margin_dz5);
        signImageHelper.setMaxLines(maxLines);
        signImageHelper.setGridSpacing(gridSpacing);
        signImageHelper.setItemSeparator(itemSeparator);
        signImageHelper.setAdapter(attachmentAdapter);

        visitListView.setAdapter(visitAdapter);
        // Visit choices start hidden until setRemarkVisible or onResume turns them on.
        visitHintView.setVisibility(View.INVISIBLE);
        visitListView.setVisibility(View.INVISIBLE);
    }

    private void launchCamera() {
        // The target path is stored before launching, so case 1 of onActivityResult can read the
        // photo from it.
        File imgFile = new File(PathUtils.getImageDir(), FileNameUtils.createName(null));
        cameraOutputFile = imgFile;
        ImageUtils.openCamera(this, 1, imgFile);
    }

    // 打开相机并显示提示
    private void showCameraTip(String tip) {
        launchCamera();
        TipDisplayer.show(tip);
    }


    /***********************************
     * upload image
     **************************************/

    /**
     * 逐张上传图片，全部上传后返回结果
     */
    private void uploadNextAttachment() {
        ArrayList<String> filePaths = new ArrayList<>();
        // Finds the first photo without a fileId and leaves uploadIndex at its position. For
        // example, with three photos where only the first has an id, uploadIndex ends at 1 and
        // that photo's thumbnail path is sent. When every photo has an id, uploadIndex equals the
        // list size and the result is returned instead.
        uploadIndex = 0;
        for (StatusAttachment attachment : attachments) {
            if (TextUtils.isEmpty(attachment.getFileId())) {
                filePaths.add(attachment.getThumbUrl());
                break;
            }
            uploadIndex++;
        }
        if (filePaths.size() <= 0) {

            if (attachments.size() > 0) {
                LoadingDialogHelper.getInstance().dismiss();
            }
            // 返回签到信息
            Intent result = new Intent();
            // The remark is trimmed, and blank text becomes an empty string.
            String remark = remarkEdit.getText().toString().trim();
            if (!StringUtils2.hasText(remark)) {
                remark = "";
            }

            result.putExtra("mobile_sign_latitude", latitude);
            result.putExtra("mobile_sign_longitude", longitude);
            result.putExtra("mobile_sign_feature", featureName);
            result.putExtra("mobile_sign_featuredetail", address);
            result.putExtra("mobile_sign_statusment", attachments);
            result.putExtra("mobile_sign_remark", remark);
            // The selected visit comes from the adapter, reflecting the check flags set by the
            // list click listener.
            result.putExtra("mobile_sign_visit", visitAdapter.getSelectedVisit());
            result.putExtra("mobile_sign_newcheckin_crmvip", isCrmVip);
            setResult(RESULT_OK, result);
            finish();
            return;
        }

        // The resolved business type goes to the constructor, while setBizType below sets the
        // plain name separately.
        String bizType = BizTypeResolver.resolve("attendance");

        SendShareLocalFileRequest request = new SendShareLocalFileRequest(
                new Response.ResponseCallback<List<KdFileInfo>>() {
                    @Override
                    protected void onFailure(NetworkException e) {
                        // A failed upload stops the chain; photos uploaded so far keep their
                        // fileId, so the next submit resumes at the first photo still without one.
                        LoadingDialogHelper.getInstance().dismiss();
                        ToastUtils.show(MobileSignAddRemarkActivity.this, R.string.checkin_pic_upload_failed);
                    }

                    @Override
                    protected void onSuccess(List<KdFileInfo> kdFileInfos) {
                        // The first returned file id is stored on the photo at uploadIndex, then
                        // the next pass looks for the next photo without an id.
                        if (kdFileInfos != null && kdFileInfos.size() > 0 && attachments != null && attachments.size() > uploadIndex) {
                            StatusAttachment attachment = attachments
                                    .get(uploadIndex);
                            String fileId = kdFileInfos.get(0).getFileId();
                            attachment.setFileId(fileId);
                            // clearCache runs for the original path only when the returned id is
                            // non-empty.
                            if (!TextUtils.isEmpty(fileId)) {
                                FileSizeUtils.clearCache(attachment
                                        .getOriginalUrl());
                            }
                            uploadNextAttachment();
                        } else {
                            // An empty response shows the failure toast and starts no further
                            // upload.
                            LoadingDialogHelper.getInstance().dismiss();
                            ToastUtils.show(MobileSignAddRemarkActivity.this, R.string.checkin_pic_upload_failed);
                        }
                    }

                }, bizType);
        request.setFilePaths(filePaths);
        // The request is tagged with its own string form.
        request.setTag(request.toString());
        request.setBizType("attendance");
        Logger.info("checkin", "amendcheckin sendsharelocalfilerequest: filePath:"
                + filePaths);
        NetManager.getInstance().sendRequest(request);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved before the superclass call; skipped when no camera has been launched.
        if (cameraOutputFile != null) {
            outState.putSerializable("mobilecheckinaddremarkimgoutputkey",
                    cameraOutputFile);
        }
        super.onSaveInstanceState(outState);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.app.Activity#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the camera target, so a result arriving after recreation still finds its file.
        Serializable file = savedInstanceState
                .getSerializable("mobilecheckinaddremarkimgoutputkey");
        if (file != null) {
            cameraOutputFile = (File) file;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (cameraOutputFile != null) {
                        if (attachmentAdapter != null) {
                            attachmentAdapter
                                    .setAddDrawable(R.drawable.login_btn_photo_normal_checkin_add);
                        }
                        String tmpPicPath = cameraOutputFile.getAbsolutePath();
                        boolean isSave = false;
                        // A missing file also falls back to the returned bitmap; either way the
                        // path then goes to the watermark screen, even if nothing was written.
                        if (cameraOutputFile.exists()) {
                            // 文件小于1000字节时改用返回的位图
                            if (cameraOutputFile.length() < 1000) {
                                isSave = true;
                            }
                        } else {
                            isSave = true;
                        }
                        if (isSave && data != null && data.hasExtra("data")) {
                            Bitmap bitmap = data.getParcelableExtra("data");
                            if (bitmap != null && bitmap.getByteCount() > 0) {
                                FileUtils2.saveBitmap(bitmap, cameraOutputFile.getAbsolutePath());
                            }
                        }
                        openWatermarkPhoto(tmpPicPath);
                    } else {
                        ToastUtils.showText(this, getString(R.string.checkin_sign_add_remark_toast_1));
                    }
                    break;

                case 2:
                    // The photo filter returns the edited list under sl and the modified position
                    // under mdp.
                    ArrayList<StatusAttachment> tempAttachments = (ArrayList<StatusAttachment>) ResourceUtils
                            .cast(data.getSerializableExtra("sl"));
                    if (tempAttachments != null) {

                        int modifiedPos = data.getIntExtra("mdp", -1);
                        // The list is replaced only if something was modified or the count
                        // changed; e.g. 3 photos coming back as 2 triggers replacement, while the
                        // same 3 with mdp -1 leaves it alone.
                        if (modifiedPos >= 0 || attachments.size() != tempAttachments.size()) {

                            // The clear runs immediately while addAttachments adds on a later
                            // main-loop pass, so the list is briefly empty.
                            attachments.clear();
                            addAttachments(tempAttachments);
                        }
                    }
                    break;
                case 5:
                    // The watermarked photo is appended, after being saved by ShareFileHelper when
                    // shouldSavePhoto allows.
                    StatusAttachment attachment = (ImageUrl) ResourceUtils.cast(data.getSerializableExtra("extra_sign_watermark_photo_source"));
                    if (attachment != null) {
                        if (ShareFileHelper.shouldSavePhoto()) {
                            ShareFileHelper.savePhoto(attachment.getOriginalUrl());
                        }

                        ArrayList<StatusAttachment> attachmentsList = new ArrayList<>();
                        attachmentsList.add(attachment);

                        addAttachments(attachmentsList);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The photo grid helper is released and dropped before the superclass teardown.
        signImageHelper.release();
        signImageHelper = null;
        super.onDestroy();
    }

    /**
     * The parameter shadows the field, hence the explicit outer reference inside run.
     */
    private void addAttachments(final ArrayList<StatusAttachment> attachments) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MobileSignAddRemarkActivity.this.attachments.addAll(attachments);

                if (!MobileSignAddRemarkActivity.this.attachments.isEmpty()) {

                    if (MobileSignAddRemarkActivity.this.attachments.size() < 5) {
                        attachmentAdapter.setFull(false);
                    }
                } else {
                    attachmentAdapter.setFull(false);
                }

                attachmentAdapter.notifyDataSetChanged();
                // The size line is refreshed after every list change.
                updateAttachmentSize();
            }
        });
    }

    @Override
    protected void setupTopBar() {
        super.setupTopBar();
        titleBar.setTopTitle(R.string.checkin_type_outer);
        titleBar.setRightBtnText(ResourceUtils.getStringRes(R.string.act_mobile_sign_add_remark_btn_remark_confirm_text));
        titleBar.setRightBtnStatus(View.VISIBLE);
        titleBar.setTitleBgColorAndStyle(R.color.fc5, false, true);
        titleBar.setSystemStatusBg(this);
        // The confirm button is the only path into submitSign.
        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSign();
            }
        });
    }


}
