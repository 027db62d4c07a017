/*
 * Opens a stored video in the full-screen player for a light-app caller. It resolves localId to a
 * file for the network, fails if the file is missing, posts the player launch to the handler, and
 * reports success at once without waiting for playback.
 */
package videoupload;

import android.text.TextUtils;

import com.melvenix.android.config.MelvenixApplication;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.data.video.VideoPlayData;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.LightAppOperation;
import com.nbg.melvenix.client.R;
import com.galvonex.camera.ui.activity.CompleteVideoActivity;
import com.galvonex.utils.FileNameUtils;

import app.util.ResourceUtils;

import java.io.File;

import wc.DeviceIdHolder;
import wc.PermissionAware;

public class VideoPlayOperation extends LightAppOperation<VideoPlayData, DeviceIdHolder> implements PermissionAware {
    /**
     * Set before the post so the Runnable reads the path from this field.
     */
    private String playPath;//获取视频播放的path

    @Override
    protected void execute(VideoPlayData videoPlayData, DeviceIdHolder deviceIdHolder) {
        String networkId = null;
        if (deviceIdHolder != null)
            networkId = deviceIdHolder.getNetworkId();

        if (videoPlayData == null || TextUtils.isEmpty(videoPlayData.localId)) {
            fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }

        File file = FileNameUtils.getLocalFile(
                MelvenixApplication.getContext(),
                videoPlayData.localId, networkId);
        if (!file.exists()) {
            fail(ResourceUtils.getStringRes(R.string.local_file_not_exist));
            return;
        }
        if (file.exists()) {
            playPath = file.getAbsolutePath();
        }
        // The launch runs later on the handler, while succeed below fires immediately, so the
        // caller is told of success before the player opens.
        handler.post(new Runnable() {
            @Override
            public void run() {
                CompleteVideoActivity.start(activity, playPath, 1);
            }
        });
        succeed(null);
    }

    @Override
    public String[] requestPermission() {
        // Asks for no runtime permissions.
        return new String[0];
    }

    @Override
    public boolean onPermissionDenied(String[] strings) {
        return false;
    }
}
