package com.galvonex.checkin.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * A full-screen step of the sign-in guide; each step hands the opener's callback on to the next.
 */
public class BaseSignGuideFragment extends DialogFragment {

    /** The opener's callback, handed from step to step; no step calls it back. */
    public interface GuideCallback {
    }

    private GuideCallback guideCallback;

    public GuideCallback getGuideCallback() {
        return guideCallback;
    }

    public void setGuideCallback(GuideCallback guideCallback) {
        this.guideCallback = guideCallback;
    }
}
