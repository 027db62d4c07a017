package picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galvonex.mediapicker.bean.BMediaFile;

import java.io.File;
import java.util.ArrayList;

import file.FileUtils;

/**
 * The media picker: lets the system's document chooser pick the files, copies each into the
 * app's cache and returns them as BMediaFile under "EXTRA_MEDIA_PICK_DATA".
 */
public class MediaPickActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        boolean image = getIntent().getBooleanExtra(MediaPicker.EXTRA_SHOW_IMAGE, true);
        boolean video = getIntent().getBooleanExtra(MediaPicker.EXTRA_SHOW_VIDEO, true);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(image && !video ? "image/*" : video && !image ? "video/*" : "*/*");
        if (image && video) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(MediaPicker.EXTRA_MAX_COUNT, 1) > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        int max = getIntent().getIntExtra(MediaPicker.EXTRA_MAX_COUNT, 1);
        ArrayList<BMediaFile> files = new ArrayList<>();
        for (Uri uri : uris) {
            File file = FileUtils.resolveFile(this, uri.toString());
            if (file != null && files.size() < max) {
                files.add(new BMediaFile(file.getAbsolutePath(), getContentResolver().getType(uri), file.length()));
            }
        }
        if (files.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_MEDIA_PICK_DATA", files));
        }
        finish();
    }
}
