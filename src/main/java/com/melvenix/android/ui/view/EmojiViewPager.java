package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pages of the emotion panel. */
public class EmojiViewPager extends ViewPager {

    public EmojiViewPager(Context context) {
        super(context);
    }

    public EmojiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
