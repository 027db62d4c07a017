/*
 * The last step of the sign-in guide, a full-screen dialog fragment over a transparent window. Its
 * confirm button dismisses the fragment and then posts SignInEvent(100) through the shared
 * EventBusHelper instance, so that subscribers elsewhere receive it. It is reached from the
 * earlier steps, which pass their guide callback along, and it shows no further step itself.
 */
package com.galvonex.checkin.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.nbg.melvenix.client.R;

import bus.EventBusHelper;

import signin.SignInEvent;

public class SignInGuideFour extends BaseSignGuideFragment {
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // dismiss() is called before the post, so subscribers handle the event after this
            // dialog has been asked to close.
            dismiss();

            EventBusHelper.getInstance().post(new SignInEvent(100));
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_in_guide_4, container, false);

        Button confirmBtn = view.findViewById(R.id.btn_sign_in_guide_4);
        confirmBtn.setOnClickListener(confirmListener);

        // Clears the window background and decor padding and stretches the window to match its
        // parent in both directions. The layout flags and the transparent status bar color let the
        // content draw under the status bar. setAttributes runs last so the changed width and
        // height are applied to the window.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setAttributes(lp);
        }

        return view;
    }

    public SignInGuideFour() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
