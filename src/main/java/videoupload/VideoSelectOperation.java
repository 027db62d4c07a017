/*
 * Lets a light-app caller pick videos from the media picker and returns them as a JSON array.
 * execute clamps maxCount and opens the picker with request code 1. onActivityResult builds one
 * JSON entry per chosen video on the io scheduler, generating a thumbnail when the gallery has
 * none, and delivers success or failure on the main thread.
 */
package videoupload;

import android.content.Intent;
import android.graphics.Bitmap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import video.thumbnail.VideoThumbnails;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.data.video.VideoSelectData;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.LightAppOperation;
import com.nbg.melvenix.client.R;
import com.galvonex.mediapicker.bean.BMediaFile;
import com.galvonex.mediapicker.bean.VideoFile;

import app.util.ResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import lq.MediaPicker;

import files.FileSizeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wc.DeviceIdHolder;

import image.FileHelper;

import listener.ActivityResultListener;

public class VideoSelectOperation extends LightAppOperation<VideoSelectData, DeviceIdHolder> implements ActivityResultListener {


    @Override
    protected void execute(VideoSelectData data, DeviceIdHolder deviceIdHolder) {

        // Registered so that the picker result is delivered to onActivityResult.
        activityResultManager.register(this);

        int maxCount = 1;
        // Clamp example: 0 or a negative value gives 1, 12 gives 9 and 5 stays 5; a result of 1
        // switches the picker to single select.
        if (data.maxCount <= 0) { //不存在的maxCount默认1 不超过9个
            maxCount = 1;
        } else if (data.maxCount > 9) {
            maxCount = 9;
        } else {
            maxCount = data.maxCount;
        }
        boolean isSingle = maxCount <= 1;
        // Durations pass through unclamped; request code 1 is the one matched in onActivityResult.
        MediaPicker.with(activity).singleSelect(isSingle).maxCount(maxCount)
                .mediaType(2)
                .maxDuration(data.maxDuration)
                .minDuration(data.miniDuration)
                .showCamera(true).start(1);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only request code 1 is handled; other codes return true without unregistering.
        if (requestCode == 1) {
            if (resultCode == -1) {
                // subscribeOn runs the JSON building on an io thread, and observeOn moves succeed
                // and fail onto the main thread.
                Observable.create(new ObservableOnSubscribe<JSONObject>() {
                    @Override
                    public void subscribe(ObservableEmitter<JSONObject> emitter) throws Exception {
                        // The picker's list is cast as returned, and entries that are not
                        // VideoFile are skipped below.
                        List<BMediaFile> originalSelectedMedias = (List<BMediaFile>) ResourceUtils.cast(data.getSerializableExtra("EXTRA_MEDIA_PICK_DATA"));
                        JSONArray videosArray = new JSONArray();
                        for (BMediaFile originalSelectedMedia : originalSelectedMedias) {
                            if (originalSelectedMedia instanceof VideoFile) {
                                VideoFile videoFile = (VideoFile) originalSelectedMedia;
                                JSONObject videoObj = new JSONObject();
                                try {
                                    videoObj.put("localId", videoFile.getPath());
                                    videoObj.put("duration", videoFile.getDuration());
                                    videoObj.put("size", FileSizeUtils.getFileSize(videoFile.getPath()));
                                    // The gallery thumbnail is used first; only when it is null is
                                    // one generated next to the video.
                                    String thumbnailId = VideoThumbnails.getThumbnailPath(activity, videoFile.getVideoThumbId());
                                    if (thumbnailId == null) {
                                        thumbnailId = createThumbnail(videoFile.getPath());
                                    }
                                    videoObj.put("thumbnailId", thumbnailId);
                                    videosArray.put(videoObj);
                                } catch (JSONException e1) {
                                    // A JSON error drops only this video, and the loop continues.
                                    e1.printStackTrace();
                                }
                            }
                        }
                        JSONObject json = new JSONObject();
                        try {
                            json.put("videos", videosArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        emitter.onNext(json);
                        emitter.onComplete();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        succeed(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception thrown in subscribe ends up here; String.valueOf turns a
                        // missing message into "null".
                        fail(String.valueOf(throwable.getMessage()));
                    }
                });
            } else if (resultCode == 0 /*Activity.RESULT_CANCELED*/) {
                // Cancel gives the user_cancel message; other result codes produce neither success
                // nor failure.
                fail(ResourceUtils.getStringRes(R.string.user_cancel));
            }
            activityResultManager.unregister(this);
        }
        return true;
    }

    /**
     * The first ".mp4" becomes ".jpg", so /a/v.mp4 gives /a/v.jpg; with no ".mp4", ".jpg" is
     * appended, so /a/v.mov gives /a/v.mov.jpg. It returns null when no bitmap is made, and the
     * path is still returned if the write fails.
     */
    private String createThumbnail(String filePath) {
        Bitmap bitmap = FileHelper.createVideoThumbnail(filePath, 1);
        String thumbnailPath = null;
        if (bitmap != null) {
            thumbnailPath = filePath.replace(".mp4", ".jpg");
            if (thumbnailPath.equals(filePath)) {
                thumbnailPath = filePath + ".jpg";
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(new File(thumbnailPath));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bitmap.recycle();
            }
        }
        return thumbnailPath;
    }
}
