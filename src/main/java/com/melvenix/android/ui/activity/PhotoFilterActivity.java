package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.domain.StatusAttachment;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.nbg.melvenix.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import util.ToastUtils;

/**
 * Edits one picture of the list "sl" (the one at "ipl"): it is shown upright (its stored rotation
 * applied), in colour or in black and white. "Done" writes the edited picture to the cache and
 * returns the list under "sl" with that picture's thumbUrl pointing at the new file, and its position under "mdp";
 * "Delete" returns the list without that picture, its position under "mdp".
 */
public class PhotoFilterActivity extends MelveNixFragmentActivity implements View.OnClickListener {
    private ArrayList<StatusAttachment> attachments;
    private int index;
    private Bitmap upright;
    private boolean gray;
    private ImageView photoView;
    private TextView originalTab;
    private TextView grayTab;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_filter);
        initActionBar(this);
        attachments = (ArrayList<StatusAttachment>) getIntent().getSerializableExtra("sl");
        index = getIntent().getIntExtra("ipl", 0);
        photoView = findViewById(R.id.photo_filter_image);
        originalTab = findViewById(R.id.photo_filter_original);
        grayTab = findViewById(R.id.photo_filter_gray);
        originalTab.setOnClickListener(this);
        grayTab.setOnClickListener(this);
        findViewById(R.id.photo_filter_delete).setOnClickListener(this);
        StatusAttachment picture = attachments == null || index < 0 || index >= attachments.size()
                ? null : attachments.get(index);
        Bitmap bitmap = picture == null ? null : BitmapFactory.decodeFile(picture.getThumbUrl());
        if (bitmap == null) {
            ToastUtils.showRes(this, R.string.photo_filter_unreadable);
            finish();
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(picture.getRotateDegree());
        upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        titleBar.setTopTitle(R.string.photo_filter_title);
        titleBar.setRightBtnStatus(View.VISIBLE);
        titleBar.setRightBtnText(R.string.photo_filter_done);
        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photo_filter_delete) {
            attachments.remove(index);
            setResult(RESULT_OK, new Intent().putExtra("sl", attachments).putExtra("mdp", index));
            finish();
            return;
        }
        gray = v.getId() == R.id.photo_filter_gray;
        show();
    }

    private void show() {
        photoView.setImageBitmap(edited());
        originalTab.setSelected(!gray);
        grayTab.setSelected(gray);
    }

    private Bitmap edited() {
        if (!gray) {
            return upright;
        }
        Bitmap out = Bitmap.createBitmap(upright.getWidth(), upright.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(upright, 0, 0, paint);
        return out;
    }

    private void done() {
        File file = new File(getCacheDir(), "filter_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            edited().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            ToastUtils.showRes(this, R.string.photo_filter_unreadable);
            return;
        }
        StatusAttachment picture = attachments.get(index);
        picture.setThumbUrl(file.getAbsolutePath());
        picture.setRotateDegree(0);
        setResult(RESULT_OK, new Intent().putExtra("sl", attachments).putExtra("mdp", index));
        finish();
    }
}
