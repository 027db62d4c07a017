package picker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.galvonex.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks one picture for a light app: from the gallery (GET_CONTENT) or the camera (its picture
 * is saved into the app's folder), or either through the system chooser. The result comes back
 * through onActivityResult; "cut" asks the gallery for a cropped picture.
 */
public class ImagePicker {
    public static final int REQUEST_ALBUM = 0x1a01;
    public static final int REQUEST_CAMERA = 0x1a02;

    public interface Callback {
        void onPickFailed(boolean msg);

        void onPicked(List<Uri> uris);

        void onPickCancelled();
    }

    private final Activity activity;
    private Callback callback;
    private String appId;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void pickAny(boolean cut) {
        Intent chooser = Intent.createChooser(albumIntent(cut), null)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        start(chooser, REQUEST_ALBUM);
    }

    public void pickFromCamera(boolean cut) {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void pickFromAlbum(boolean cut, boolean multiple) {
        start(albumIntent(cut).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple), REQUEST_ALBUM);
    }

    /** Opens the app that picks; with none on the device to take it, the pick fails. */
    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            callback.onPickFailed(true);
        }
    }

    private static Intent albumIntent(boolean cut) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (cut) {
            intent.putExtra("crop", "true");
        }
        return intent;
    }

    /** Hands a picker's result to the callback; false when the result is not the picker's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ALBUM && requestCode != REQUEST_CAMERA) {
            return false;
        }
        if (callback == null) {
            return true;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onPickCancelled();
            return true;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File file = new File(PathUtils.getAppFileDir(appId), "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                callback.onPickFailed(true);
                return true;
            }
            uris = Collections.singletonList(Uri.fromFile(file));
        }
        if (uris.isEmpty()) {
            callback.onPickFailed(true);
        } else {
            callback.onPicked(uris);
        }
        return true;
    }
}
