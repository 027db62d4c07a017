/*
 * Handles a request to upload a local video and reports the result through the base class.
 * `uploadVideo` resolves `localId` to a file for the request's network id and reports failure or a
 * 404 when that is not possible. It fetches the shared upload service and registers this handler
 * as its callback. If `compress` is set, the path goes through `compressVideo`; otherwise the
 * original file is uploaded. The upload callbacks report success with the file name and server id,
 * or failure with the message, and then unregister this handler.
 */
package videoupload;

import android.Manifest;
import android.os.SystemClock;
import android.text.TextUtils;

import com.melvenix.android.bizservice.service.LightAppUploadAndDownloadService;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.data.video.VideoUploadData;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseOperation;
import com.dornemex.xuntong.lightapp.runtime.sa.utils.VideoFileUtils;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.PathUtils;
import com.galvonex.utils.FileNameUtils;
import app.util.ResourceUtils;
import service.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jsapi.PermissionAware;
import jsapi.ApiData;

public class VideoUploadHandler extends BaseOperation<VideoUploadData, ApiData>
        implements LightAppUploadAndDownloadService.UploadCallback, PermissionAware {

    /**
     * Assigned in `uploadVideo` before any upload starts; the callbacks below depend on it being
     * set.
     */
    private LightAppUploadAndDownloadService uploadService;

    private void compressVideo(String path, String targetGroupId) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The output goes to a `videoCompress` folder under the network's cache directory, created
        // on first use.
        String outputDir = PathUtils.getCacheDir(targetGroupId) + "videoCompress" + File.separator;
        File outFileDir = new File(outputDir);
        if (!outFileDir.exists()) {
            outFileDir.mkdirs();
        }
        String sourceName = VideoFileUtils.getFileName(path);
        // Keeps the source file name; when none can be read, the name is the thread-time
        // milliseconds plus `.mp4`, for example `5321.mp4`.
        String fileName = TextUtils.isEmpty(sourceName) ? SystemClock.currentThreadTimeMillis() + ".mp4" : sourceName;
        // Passes the source path and the output path. The callback then uploads the output file on
        // `onSuccess` or the source file on `a()`, using the same arguments as the direct upload.
        com.iceteck.silicompressorr.a_2.a(path, outputDir + fileName, new com.iceteck.silicompressorr.a_2.a_3() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                List<String> fileList = new ArrayList<>();
                fileList.add(outputDir + fileName);
                uploadService.upload(fileList, true, targetGroupId, "temp");
            }

            // Compression failed: upload the original file instead
            @Override
            public void a() {
                List<String> fileList = new ArrayList<>();
                fileList.add(path);
                uploadService.upload(fileList, true, targetGroupId, "temp");
            }

            @Override
            public void onProgress(float percent) {
            }
        });
    }

    @Override
    protected void uploadVideo(VideoUploadData data, ApiData apiData) {
        // Stays null when no `ApiData` is given; it is then passed as null to the file lookup, the
        // cache path and the upload.
        String networkId = null;
        if (apiData != null) {
            networkId = apiData.getNetworkId();
        }
        if (data != null && !TextUtils.isEmpty(data.localId)) {
            File file = FileNameUtils.getFile(this.activity, data.localId, networkId);
            if (file.exists()) {
                uploadService = DownloadManager.getUploadService();
                // Registered before any upload begins so the result is delivered to this handler.
                uploadService.registerCallback(this);
                if (data.compress) {
                    compressVideo(file.getAbsolutePath(), networkId);
                } else {
                    List<String> fileList = new ArrayList<>();
                    fileList.add(file.getAbsolutePath());
                    uploadService.upload(fileList, true, networkId, "temp");
                }
            } else {
                // A `localId` that resolves to no existing file is reported as error 404. A
                // missing request or an empty `localId` instead goes to `returnFail` below.
                returnError(404, ResourceUtils.getStringRes(R.string.js_bridge_15));
            }
        } else {
            returnFail(ResourceUtils.getStringRes(R.string.js_bridge_2));
        }
    }

    @Override
    public void onUploadFailed(String errorMsg) {
        returnFail(errorMsg);
        // Unregisters only after reporting, so this handler receives no results from later uploads
        // on the shared service.
        uploadService.unregisterCallback(this);
    }

    @Override
    public void onUploadSuccess(String fileName, String fileId, String fileUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fileName", fileName);
            // The service's file id is reported to the caller under the key `serverId`.
            jsonObject.put("serverId", fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        returnSuccess(jsonObject);
        uploadService.unregisterCallback(this);
    }

    @Override
    public boolean handlePermissionResult(String[] args) {
        return false;
    }

    @Override
    public String[] requestPermission() {
        // Asks for network access and network-state permissions before the operation runs.
        return new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
    }
}
