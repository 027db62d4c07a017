package com.galvonex.checkin.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * A full-screen step of the sign-in guide; each step hands the opener's callback on to the next.
 */
public class BaseSignGuideFragment extends DialogFragment {

    /** Told when the last step of the guide is confirmed. */
    public interface GuideCallback {
        void onGuideFinished();
    }

    private GuideCallback guideCallback;

    public GuideCallback getGuideCallback() {
        return guideCallback;
    }

    public void setGuideCallback(GuideCallback guideCallback) {
        this.guideCallback = guideCallback;
    }
}
