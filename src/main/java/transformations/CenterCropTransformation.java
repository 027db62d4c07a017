package transformations;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Scales a picture to fill the view, cutting off what stands out (Glide's centre crop).
 */
public class CenterCropTransformation extends CenterCrop {
    public CenterCropTransformation(Context context) {
        super(context);
    }
}
