package com.galvonex.face.data.wrapper;

/**
 * The outcome of comparing a taken face photo with the enrolled face, posted for the check-in
 * page.
 */
public class FaceCompareWrapper {
    public final boolean matched;
    public final String photoPath;

    public FaceCompareWrapper(boolean matched, String photoPath) {
        this.matched = matched;
        this.photoPath = photoPath;
    }
}
