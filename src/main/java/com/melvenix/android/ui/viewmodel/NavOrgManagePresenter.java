/*
 * Lets the user set a team photo: onFinish opens a choice between camera and gallery,
 * onActivityResult routes each returned request code through cropping, and the cropped file is
 * uploaded and then registered as the team photo. imageFile is the state shared along that chain,
 * since it is recreated before each capture or crop and the crop result is read back from it. The
 * hosting Activity must forward its onActivityResult calls here, and setPresenter must supply the
 * listener before an upload finishes.
 */
package com.melvenix.android.ui.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import task.AsyncTaskRunner;

import app.util.FileUtils2;
import app.util.ImageUtils;
import util.StringUtils2;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.message.openserver.SetTeamPhotoRequest;
import com.dornemex.eas.eclite.message.openserver.SetTeamPhotoResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.nbg.melvenix.client.R;
import com.galvonex.care.service.ICareService;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.SendShareLocalFileRequest;
import com.galvonex.utils.FileUriUtils;
import com.galvonex.utils.PathUtils;

import logging.Logger;

import views.TeamPhotoListener;

import app.biz.BizTypeResolver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 团队管理表现器实现
 */
public class NavOrgManagePresenter implements NavOrgPresenterContract {
    private Context context;
    private Activity activity;
    /**
     * The three request codes differ so onActivityResult can tell camera, gallery and crop results
     * apart.
     */
    public final int REQUEST_TAKE_PHOTO = 10;
    public final int REQUEST_PICK_IMAGE = 11;
    public final int REQUEST_CROP = 12;
    private Uri imageUri = null;
    File imageFile;
    private String currentPath;
    TeamPhotoListener view;
    public NavOrgManagePresenter(Context context) {
        this.context = context;
        activity = (Activity) context;
    }

    private void takePhoto() {//拍照流程
        // A fresh target file must be set as imageFile before the camera starts, because the photo
        // is later read back from it.
        createImageFile();
        ImageUtils.openCamera(activity, REQUEST_TAKE_PHOTO, imageFile);
    }

    // Crops the photo just taken; below API 24 the photo is moved to a temp file first
    private void launchCamera() {
        // Asks the media scanner to index the new photo so it shows up for other apps.
        refreshMediaStore(imageFile);
        Intent intent2;
        if (Build.VERSION.SDK_INT > 23) {//高版本设置intent
            // On API 24 and above the file is shared through the app's FileProvider authority, and
            // the crop reads from and writes to the same file.
            intent2 = ImageUtils.createCropIntent(activity.getApplicationContext(), imageFile, FileProvider.getUriForFile(activity, "com.nbg.melvenix.client.fileprovider", imageFile), true);
        } else {//低版本设置intent
            File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
            // Below API 24 the capture is renamed to a .tmp file and a new imageFile is made, so
            // the crop reads the old photo and writes into a separate file.
            imageFile.renameTo(tmpFile);
            createImageFile();
            intent2 = ImageUtils.createCropIntent(context, imageFile, FileUriUtils.fromFile(tmpFile), true);
        }
        activity.startActivityForResult(intent2, REQUEST_CROP);
    }

