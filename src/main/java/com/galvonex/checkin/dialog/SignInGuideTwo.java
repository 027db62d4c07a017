/*
 * The second step of the sign-in guide, a full-screen dialog fragment with a transparent window.
 * Its next button shows SignInGuideThree through the same fragment manager with the guide callback
 * it inherited, and then dismisses itself. Before the window is configured, the guide image gets a
 * top margin computed from a 74dp value minus the status bar height. The window is laid out under
 * the status bar, like the other steps.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import app.util.DensityUtils;

import statusbar.StatusBarUtils;

public class SignInGuideTwo extends BaseSignGuideFragment {

    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a fragment manager the tap does nothing. The next step is shown while this
            // fragment is still attached, and only then does this one dismiss.
            if (getFragmentManager() != null) {
                SignInGuideThree signInGuideThree = new SignInGuideThree();
                signInGuideThree.setGuideCallback(getGuideCallback());
                signInGuideThree.show(getFragmentManager(), "signInGuideTwo");
                dismiss();
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_in_guide_2, container, false);

        ImageView signInGuideFIv = view.findViewById(R.id.iv_sign_in_guide_2);

        // The cast requires the image's parent in sign_in_guide_2 to be a RelativeLayout,
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) signInGuideFIv.getLayoutParams();
        /*
         * 距顶部 74dp，减去状态栏高度
         */
        int finalMargin = DensityUtils.dpToPx(MelvenixApplication.getAppContext(), 74) - StatusBarUtils.getStatusBarHeight();
        // For example, if dpToPx returns 222 for 74dp and the status bar is 72 px tall, the margin
        // is 150 px. A status bar taller than the converted value gives a negative margin.
        layoutParams.topMargin = finalMargin;
        signInGuideFIv.setLayoutParams(layoutParams);

        Button nextBtn = (Button) view.findViewById(R.id.btn_sign_in_guide_2);
        nextBtn.setOnClickListener(nextListener);

        // The background is cleared, the decor padding is removed and the window matches its
        // parent in both directions. Content draws under a transparent status bar, and
        // setAttributes applies the size last.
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

    public SignInGuideTwo() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
