package com.galvonex.ui.activity.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nbg.melvenix.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * A signature pad for light apps: the user writes with a finger in the chosen colour and pen;
 * "done" saves the drawing as a PNG and answers its path ("bitmap_file"), "clear" starts over.
 */
public class SignaturePadActivity extends Activity {

    /** How the pad looks: a transparent background, a colour (1 black, 2 red, 3 blue), a pen (1 thin .. 3 thick). */
    public static class Parameter implements Serializable {
        public boolean bgTransparent;
        public int color = 1;
        public int pen = 1;
    }

    private PadView pad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Parameter parameter = (Parameter) getIntent().getSerializableExtra("parameter");
        if (parameter == null) {
            parameter = new Parameter();
        }
        pad = new PadView(this, parameter);
        pad.setId(R.id.signature_pad);
        Button clear = new Button(this);
        clear.setId(R.id.signature_clear);
        clear.setText(R.string.signature_clear);
        clear.setOnClickListener(v -> pad.clear());
        Button done = new Button(this);
        done.setId(R.id.signature_done);
        done.setText(R.string.voice_done);
        done.setOnClickListener(v -> save());
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(clear);
        buttons.addView(done);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private void save() {
        if (pad.path.isEmpty()) {
            pad.setContentDescription(getString(R.string.signature_empty));
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, pad.getWidth()), Math.max(1, pad.getHeight()),
                Bitmap.Config.ARGB_8888);
        pad.draw(new Canvas(bitmap));
        File file = new File(getCacheDir(), "signature_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("bitmap_file", file.getAbsolutePath()));
        finish();
    }

    /** The writing surface. */
    static class PadView extends View {
        final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean transparent;

        PadView(Context context, Parameter parameter) {
            super(context);
            transparent = parameter.bgTransparent;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(parameter.color == 2 ? Color.RED : parameter.color == 3 ? Color.BLUE : Color.BLACK);
            paint.setStrokeWidth(4f * Math.max(1, Math.min(3, parameter.pen)));
        }

        void clear() {
            path.reset();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (!transparent) {
                canvas.drawColor(Color.WHITE);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }
    }
}
