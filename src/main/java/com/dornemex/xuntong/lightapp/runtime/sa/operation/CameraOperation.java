/*
 * Takes a photo for a page request and hands the result to a network request. dispose creates a
 * timestamped file under DCIM/Camera on external storage and keeps it in photoFile. It then starts
 * the system camera with that file as the output and marks the reply as pending. onActivityResult
 * reacts only to the camera request code and reads photoFile to build the request, so dispose must
 * run before the result arrives. Every reply goes through mResp.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.QRAPIRequest;
import com.nbg.melvenix.client.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import listener.ActivityResultListener;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import image.FileHelper;
import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.ToastUtils;

/**
 * 拍照功能
 */
public class CameraOperation extends BaseAppOperation implements ActivityResultListener {

    /**
     * Set by dispose and read by the result handler; it stays null until dispose has run.
     */
    private File photoFile;

    public CameraOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    /**
     * Creates the folder when it is missing and returns a File object only; the file itself is
     * written by the camera app.
     */
    private File createPhotoFile() {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator
                + "DCIM" + File.separator + "Camera" + File.separator);
        dir.mkdirs();
        File file = new File(dir, createPhotoFileName());
        return file;
    }

    /**
     * The quoted 'IMG' is literal text, so names take the form IMG_ plus eight date digits, an
     * underscore, six time digits and .jpg. Two shots taken within the same second get the same
     * name.
     */
    private String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return format.format(date) + ".jpg";
    }

    /**
     * When external storage is not mounted, this shows a toast and returns null. Otherwise it
     * returns an ACTION_IMAGE_CAPTURE intent that tells the camera to write the image to the given
     * file through EXTRA_OUTPUT.
     */
    private Intent createCaptureIntent(Context context,
                                       File file) {

        Intent intent = null;

        if (ImageUtils.isExternalStorageMounted()) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent.putExtra("return-data", false
            );
        } else {
            Toast.makeText(context, "没有sd卡", Toast.LENGTH_LONG).show();
        }
        return intent;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful camera result sends the photo path through QRAPIRequest. Success toasts the
        // server's result text, and both outcomes close the dialog and answer the page.
        if (requestCode != RequestCodes.REQUEST_CAMERA) {
            // Results for other request codes are left to other listeners by returning false.
            return false;
        }
        // Any result other than OK is reported to the page as a user cancel, including the user
        // backing out of the camera.
        if (resultCode != Activity.RESULT_OK) {
            mResp.fail(ResourceUtils.getStringRes(R.string.user_cancel));
            return true;
        }
        LoadingDialogHelper.getInstance().showLoading(mActivity, "");

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Returns without sending anything when no photo file was recorded.
                if (photoFile == null) {
                    return;
                }
                // The request gets the path FileHelper derives from the camera file and the light
                // app's id, not the raw camera path.
                String photoPath = FileHelper.getPhotoPath(photoFile.getAbsolutePath(), getAppId());
                QRAPIRequest request = new QRAPIRequest(new Response.Callback<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // On success the server's result text is both toasted and returned to the
                        // page as data.
                        ToastUtils.showToast(mActivity, result);
                        LoadingDialogHelper.getInstance().dismiss();
                        mResp.success(result);
                    }

                    @Override
                    protected void onFail(NetworkException e) {
                        LoadingDialogHelper.getInstance().dismiss();
                        mResp.fail(e.getMessage());
                    }
                });
                request.setPhotoPath(photoPath);
                NetManager.getInstance().sendRequest(request);
            }
        }).run();

        return false;
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        super.dispose(request, response);
        mResp.setAsync(true);

        // The file is stored in the field before the camera starts, so onActivityResult can find
        // the photo later.
        photoFile = createPhotoFile();
        Intent intent = createCaptureIntent(mActivity, photoFile);
        // Exceptions thrown while starting the activity become a failed reply carrying the
        // exception message, for example when no app can handle the capture intent.
        try {
            mActivity.startActivityForResult(intent, RequestCodes.REQUEST_CAMERA);
        } catch (Exception e) {
            mResp.fail(e.getMessage());
        }
    }
}
