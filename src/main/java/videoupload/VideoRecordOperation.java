/*
 * Records a video with the camera for a light-app caller and returns its local id, duration, size
 * and thumbnail id. execute registers for activity results and, once storage permission is
 * granted, launches CameraPicker to write a new file into the network's video directory. On an OK
 * result, onActivityResult shows a loading dialog and builds a JPEG thumbnail on a background task
 * before succeeding; a cancel is turned into an error code. The listener is unregistered after
 * every result.
 */
package videoupload;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.melvenix.android.domain.StatusAttachment;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.V9LoadingDialog;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.LightAppOperation;
import com.nbg.melvenix.client.R;
import com.galvonex.android.service.base.IProguard;
import com.galvonex.camera.CameraPicker;
import com.galvonex.utils.PathUtils;
import com.galvonex.utils.FileNameUtils;

import task.AsyncTaskRunner;

import util.ToastUtils;

import z9.TaskItem;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import wc.DeviceIdHolder;
import wc.PermissionAware;

import image.FileHelper;

import listener.ActivityResultListener;

public class VideoRecordOperation extends LightAppOperation<IProguard, DeviceIdHolder> implements ActivityResultListener, PermissionAware {
    /**
     * Despite its name, this holds the network id from the holder; it is passed to getVideoDir and
     * getThumbnailDir.
     */
    private String saveDir;

    /**
     * Codes and messages passed to failWithCode: 100 for a missing permission and 200 for a failed
     * or cancelled recording.
     */
    private final int permissionErrorCode = 100;
    private final String permissionErrorMessage = "权限错误";

    private final int cameraErrorCode = 101;
    private final String cameraErrorMessage = "无法录视频";

    private final int recordFailedCode = 200;
    private final String recordFailedMessage = "录视频失败，请重试";

    /**
     * Created for each OK result and dismissed in both task callbacks.
     */
    private V9LoadingDialog loadingDialog;

    @Override
    protected void execute(IProguard iProguard, DeviceIdHolder deviceIdHolder) {
        if (deviceIdHolder != null)
            saveDir = deviceIdHolder.getNetworkId();
        // Registered before the camera launches so that its result reaches onActivityResult.
        activityResultManager.register(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The camera starts only inside the storage-permission callback.
                FileNameUtils.runWithStoragePermission(VideoRecordOperation.this.activity, new Runnable() {
                    @Override
                    public void run() {
                        CameraPicker.startVideo(VideoRecordOperation.this.activity, buildVideoPath(saveDir),
                                2, requestCode);
                    }
                });
            }
        });
    }

    private static String buildVideoPath(String networkId) {
        // Each recording gets a fresh file name in the network's video directory.
        String fileName = FileNameUtils.newVideoFileName(null);
        return PathUtils.getVideoDir(networkId) + fileName;
    }

    @Override
    public String[] requestPermission() {
        return new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        };
    }

    @Override
    public boolean onPermissionDenied(String[] strings) {
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, final Intent data) {
        // OK result; the requestCode argument is not compared.
        if (resultCode == /*Activity.RESULT_OK*/-1) {

            loadingDialog = new V9LoadingDialog(activity, R.style.v9DialogStyle);
            loadingDialog.show();
            // Both values come from the camera's extras; the duration defaults to 0 when absent.
            final String videoPath = data.getStringExtra("intent_local_path_of_video");
            final int duration = data.getIntExtra("intent_the_time_of_video", 0);
            final StatusAttachment attachment = new StatusAttachment(videoPath);
            // The size is measured from the file on disk.
            attachment.setSize(new File(videoPath).length());
            attachment.setType(StatusAttachment.AttachmentType.VIDEO);
            // Thumbnail work runs on the shared executor, and onFail or onSuccess then dismiss the
            // dialog.
            AsyncTaskRunner.getInstance().getExecutor().submit(new TaskItem<StatusAttachment>(attachment) {

                @Override
                public void doInBackground(StatusAttachment attachment, Context context) throws AbsException {
                    Bitmap bitmap = FileHelper.createVideoThumbnail(attachment
                            .getOriginalUrl(), 1);
                    // A null bitmap is turned into an AbsException so that onFail runs.
                    if (bitmap == null) {
                        throw new AbsException("createVideoThumbnail fail!");
                    }
                    String localId = com.dornemex.xuntong.lightapp.runtime.sa.utils.LocalIdUtils.toLocalId(attachment.getOriginalUrl());
                    String thumbnailPath = PathUtils.getThumbnailDir(saveDir) +
                            localId;
                    // Every ".mp4" in the path becomes ".jpg"; for example, local id v1.mp4 gives
                    // the thumbnail directory plus v1.jpg.
                    thumbnailPath = thumbnailPath.replace(".mp4", ".jpg");
                    attachment.setThumbUrl(thumbnailPath);
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(new File(thumbnailPath));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                    } catch (Exception e) {
                        throw new AbsException(e);
                    } finally {
                        // Recycled in finally whether or not compress succeeded.
                        bitmap.recycle();
                    }
                }

                @Override
                public void onFail(int taskId,
                                   StatusAttachment item, AbsException e) {
                    // The user sees a toast, and the caller gets code 200.
                    loadingDialog.dismiss();
                    ToastUtils.show(activity,
                            R.string.video_processing_failed,
                            1);
                    failWithCode(recordFailedCode, recordFailedMessage);
                }

                @Override
                public void onSuccess(int taskId, StatusAttachment item) {
                    loadingDialog.dismiss();
                    JSONObject json = new JSONObject();
                    try {
                        // localId and thumbnailId are both derived with toLocalId from the stored
                        // file paths.
                        json.put("localId", com.dornemex.xuntong.lightapp.runtime.sa.utils.LocalIdUtils.toLocalId(item.getOriginalUrl()));
                        json.put("duration", duration);
                        json.put("size", item.getSize());
                        json.put("thumbnailId", com.dornemex.xuntong.lightapp.runtime.sa.utils.LocalIdUtils.toLocalId(item.getThumbUrl()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        failWithCode(recordFailedCode, recordFailedMessage);
                        return;
                    }
                    succeed(json);
                }
            }, activity);
        } else if (resultCode == /*Activity.RESULT_CANCELED*/0) {
            // Cancel mapping: error_code "no_permission" gives 100; any other code, no extra or
            // null data gives 200. Result codes other than OK and cancel fail nothing.
            if (data != null) {
                if (data.hasExtra("error_code")) {
                    String errorCode = data.getStringExtra("error_code");
                    if (errorCode.equals("no_permission")) {
                        failWithCode(permissionErrorCode, permissionErrorMessage);
                    } else {
                        failWithCode(recordFailedCode, recordFailedMessage);
                    }
                } else {
                    failWithCode(recordFailedCode, recordFailedMessage);
                }
            } else {
                failWithCode(recordFailedCode, recordFailedMessage);
            }
        }
        // Unregistered after every result code, then returns false.
        activityResultManager.unregister(this);
        return false;
    }

    /**
     * Request code passed to CameraPicker.
     */
    private static int requestCode = 1001;
}
