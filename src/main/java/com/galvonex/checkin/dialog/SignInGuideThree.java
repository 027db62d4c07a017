package com.galvonex.checkin.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nbg.melvenix.client.R;

/**
 * The third step of the sign-in guide; its button opens the last step.
 */
public class SignInGuideThree extends BaseSignGuideFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_in_guide_3, container, false);
        Button nextBtn = view.findViewById(R.id.btn_sign_in_guide_3);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFragmentManager() != null) {
                    SignInGuideFour signInGuideFour = new SignInGuideFour();
                    signInGuideFour.setGuideCallback(getGuideCallback());
                    signInGuideFour.show(getFragmentManager(), "signInGuideFour");
                    dismiss();
                }
            }
        });
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return view;
    }
}
