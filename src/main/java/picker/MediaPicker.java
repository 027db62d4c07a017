package picker;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the media picker for a result: the picked files come back as a list of BMediaFile under
 * "EXTRA_MEDIA_PICK_DATA".
 */
public class MediaPicker {
    static final String EXTRA_SHOW_IMAGE = "show_image";
    static final String EXTRA_SHOW_VIDEO = "show_video";
    static final String EXTRA_MAX_COUNT = "max_count";

    private final Activity activity;
    private boolean showImage = true;
    private boolean showVideo = true;
    private int maxCount = 9;

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MediaPicker with(Activity activity) {
        return new MediaPicker(activity);
    }

    /** The picker offers the system's choosers; a camera entry is among them where one exists. */
    public MediaPicker showCamera(boolean show) {
        return this;
    }

    public MediaPicker showImage(boolean show) {
        showImage = show;
        return this;
    }

    public MediaPicker showVideo(boolean show) {
        showVideo = show;
        return this;
    }

    /** GIFs are pictures: they are offered with showImage. */
    public MediaPicker showGif(boolean show) {
        return this;
    }

    /** The files are handed back as they are, in full size. */
    public MediaPicker showOriginal(boolean show) {
        return this;
    }

    public MediaPicker enablePreview(boolean enable) {
        return this;
    }

    public MediaPicker enableCompress(boolean enable) {
        return this;
    }

    public MediaPicker maxCount(int count) {
        maxCount = count;
        return this;
    }

    /** 0 pictures and videos as set by showImage/showVideo, 1 pictures only, 2 videos only. */
    public MediaPicker mediaType(int type) {
        if (type == 1) {
            showVideo = false;
        } else if (type == 2) {
            showImage = false;
        }
        return this;
    }

    /** Pictures only (no videos) when true. */
    public MediaPicker imageOnly(boolean only) {
        if (only) {
            showVideo = false;
        }
        return this;
    }

    /** One item at most when true. */
    public MediaPicker singleSelect(boolean single) {
        if (single) {
            maxCount = 1;
        }
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(activity, MediaPickActivity.class);
        intent.putExtra(EXTRA_SHOW_IMAGE, showImage);
        intent.putExtra(EXTRA_SHOW_VIDEO, showVideo);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startForResult(int requestCode) {
        start(requestCode);
    }
}
