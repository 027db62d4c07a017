/*
 * Photo sign-in screen: the user takes up to five camera photos, each passed through a watermark
 * screen before it joins the shared attachment list, adds a remark and picks the inner or outer
 * sign type. On submit, photos without a server file id are uploaded one at a time, chained
 * through the upload callback, and the presenter signs once every attachment has an id. The
 * presenter reports back through the SignCallback methods. On success, or when a token can be
 * fetched after certain failures, a PictureSignBean is returned to the caller through setResult
 * and the screen finishes. The attachments list, uploadIndex, lastPhotoTime and signType are
 * shared between the click handlers, activity results and network callbacks.
 */
package com.galvonex.checkin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.ImageUrl;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.domain.StatusAttachment;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.AttachmentAdapter;
import com.nbg.melvenix.client.R;
import com.galvonex.care.service.ICareService;
import com.galvonex.checkin.data.DAttendClockTokenBean;
import com.galvonex.checkin.data.PictureSignBean;
import com.galvonex.checkin.homepage.model.SignContract;
import com.galvonex.checkin.homepage.model.SignOutPresenter;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.SendShareLocalFileRequest;
import com.galvonex.utils.FileNameUtils;
import com.galvonex.utils.PathUtils;
import com.galvonex.utils.SignCacheManager;

import app.util.ActivityUtils;
import app.util.FileUtil;
import app.util.FileUtils2;
import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.StringUtils2;
import app.util.TipDisplayer;
import util.ToastUtils;


import helper.AttendFileUtils;
import sign.SignFlowNavigator;
import sign.SignTokenFetcher;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import files.FileSizeUtils;
import app.biz.BizTypeResolver;
import location.LocationService;
import photo.PhotoGridHelper;

/**
 * 外勤照片签到补充页
 */
public class MobileSignAndUploadPictureActivity extends SwipeBackActivity implements SignContract.SignCallback {
    /**
     * 签到图片最大数量限制
     */
    private static final int MAX_IMAGE_COUNT = 5;

    /**
     * Request codes used to tell apart the gallery browser, the camera and the watermark screen in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_BROWSEGALLERY = 2;
    private static final int REQUEST_CODE_TAKEPHOTO = 8;
    private static final int REQUEST_WATERMARK_PHOTO = 5;

    private PhotoGridHelper photoGrid;
    private AttachmentAdapter adapter;
    /**
     * Photos chosen for this sign-in, in display order; the adapter is given this list and is
     * notified after every change to it.
     */
    protected ArrayList<StatusAttachment> attachments = new ArrayList<>();
    /**
     * Target file for the camera capture in progress; it is kept across instance-state save and
     * restore so the capture result can still find it.
     */
    private File outputFile;
    private String configId;
    private String recordId;
    private String remark;
    private EditText remarkEdit;
    /**
     * Time of the last attachment refresh; onSubmitClick rejects a submit made ten minutes or more
     * after it.
     */
    private long lastPhotoTime;
    private TextView typeText;
    /**
     * 1 means inner sign and 2 means outer sign; it defaults to 2 and is changed only by the type
     * dialog.
     */
    private int signType = 2;
    private SignOutPresenter presenter;
    private LinearLayout sizeLayout;
    private TextView sizeText;

    /**
     * With a null requestCode the screen is started without expecting a result, so the caller
     * never receives the sign result extra.
     */
    public static void start(Activity act, @Nullable ArrayList list, String id, String configId, @Nullable Integer requestCode) {
        Intent data = new Intent(act, MobileSignAndUploadPictureActivity.class);
        if (list != null)
            data.putExtra("mobile_sign_take_picture_pic_list_key", list);
        data.putExtra("mobile_sign_config_id", configId);
        data.putExtra("mobile_remove_record_id", id);
        if (requestCode != null)
            act.startActivityForResult(data, requestCode);
        else
            act.startActivity(data);
    }

