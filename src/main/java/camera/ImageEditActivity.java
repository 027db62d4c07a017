package camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import file.FileUtils;
import com.nbg.melvenix.client.R;

import java.io.File;
import java.io.IOException;

/**
 * The image editor that CameraFeatures opens: shows the picture; "done" saves it to the output
 * path and answers IMAGE_URI and IMAGE_SAVE_PATH, back answers nothing.
 */
public class ImageEditActivity extends Activity {
    static final String EXTRA_INPUT = "IMAGE_INPUT_PATH";
    static final String EXTRA_OUTPUT = "IMAGE_OUTPUT_PATH";
    static final String EXTRA_TYPE = "IMAGE_EDIT_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String input = getIntent().getStringExtra(EXTRA_INPUT);
        final String output = getIntent().getStringExtra(EXTRA_OUTPUT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setId(R.id.image_edit_picture);
        image.setImageBitmap(BitmapFactory.decodeFile(input));
        Button done = new Button(this);
        done.setId(R.id.image_edit_done);
        done.setText(R.string.voice_done);
        done.setOnClickListener(v -> {
            File to = new File(output);
            try {
                FileUtils.copyFile(new File(input), to);
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            setResult(RESULT_OK, new Intent()
                    .putExtra("IMAGE_URI", Uri.fromFile(to))
                    .putExtra("IMAGE_SAVE_PATH", to.getAbsolutePath()));
            finish();
        });
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }
}
