package com.galvonex.mediapicker.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/** A picture of the picture viewer: it shows the original once it is downloaded. */
public class MPTouchImageView extends ImageView {

    public MPTouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOriginalPath(File original) {
        Glide.with(getContext()).load(original).into(this);
    }
}
