/*
 * Gets one avatar image for a light app, from the camera or the gallery, and returns it as base64
 * JPEG data. dispose shows a chooser dialog on the main thread, the chosen source is started for a
 * result, and onActivityResult sends each request code to its handler. The camera paths share
 * capturedFile: startCamera sets it, and the capture, crop-start and crop-result handlers read it,
 * so a capture must come before those results. Each successful path ends in sendImageAsBase64,
 * which replies through mResp.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.ui.image.lib.ImageUitls;
import com.nbg.melvenix.client.R;
import com.galvonex.care.service.ICareService;
import com.galvonex.mediapicker.bean.BMediaFile;
import com.galvonex.utils.PathUtils;
import storage.UriUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import codec.Base64Codec;
import image.FileHelper;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import logging.Logger;
import picker.MediaPicker;
import listener.ActivityResultListener;
import task.AsyncTaskRunner;
import app.util.FileUtils2;
import app.util.ImageUtils;
import app.util.ResourceUtils;
import util.StringUtils2;

public class PickAvatarBridge extends BaseAppOperation implements ActivityResultListener {
    public PickAvatarBridge(Activity context, Object... ctxArg) {
        super(context, ctxArg);
    }

    /**
     * File for the latest camera capture or crop output, replaced by each createImageFile call
     * made from startCamera or from the pre-API-24 crop branch.
     */
    private File capturedFile;

    /**
     * The name is built from the current time plus a serial, e.g. IMG_<yyyyMMdd>_<HHmmss>_0.jpg,
     * then _1.jpg if that name exists, and so on. If all 100 names exist, it returns the serial 99
     * name without further checks.
     */
    private File createImageFile() {
        Date date = new Date(System.currentTimeMillis());
        // The quotes keep IMG literal, so only the date and time fields are formatted.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String folder = PathUtils.getImageDir();
        File targetFile = null;
        for (int serial = 0; serial < 100; serial++) {
            targetFile = new File(folder, dateFormat.format(date) + "_" + serial + ".jpg");
            if (!targetFile.exists())
                break;
        }
        return targetFile;
    }

    /**
     * On RESULT_OK it sends capturedFile, the file handed to createCropIntent as its first file
     * argument. A missing file or any other result code fails with an empty message.
     */
    private void onCropResult(int resultCode, Intent res) {
        if (resultCode == Activity.RESULT_OK) {
            if (capturedFile != null) {
                sendImageAsBase64(capturedFile);
            } else {
                mResp.fail("");
            }
        } else {
            mResp.fail("");
        }
    }

    /**
     * Only the first picked file is used, matching the picker's maxCount(1). A missing extra, an
     * empty list or a blank path all fall through to the single fail call.
     */
    private void onMediaPickResult(int resultCode, Intent res) {
        if (resultCode == Activity.RESULT_OK
                && res.hasExtra("EXTRA_MEDIA_PICK_DATA")) {
            List<BMediaFile> chosenFiles = (List<BMediaFile>) ResourceUtils.cast(
                    res.getSerializableExtra("EXTRA_MEDIA_PICK_DATA"));
            if (chosenFiles != null && chosenFiles.size() > 0) {
                String path = chosenFiles.get(0).getPath();
                if (StringUtils2.hasText(path)) {
                    sendImageAsBase64(new File(path));
                    return;
                }
            }
        }
        mResp.fail("");
    }

    /**
     * capturedFile is set before launching so that the result handlers can find the photo.
     */
    private void startCamera(int requestCode) {
        File captureTo = capturedFile = createImageFile();
        ImageUtils.openCamera(mActivity, requestCode, captureTo);
    }

    /**
     * Item 0 starts the camera and item 1 opens the single-image media picker. The camera uses
     * CAPTURE_PHOTO only when requestCode equals PICK_PHOTO; otherwise it uses CAPTURE_PHOTO_CROP,
     * which leads on to cropping.
     */
    private void showPickDialog(int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(ResourceUtils.getString(R.string.ext_173)).setItems(new String[]{ResourceUtils.getString(
                R.string.multexpression_item_camera), ResourceUtils.getString(R.string.contact_choose_picture)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                startCamera(requestCode == RequestCodes.PICK_PHOTO
                                        ? RequestCodes.CAPTURE_PHOTO
                                        : RequestCodes.CAPTURE_PHOTO_CROP);
                                break;
                            case 1:
                                MediaPicker.with(mActivity).maxCount(1).imageOnly(true).startForResult(RequestCodes.PICK_MEDIA);
                                break;
                            default:
                                break;
                        }
                    }
                });
        AlertDialog alert = builder.show();
        ICareService.Companion.getInstance().assistAlertDialog(alert);
    }

    /**
     * The reply is async because it comes from onActivityResult after the user picks. The dialog
     * is shown on the main thread because it is UI work. Later replies go through mResp rather
     * than resp.
     */
    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        super.dispose(req, resp);
        resp.setAsync(true);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showPickDialog(RequestCodes.PICK_AVATAR);
            }
        });
    }

    /**
     * Passes the photo's absolute path to FileUtils2.scanFile with a null second argument; a null
     * file is skipped.
     */
    private void scanMediaFile(File toScan) {
        if (toScan == null)
            return;
        FileUtils2.scanFile(toScan.getAbsolutePath(), null);
    }

    /**
     * Returns true for every request code, including codes that none of the branches match.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodes.CAPTURE_PHOTO) {
            onCaptureResult(resultCode, data);
        } else if (requestCode == RequestCodes.CAPTURE_PHOTO_CROP) {
            onSelectResultCamera(resultCode, data);
        } else if (requestCode == RequestCodes.PICK_MEDIA) {
            onMediaPickResult(resultCode, data);
        } else if (requestCode == RequestCodes.CROP_PHOTO) {
            onCropResult(resultCode, data);
        }
        return true;
    }

    /**
     * Plain capture: scans the photo and sends it as it is, without cropping.
     */
    private void onCaptureResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            scanMediaFile(capturedFile);
            if (capturedFile != null) {
                sendImageAsBase64(capturedFile);
            } else {
                mResp.fail("");
            }
        }
    }

    /**
     * Capture followed by crop. On API 24 and newer, the crop gets a FileProvider content URI for
     * capturedFile. On older versions the photo is renamed to <name>.jpg.tmp, and a fresh
     * capturedFile is created as the crop's file argument. In both cases the crop result comes
     * back under CROP_PHOTO to onCropResult.
     */
    private void onSelectResultCamera(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (capturedFile != null) {
                scanMediaFile(capturedFile);
                Intent intent;
                // SDK_INT > 23 means API 24 or newer.
                if (Build.VERSION.SDK_INT > 23) {
                    Context context = mActivity.getApplicationContext();
                    intent = ImageUtils.createCropIntent(context,
                            capturedFile,
                            FileProvider.getUriForFile(mActivity,
                                    "com.nbg.melvenix.client.fileprovider",
                                    capturedFile),
                            true);
                } else {
                    File dstFile = new File(capturedFile.getAbsolutePath() + ".tmp");
                    capturedFile.renameTo(dstFile);
                    File captureFile = capturedFile = createImageFile();
                    intent = ImageUtils.createCropIntent(mActivity,
                            captureFile,
                            UriUtils.fromFile(dstFile),
                            true);
                }
                mActivity.startActivityForResult(intent, RequestCodes.CROP_PHOTO);
            }
        } else {
            mResp.fail("");
        }
    }

    /**
     * doInBackground copies the file into the app cache for getAppId(). onSuccess then decodes
     * that copy, converts it to bytes and base64-encodes it as {"fileExt":"jpg","fileData":...}.
     * savedPath carries the copy's path from one callback to the other. An exception in onSuccess
     * or a failed background step ends in mResp.fail("").
     */
    private void sendImageAsBase64(File file) {
        AsyncTaskRunner.run(null,
                new AsyncTaskRunner.TaskCallback<String>() {
                    private String savedPath;

                    @Override
                    public void onSuccess(String input) {
                        try {
                            byte[] src = ImageUitls.toByteArray(FileHelper.decodeFile(savedPath, null));
                            String base64 = Base64Codec.encode(src);
                            JSONObject obj = new JSONObject();
                            obj.put("fileExt", "jpg");
                            obj.put("fileData", base64);
                            mResp.success(obj);
                        } catch (Exception ex) {
                            Logger.error("WebActivity",
                                    "toJumpFetchAvatar:" + ex.getMessage());
                            mResp.fail("");
                        }
                    }

                    @Override
                    public void doInBackground(String input) throws AbsException {
                        savedPath = FileHelper.copyToAppCache(file.getAbsolutePath(),
                                getAppId());
                    }

                    @Override
                    public void onFail(String input, AbsException ex) {
                        mResp.fail("");

                    }
                });
    }
}