    private void updateSizeHint() {
        if (attachments == null || attachments.isEmpty()) {
            sizeLayout.setVisibility(View.GONE);
            return;
        }
        //含有附件图片
        long fileszie = 0;
        for (int i = 0; i < attachments.size(); i++) {
            fileszie += attachments.get(i).getSize();
        }
        // Shows 70% of the summed attachment sizes; for example, photos totalling 1,000,000 bytes
        // are shown as the formatted size of 700,000.
        String textSize = StringUtils2.formatFileSize((long) (fileszie * 0.7));
        sizeText.setText(ResourceUtils.formatString(R.string.checkin_sign_add_remark_add_pic_size, textSize));
        sizeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 剔除并提示失败的图片
     *
     * @param images
     */
    private void removeFailedImages(List<StatusAttachment> images) {
        if (images == null) {
            return;
        }
        boolean present = false;
        // Removes through the iterator so that entries can be dropped while the loop is running;
        // one toast covers any number of removals.
        for (Iterator<StatusAttachment> it = images.iterator(); it.hasNext(); ) {
            StatusAttachment a = it.next();
            String orignPath = a.getThumbUrl();
            if (!FileUtil.exists(orignPath)) {
                it.remove();
                present = true;
            }
        }
        if (present) {
            ToastUtils.show(this, R.string.checkin_image_process_fail);
        }
    }

    /**
     * 上传失败
     */
    private void showUploadFailed() {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtils.show(MelvenixApplication.getContext(), R.string.checkin_pic_upload_failed);
    }

    @Override
    public void onSignSuccess(PictureSignBean result) {
        LoadingDialogHelper.getInstance().dismiss();
        if (result == null) {
            return;
        }
        // Maps the server type to the result type the caller expects: 1 becomes 5, 2 becomes 6,
        // and any other value passes through unchanged.
        if (result.getType() == 1) {//内勤
            result.setType(5);
        } else if (result.getType() == 2) {//外勤
            result.setType(6);
        }
        result.setSignOffline(false);
        // Carries the record id received in the launching intent back to the caller.
        result.setRemoveRecordId(recordId);
        vibrate();
        clearSignState();
        Intent intent = new Intent();
        intent.putExtra("mobile_sign_take_picture_result_key", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void clearSignState() {
        SignCacheManager.getInstance().clear();
    }

    private void openWatermarkPhoto(String filePath) {
        int degree = FileUtils2.readRotateDegree(filePath);
        ImageUrl imageUrl = new ImageUrl(filePath);
        imageUrl.setThumbUrl(filePath);
        imageUrl.setRotateDegree(degree);
        DAttendPhotoWaterMarkActivity.start(this, 300, "", imageUrl, REQUEST_WATERMARK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_BROWSEGALLERY:
                if (data == null) {
                    return;
                }
                // The browser returns its edited list under "sl" and a changed position under
                // "mdp". The local list is replaced only when a position was reported or the size
                // differs, for example after a photo is deleted.
                ArrayList<StatusAttachment> browseAttachments = (ArrayList<StatusAttachment>) ResourceUtils.cast(data.getSerializableExtra("sl"));
                int modifyChangedPos = data.getIntExtra("mdp", -1);
                if (browseAttachments != null && (modifyChangedPos >= 0 || attachments.size() != browseAttachments.size())) {
                    attachments.clear();
                    attachments.addAll(browseAttachments);
                    refreshAttachments();
                }
                break;
            case REQUEST_CODE_TAKEPHOTO:
                if (outputFile != null) {
                    String pathName = outputFile.getAbsolutePath();
                    // If the camera left no file, or one under 1000 bytes, the thumbnail bitmap
                    // returned in the "data" extra is written to the same path so the watermark
                    // step still has an image.
                    if (outputFile == null || !outputFile.exists() || outputFile.length() < 1000) {//拍照文件缺失时改用返回的图片
                        if (data != null && data.hasExtra("data")) {
                            Bitmap b = (Bitmap) data.getParcelableExtra("data");
                            if (b != null && b.getByteCount() > 0) {
                                FileUtils2.saveBitmap(b, pathName);
                            }
                        }
                    }
                    openWatermarkPhoto(pathName);
                } else {
                    ToastUtils.showText(this, ResourceUtils.getString(R.string.checkin_sign_add_remark_toast_1));
                }
                break;
            case REQUEST_WATERMARK_PHOTO:
                ImageUrl imageUrl = (ImageUrl) ResourceUtils.cast(data.getSerializableExtra("extra_sign_watermark_photo_source"));
                if (imageUrl != null) {
                    // A photo only joins the list after the watermark screen returns it;
                    // refreshAttachments then drops it if its thumbnail file is missing.
                    attachments.add(imageUrl);
                    refreshAttachments();
                }
                break;
            default:
        }

    }

    private void initViews() {
        remarkEdit = (EditText) this.findViewById(R.id.et_mobilesign_takepicture);
        LinearLayout root = (LinearLayout) this.findViewById(R.id.capture_sign_layout);
        sizeLayout = (LinearLayout) this.findViewById(R.id.layout_picsign_size);
        photoGrid = new PhotoGridHelper(root);
        typeText = (TextView) this.findViewById(R.id.tv_type);
        sizeText = (TextView) this.findViewById(R.id.tv_picsign_size);

        // 图片适配器  无数据，默认
        adapter = new AttachmentAdapter(getApplicationContext());
        adapter.setAddIconRes(R.drawable.login_btn_photo_normal_checkin_add);
        adapter.setData(attachments);
        // Caps the grid at MAX_IMAGE_COUNT items, which limits the photos a user can add.
        photoGrid.setMaxCount(MAX_IMAGE_COUNT);

        photoGrid.setHorizontalSpacing((int) getResources().getDimension(R.dimen.common_margin_dz1));
        photoGrid.setVerticalSpacing((int) getResources().getDimension(R.dimen.common_margin_dz5));
        photoGrid.setAdapter(adapter);
        photoGrid.setOnItemClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                StatusAttachment vault = (StatusAttachment) adapter.getItem(pos);
                // An UNKNOWN-type item stands for the add tile and opens the camera; an image item
                // opens the browser at its position so it can be viewed or removed.
                if (vault.getType() == StatusAttachment.AttachmentType.UNKNOWN) {
                    takePhotoWithTip(ResourceUtils.getString(R.string.mobilesign_locatefailed_opencamera_sign));
                } else if (vault.getType() == StatusAttachment.AttachmentType.IMAGE) {
                    ImageUtils.openPhotoFilter(MobileSignAndUploadPictureActivity.this, attachments, MobileSignAndUploadPictureActivity.REQUEST_CODE_BROWSEGALLERY, pos);
                }
            }
        });

        //签到类型点击监听
        findViewById(R.id.class_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showTypeDialog();
            }
        });

        typeText.setText(getString(R.string.checkin_type_outer));
        // Keeps signType in step with the label that was just set, so outer is the default choice.
        signType = 2;
    }

    /**
     * 提交按钮事件
     */
    private void onSubmitClick() {
        if (attachments == null || attachments.isEmpty()) {
            ToastUtils.showText(this, getString(R.string.checkin_sign_pic_toast_least_one_photo));
            return;
        }
        // 10 * 60 * 1000 is 600,000 ms. Once that much time has passed since the last refresh, the
        // photos are discarded and editing is switched off instead of submitting them.
        if (System.currentTimeMillis() - lastPhotoTime >= 10 * 60 * 1000) {//超过10分钟时提醒
            attachments.clear();
            adapter.setEditable(false);
            adapter.notifyDataSetChanged();
            updateSizeHint();
            ToastUtils.show(this, getString(R.string.checkin_sign_pic_toast_timeout));
            return;
        }
        remark = remarkEdit.getText().toString();
        if (StringUtils2.isBlank(remark)) {
            ToastUtils.showText(this, getString(R.string.checkin_sign_pic_toast_remark_location));
            return;
        }

        // The loading dialog is shown only when the activity is still alive. Every later path
        // dismisses it: upload failure, submitSign or the sign callbacks.
        if (attachments.size() > 0 && !ActivityUtils.isFinishing(MobileSignAndUploadPictureActivity.this)) {
            LoadingDialogHelper.getInstance().show(MobileSignAndUploadPictureActivity.this, MelvenixApplication.getContext().getString(R.string.checkin_pic_upload_solving));
        }
        uploadPendingFiles();
    }

    /**
     * 提交照片签到
     */
    private void submitSign() {
        LoadingDialogHelper.getInstance().dismiss();
        // File ids are joined with a trailing comma, for example "a,b,". Every attachment has an
        // id here because uploadPendingFiles only calls this once none is missing.
        StringBuilder imageIds = new StringBuilder();
        for (StatusAttachment temp : attachments) {
            imageIds.append(temp.getFileId()).append(",");
        }
        // Local copies of the uploaded photos are deleted before the sign request is sent,
        // whatever its outcome.
        clearCachedFiles(attachments);
        long time = System.currentTimeMillis();
        // The result comes back through onSignSuccess, onSignFailed or onSignRetry.
        titleBar.setRightBtnEnable(false); // a second tap before the answer posts nothing more
        presenter.sign(recordId, imageIds.toString(), signType, remark, configId, time);
    }

    /**
     * 结束当前页面，并提供签到结果给上级页面
     */
    private void finishWithResult(String imageIds, String token, long time) {
        PictureSignBean pictureSignBean = new PictureSignBean(attachments);
        pictureSignBean.setPhotoIds(imageIds);
        pictureSignBean.setFeature(remark);
        pictureSignBean.setConfigId(configId);
        pictureSignBean.setTime(time);
        pictureSignBean.setToken(token);
        // Any signType other than 1 is reported as outer, type 6.
        if (signType == 1) {//内勤
            pictureSignBean.setType(5);
        } else {//外勤
            pictureSignBean.setType(6);
        }

        // Marks the result as offline and gives it a locally generated record id, because no
        // server sign succeeded on this path.
        pictureSignBean.setSignOffline(true);
        pictureSignBean.setRecordId(ResourceUtils.generateId()); // 本地生成recordId
        Intent intent = new Intent();
        intent.putExtra("mobile_sign_take_picture_result_key", pictureSignBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void createPhotoFile() {
        // Each capture gets a fresh file in the photo directory, so a new capture never reuses an
        // earlier photo's file.
        String fileName = FileNameUtils.generateName(null);
        outputFile = new File(PathUtils.getPhotoDir(), fileName);
        ImageUtils.takePhoto(this, REQUEST_CODE_TAKEPHOTO, outputFile);
    }

    private void takePhotoWithTip(String tip) {
        createPhotoFile();
        TipDisplayer.show(tip);
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList newUris = (ArrayList) ResourceUtils.cast(intent.getSerializableExtra("mobile_sign_take_picture_pic_list_key"));
            recordId = intent.getStringExtra("mobile_remove_record_id");
            configId = intent.getStringExtra("mobile_sign_config_id");
            if (newUris != null) {
                attachments.addAll(newUris);
            }
        }
        // Runs even without an intent so the size hint and lastPhotoTime are set up. The presenter
        // is created afterwards, so it must exist before any submit can reach submitSign.
        refreshAttachments();
        presenter = new SignOutPresenter(this);
        presenter.setCallback(this);
    }

    /**
     * Every list change goes through here. Missing files are pruned first so the adapter and size
     * hint show only real photos, and the timeout clock restarts.
     */
    private void refreshAttachments() {
        removeFailedImages(attachments);
        adapter.notifyDataSetChanged();
        lastPhotoTime = System.currentTimeMillis();
        updateSizeHint();
    }

    /**
     * 清除附件缓存
     */
    private void clearCachedFiles(List<StatusAttachment> atts) {
        if (ResourceUtils.isEmpty(atts)) {
            return;
        }
        for (StatusAttachment attachment : atts) {
            // Attachments without a file id are skipped, so local files that were never uploaded
            // stay on disk; the retry path in onSignFailed sends those paths instead of ids.
            if (TextUtils.isEmpty(attachment.getFileId())) {
                continue;
            }
            if (AttendFileUtils.isCacheEnabled()) {
                AttendFileUtils.removeCache(attachment.getOriginalUrl());
            }
            FileSizeUtils.deleteFile(attachment.getOriginalUrl());
        }


    }

    /**
     * Position in attachments of the file currently being uploaded; the success callback reads it
     * to know which attachment gets the returned id.
     */
    private int uploadIndex = 0;

    /**
     * @description 逐个上传离线图片
     */
    private void uploadPendingFiles() {
        ArrayList<String> paths = new ArrayList<String>();
        uploadIndex = 0;
        // Finds only the first attachment without a file id. uploadIndex ends at its position, or
        // at the list size when every attachment has an id. For example, if the first of three
        // photos already has an id, uploadIndex is 1 and only the second is uploaded.
        for (StatusAttachment attachment : attachments) {
            if (TextUtils.isEmpty(attachment.getFileId())) {
                paths.add(attachment.getThumbUrl());
                break;
            }
            uploadIndex++;
        }
        // Nothing left to upload, so the chain ends here and the sign request is sent.
        if (paths.size() <= 0) {
            submitSign();
            return;
        }
        String bizType = BizTypeResolver.resolve("attendance");
        SendShareLocalFileRequest request = new SendShareLocalFileRequest(new Response.ResponseCallback<List<KdFileInfo>>() {
            @Override
            protected void onSuccess(List<KdFileInfo> data) {
                // Stores the first returned file id on the attachment at uploadIndex and recurses
                // for the next missing one. An empty reply, or a list that shrank meanwhile,
                // counts as a failed upload.
                if (AttendFileUtils.isNotEmpty(data) && attachments != null && attachments.size() > uploadIndex) {
                    attachments.get(uploadIndex).setFileId(data.get(0).getFileId());
                    uploadPendingFiles();
                } else {
                    showUploadFailed();
                }
            }

            @Override
            protected void onFailure(NetworkException t) {
                showUploadFailed();
            }
        }, bizType);
        request.setFilePaths(paths);
        request.setTag(request.toString());
        request.setBizType("attendance");
        NetManager.getInstance().sendRequest(request);
    }

    private void showTypeDialog() {
        final String[] items = new String[]{getString(R.string.checkin_type_inner), getString(R.string.checkin_type_outer)};
        // Converts signType to the dialog's checked index: 1 maps to item 0 (inner), anything else
        // to item 1 (outer).
        int v = (signType == 1) ? 0 : 1;
        Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.checkin_sign_pic_dialog_title_type).setSingleChoiceItems(items, v,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            typeText.setText(getString(R.string.checkin_type_inner));
                            signType = 1;
                        } else {
                            typeText.setText(getString(R.string.checkin_type_outer));
                            signType = 2;
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(ResourceUtils.getString(R.string.btn_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
        ICareService.Companion.getInstance().assistAlertDialog(dialog);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the pending camera file so a capture result that arrives after the activity was
        // recreated can still be located.
        final Serializable temp = savedInstanceState.getSerializable("mobile_sign_pic_output_key");
        if (temp != null) {
            outputFile = (File) temp;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outputFile != null) {
            outState.putSerializable("mobile_sign_pic_output_key", outputFile);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobilesign_tackpicture);
        initActionBar(this);
        // initViews must run first: readIntentExtras calls refreshAttachments, which needs the
        // adapter and the size views created there.
        initViews();
        readIntentExtras();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location tracking is stopped whenever the screen leaves the foreground.
        LocationService.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        // 解除图片适配器中的资源
        photoGrid.release();
        // The grid reference is cleared after release so it cannot be used again after destroy.
        photoGrid = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public void onSignRetry() {
        LoadingDialogHelper.getInstance().dismiss();
        // Hides the loading dialog and leaves the retry flow to SignFlowNavigator.
        SignFlowNavigator.handleRetry(MobileSignAndUploadPictureActivity.this);
    }

    @Override
    public void onSignFailed(int code, String msg, PictureSignBean data) {
        titleBar.setRightBtnEnable(true);
        // Code 1006 shows the time-mismatch message. The listed codes show a generic error. Any
        // other code falls through to a token fetch that produces an offline result.
        if (code == 1006) {//时间校验不对
            LoadingDialogHelper.getInstance().dismiss();
            ToastUtils.show(MelvenixApplication.getContext(), R.string.mobilesign_time_wrong);
            return;
        }
        if (code == 1111 || code == 2222 || code == 1004 || code == 1005 || code == -2) {
            LoadingDialogHelper.getInstance().dismiss();
            ToastUtils.show(MelvenixApplication.getContext(), R.string.checkin_dialog_signin_error);
            return;
        }

        //重新请求签到
        SignTokenFetcher.fetch(new SignTokenFetcher.SignTokenCallback() {
            @Override
            public void onSuccess(DAttendClockTokenBean Token) {
                LoadingDialogHelper.getInstance().dismiss();
                // A missing or empty token ends with an error toast and the screen stays open.
                if (Token != null && !TextUtils.isEmpty(Token.getToken())) {
                    StringBuilder imageIds = new StringBuilder();
                    // Uses the server file id where an upload succeeded and the local thumbnail
                    // path otherwise. For example, with one uploaded and one pending photo this
                    // gives "id1,/path/b.jpg,".
                    for (StatusAttachment temp : attachments) {
                        if (!TextUtils.isEmpty(temp.getFileId())) {
                            imageIds.append(temp.getFileId()).append(",");
                        } else {
                            imageIds.append(temp.getThumbUrl()).append(",");
                        }
                    }
                    clearCachedFiles(attachments);

                    finishWithResult(imageIds.toString(), Token.getToken(), Token.getTime());
                } else {
                    ToastUtils.show(MelvenixApplication.getContext(), R.string.checkin_dialog_signin_error);
                }
            }

            @Override
            public void onFailure(NetworkException t) {
                //重新请求签到拿token 拿失败之后
                LoadingDialogHelper.getInstance().dismiss();
                ToastUtils.show(MelvenixApplication.getContext(), R.string.checkin_dialog_signin_error);
            }
        });
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setSystemStatusBg(this);
        titleBar.setTitleBgColorAndStyle(R.color.fc5, false, false);
        titleBar.setLeftBtnText(getString(R.string.cancel));
        titleBar.setRightBtnText(getString(R.string.contact_submit));
        titleBar.setTopTitle(R.string.checkin_sign_pic_title);
        // The title bar's right button is the only way to submit, through onSubmitClick.
        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmitClick();
            }
        });
    }
}
