/*
 * Delivers a server-stored video to a light-app caller as a local file. execute checks that
 * serverId is present and that the local path built from it stays inside the network's video
 * directory. If the file already exists with nonzero length it is used directly; otherwise a
 * resumable download is started with an openToken header, and progress events are reported to JS.
 * Both routes end in sendLocalVideo, which makes a thumbnail, reads the duration and succeeds with
 * a JSON description.
 */
package videoupload;

import android.Manifest;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import cl.NetworkManager;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.data.prefs.UserPrefs;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.data.video.VideoDownloadData;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.LightAppOperation;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.PathUtils;
import com.galvonex.utils.FileNameUtils;

import d1.DownloadListener;
import d1.DownloadRequest;

import app.util.FileUtils2;
import app.util.ResourceUtils;

import wc.DeviceIdHolder;
import wc.PermissionAware;

import jr.BizTypeResolver;

import vr.TokenManager;

import w0.NetworkClient;

import image.FileHelper;

import files.FileSizeUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDownloadOperation extends LightAppOperation<VideoDownloadData, DeviceIdHolder> implements PermissionAware {
    /**
     * Log tag taken from the runtime class's simple name.
     */
    private final String tag = getClass().getSimpleName();

    /**
     * Shared client from NetworkManager that the download request is started on.
     */
    private NetworkClient httpClient = NetworkManager.getInstance().getClient();

    @Override
    protected void execute(final VideoDownloadData videoDownloadData, DeviceIdHolder deviceIdHolder) {
        // Without a holder, networkId stays null, and that null is passed to every path helper
        // below.
        String networkId = null;
        if (deviceIdHolder != null)
            networkId = deviceIdHolder.getNetworkId();
        if (videoDownloadData == null || TextUtils.isEmpty(videoDownloadData.serverId)) {
            fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        // Canonical-path check that rejects a serverId whose path resolves outside the video
        // directory, for example one containing "../".
        if (!isInsideDir(PathUtils.getVideoDir(networkId), buildLocalPath(videoDownloadData, networkId))) {
            fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }

        File file = FileNameUtils.getLocalFile(
                MelvenixApplication.getContext(),
                videoDownloadData.serverId, networkId);
        String md5 = videoDownloadData.md5;
        // The literal text "null" counts as no md5, so the download then gets no checksum.
        if (md5 != null && md5.equalsIgnoreCase("null")) {
            md5 = null;
        }
        // An existing but empty file is treated as absent and downloaded again.
        if(file.exists() && file.length() > 0){
            sendLocalVideo(videoDownloadData.serverId, buildLocalPath(videoDownloadData, networkId), networkId);
            return;
        }

        final String fNetworkId = networkId;

        // The query uses the network id from UserPrefs, while the holder's networkId only picks
        // the save directory; serverId "abc" yields ...downloadfile?fileId=abc&networkId= followed
        // by that stored id.
        String fileUrl = BizTypeResolver.getBaseUrl("temp") +
                "/docrest/doc/user/downloadfile?fileId=%s&networkId=%s";
        fileUrl = String.format(fileUrl, videoDownloadData.serverId, UserPrefs.getNetworkId());

        String openToken = TokenManager.getInstance().getOpenToken();
        Map<String, String> headers = new HashMap<>(2);
        headers.put("openToken", openToken);
        headers.put("Accept-Encoding", "gzip");
        // Saves into the same video directory that isInsideDir checked, and passes md5 and
        // fileSize on to the download.
        DownloadRequest.create()
                .headers(headers)
                .resumable(true)
                .md5(md5)
                .fileSize(videoDownloadData.fileSize)
                .fileId(videoDownloadData.serverId)
                .saveDir(PathUtils.getVideoDir(fNetworkId))
                .url(fileUrl)
                .listener(new DownloadListener() {
                    @Override
                    public void onFailed(String path, int status) {
                        Log.e(tag, "freeloadFailed status:" + status);
                        // Reports both the status and the path to JS.
                        fail("status:" + status + " | " + path);
                    }

                    @Override
                    public void onProgress(String path, int status, long current, long total) {
                        //拼装传到js的json
                        JSONObject json = new JSONObject();
                        try {
                            json.put("serverId", videoDownloadData.serverId);
                            json.put("message", path);
                            // Integer percent, e.g. current 512 of total 2048 gives 25; when total
                            // is 0 the key is left out, which avoids a division by zero.
                            if (total != 0) {
                                json.put("progress", (current * 100 / total));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sent once for each progress callback, with or without the progress key.
                        callbackEvent("progress", "307", json);
                    }

                    @Override
                    public void onSuccess(String orignalPath, int status) {
                        // Ignores the path handed back and rebuilds it from serverId, the same
                        // path that was validated before the download.
                        sendLocalVideo(videoDownloadData.serverId, buildLocalPath(videoDownloadData, fNetworkId), fNetworkId);
                    }
                }).start(httpClient);
    }

    /**
     * Fails with local_file_not_exist when the file is missing; the thumbnail is optional, and
     * thumbnailId stays null when no bitmap can be made.
     */
    private void sendLocalVideo(String serverId, String localPath, String networkId) {
        File file = new File(localPath);
        if (!file.exists()) {
            fail(ResourceUtils.getStringRes(R.string.local_file_not_exist));
            return;
        }

        Bitmap bitmap = FileHelper.createVideoThumbnail(file.getPath(), 1);
        String thumbnailName = null;
        if (bitmap != null) {
            // The millisecond timestamp makes each call write a new thumbnail file.
            thumbnailName = serverId + "_" + System.currentTimeMillis() + ".jpg";
            FileUtils2.saveBitmap(true, bitmap, 0, PathUtils.getVideoDir(networkId)
                    + thumbnailName);
        }
        int time = FileSizeUtils.getVideoDuration(file.getPath());
        //拼装传到js的json
        JSONObject json = new JSONObject();
        try {
            json.put("localId", serverId);
            json.put("size", file.length());
            json.put("thumbnailId", thumbnailName);
            json.put("duration", time);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        succeed(json);
    }

    /**
     * Joins the video directory and serverId with no separator added; this is the path that
     * isInsideDir checks and sendLocalVideo reads.
     */
    private String buildLocalPath(VideoDownloadData data, String netWorkIdInJson) {
        return PathUtils.getVideoDir(netWorkIdInJson) +
                data.serverId;
    }

    /**
     * Canonicalizing resolves ".." and links before comparing. Appending a separator keeps a
     * sibling such as /videos2 from passing as inside /videos, and any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String[] requestPermission() {
        // Declares only network permissions for the download.
        return new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
        };
    }

    @Override
    public boolean onPermissionDenied(String[] strings) {
        return false;
    }
}
