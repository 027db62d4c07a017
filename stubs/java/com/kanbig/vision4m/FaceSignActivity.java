/*
 * Stand-in for the face recognition SDK's capture screen (a camera and a face model, which can't
 * be had here): it shows the face frame's prompt with a capture and a cancel button. Capture
 * counts as a face that passed, cancel as one that did not; a sign-in posts the FaceVerifyEvent
 * that the check-in page waits for, and the screen closes with the result.
 */
package com.kanbig.vision4m;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

import attendevents.FaceVerifyEvent;
import bus.EventBusHelper;

public class FaceSignActivity extends Activity {
    public static final String EXTRA_MODE = "face_mode";
    public static final int MODE_SIGN = 1;
    public static final int MODE_CAPTURE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView prompt = new TextView(this);
        prompt.setText(R.string.face_sign_prompt);
        Button capture = new Button(this);
        capture.setId(R.id.btn_face_capture);
        capture.setText(R.string.face_sign_capture);
        capture.setOnClickListener(v -> finishWith(true));
        Button cancel = new Button(this);
        cancel.setId(R.id.btn_face_cancel);
        cancel.setText(R.string.face_sign_cancel);
        cancel.setOnClickListener(v -> finishWith(false));
        root.addView(prompt);
        root.addView(capture);
        root.addView(cancel);
        setContentView(root);
    }

    private void finishWith(boolean passed) {
        if (getIntent().getIntExtra(EXTRA_MODE, MODE_SIGN) == MODE_SIGN) {
            EventBusHelper.getInstance().post(new FaceVerifyEvent(passed, null));
        }
        setResult(passed ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
