package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.melvenix.android.domain.ImageUrl;
import com.melvenix.android.domain.StatusAttachment;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The photo editor: the stored rotation is applied and black and white is written on done. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFilterActivityTest {
    @Test
    public void grayPictureIsWrittenUprightAndReturned() throws Exception {
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageUrl picture = new ImageUrl(file.getPath());
        picture.setThumbUrl(file.getPath());
        picture.setRotateDegree(90);
        ArrayList<StatusAttachment> list = new ArrayList<>();
        list.add(picture);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoFilterActivity.class).putExtra("sl", list);
        PhotoFilterActivity activity = Robolectric.buildActivity(PhotoFilterActivity.class, intent).setup().get();
        activity.findViewById(R.id.photo_filter_gray).performClick();
        activity.getTitleBar().getTopRightBtn().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        StatusAttachment edited = ((ArrayList<StatusAttachment>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("sl")).get(0);
        Bitmap result = BitmapFactory.decodeFile(edited.getThumbUrl());
        assertEquals(20, result.getWidth());
        assertEquals(40, result.getHeight());
        int pixel = result.getPixel(10, 20);
        assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) < 8 && Math.abs(Color.red(pixel) - Color.blue(pixel)) < 8);
    }
}