    private void uploadFile(final String filePath) {//上传图片
        if (StringUtils2.isBlank(filePath)) {
            return;
        }
        AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<Object>() {
            SetTeamPhotoResponse serverResult = new SetTeamPhotoResponse();
            Response<List<KdFileInfo>> response;
            Exception error;
            @Override
            public void onExecute(Object obj) throws AbsException {
                if (StringUtils2.isBlank(filePath)) {
                    return;
                }
                String path = filePath;
                List<String> filePaths = new ArrayList();
                if (!TextUtils.isEmpty(path)) {
                    filePaths.add(path);
                }
                String bizType;
                bizType = BizTypeResolver.resolve("common");
                SendShareLocalFileRequest sendShareLocalFileRequest = new SendShareLocalFileRequest(null, bizType);
                sendShareLocalFileRequest.setFilePaths(filePaths);
                sendShareLocalFileRequest.setBizType("common");
                try {
                    response = NetManager.getInstance().performRequest(sendShareLocalFileRequest);
                    List<KdFileInfo> fileInfos = response.getResult();         //获取返回体信息
                    int size = filePaths.size();
                    // The id is taken from the first entry only when the server returns exactly as
                    // many file infos as paths were sent, here one for one.
                    if (response.isSuccess() && fileInfos != null && size == fileInfos.size()) {//判断是否成功，返回结果不为空，传的文件长度等于返回的Data中的文件字段长度
                        String fileId = fileInfos.get(0).getFileId();
                        SetTeamPhotoRequest photoRequest = new SetTeamPhotoRequest();
                        // The uploaded file id is then registered as the team photo for the
                        // current user and network; the answer fills serverResult, which onSuccess
                        // reads.
                        photoRequest.userId = UserPrefs.getWbUserId();
                        photoRequest.networkId = UserPrefs.getNetworkId();
                        photoRequest.fileId = fileId;
                        NetworkClient.execute(photoRequest, serverResult);
                    }
                } catch (Exception e) {
                    // A failure in either request is logged and kept, so onSuccess can report its
                    // cause instead of judging only from serverResult.
                    Logger.e("NavorgManagePresenter", e.getMessage());
                    error = e;
                }
            }

            @Override
            public void onSuccess(Object obj) {
                if (serverResult.isSuccess()) {
                    // The server's photo URL is preferred; when it is blank the local file path is
                    // passed on instead.
                    if (!StringUtils2.isBlank(serverResult.photoUrl)) {
                        view.onPhotoUploaded(serverResult.photoUrl);
                    } else {
                        view.onPhotoUploaded(filePath);
                    }
                } else {
                    view.onPhotoUploadFailed(error != null ? error.getMessage() : serverResult.getError());
                }
            }

            @Override
            public void onFailure(Object obj, AbsException exception) {
                view.onPhotoUploadFailed(exception.getMessage());
            }
        });
    }

    private void showPickOptions() {//传字符串数组，显示选择拍照还是照片
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Item order matters: index 0 is take picture and index 1 choose picture, matching the
        // switch below.
        String[] data = new String[]{context.getString(R.string.contact_takepicture), context.getString(R.string.contact_choose_picture)};
        builder.setTitle(context.getString(R.string.contact_please_choose_operation));
        builder.setItems(
                data,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                takePhoto();
                                break;
                            case 1:
                                Intent intent = ImageUtils.createPickImageIntent(context);
                                if (intent != null) {
                                    // A null pick intent means no picker starts and the flow stops
                                    // here.
                                    activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
                                }
                            default:
                                break;
                        }
                    }
                });
        AlertDialog dialog = builder.show();
        ICareService.Companion.getInstance().assistAlertDialog(dialog);

    }
    public void createImageFile() {//创建图片文件
        Date date = new Date(System.currentTimeMillis());
        // Names look like IMG_ followed by the formatted date and time, then _0, _1 and so on up
        // to _99, with a .jpg ending.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        String dir = PathUtils.getPhotoDir();
        File result = null;
        // The first name not already on disk is used; if all 100 exist, the loop ends on the _99
        // name anyway.
        for (int i = 0; i < 100; i++) {
            String suffix = "_" + i;
            result = new File(dir, simpleDateFormat.format(date) + suffix + ".jpg");
            if (!result.exists()) {
                break;
            }
        }
        imageFile = result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // A picked image is cropped from the content URI the gallery returned into a newly
                // created imageFile.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    createImageFile();
                    imageUri = data.getData();
                    Intent intent = ImageUtils.createCropIntent(activity.getApplicationContext(), imageFile, imageUri, false);
                    activity.startActivityForResult(intent, REQUEST_CROP);
                }
                break;
            case REQUEST_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    launchCamera();
                }
                break;
            case REQUEST_CROP:
                // Only a successful crop uploads, and its path is kept in currentPath.
                if (resultCode == Activity.RESULT_OK && imageFile != null) {
                    currentPath = imageFile.getAbsolutePath();
                    uploadFile(currentPath);
                }
                break;
        }
    }

    private void refreshMediaStore(File mediaFile) {//媒体库
        // Null is ignored, so a call before any file exists does nothing.
        if (mediaFile == null) {
            return;
        }
        FileUtils2.scanFile(mediaFile.getAbsolutePath(), null);
    }

    @Override
    public void onFinish() {
        // onFinish starts the whole photo flow by showing the source dialog.
        showPickOptions();
    }

    @Override
    public void setPresenter(TeamPhotoListener view) {
        this.view = view;
    }

}
