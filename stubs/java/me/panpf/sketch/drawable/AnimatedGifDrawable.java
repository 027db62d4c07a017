/* Stand-in for the Sketch image library: a GIF as shown (its first frame) with the loop count asked of it. */
package me.panpf.sketch.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class AnimatedGifDrawable extends BitmapDrawable {
    private int loopCount;

    public AnimatedGifDrawable(Resources resources, Bitmap firstFrame) {
        super(resources, firstFrame);
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }
}
