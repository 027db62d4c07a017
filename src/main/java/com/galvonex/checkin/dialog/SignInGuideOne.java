/*
 * The first step of the sign-in guide, a full-screen dialog fragment with a transparent window.
 * Its next button shows SignInGuideTwo through the same fragment manager, hands over this step's
 * guide callback and then dismisses itself. The following steps chain in the same way, one dialog
 * at a time. The close icon only dismisses, so the guide ends at this step and no later step
 * appears.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nbg.melvenix.client.R;

public class SignInGuideOne extends BaseSignGuideFragment {
    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a fragment manager the tap does nothing and this step stays on screen. The
            // next step is shown before dismiss() runs, while this fragment is still attached.
            if (getFragmentManager() != null) {
                SignInGuideTwo signInGuideTwo = new SignInGuideTwo();
                // Passing the callback on keeps it available to each later step, which receives it
                // the same way.
                signInGuideTwo.setGuideCallback(getGuideCallback());
                signInGuideTwo.show(getFragmentManager(), "signInGuideTwo");
                dismiss();
            }
        }
    };

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses without showing another step.
            dismiss();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_in_guide_1, container, false);
        Button nextBtn = (Button) view.findViewById(R.id.btn_sign_in_guide_1);
        ImageView closeIv = view.findViewById(R.id.iv_close_sign_in_guide_1);
        nextBtn.setOnClickListener(nextListener);
        closeIv.setOnClickListener(closeListener);


        // The window setup matches the other steps. The background is transparent, the decor has
        // no padding, the size matches the parent and the content is laid out under a transparent
        // status bar. The width and height are written into the attributes only after the flags
        // are set, and setAttributes applies them.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        return view;
    }

    public SignInGuideOne() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
