package com.melvenix.android.ui.view.emotion;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The grid of one page of emotions. */
public class EmotionRecyclerView extends RecyclerView {

    public EmotionRecyclerView(Context context) {
        super(context);
    }

    public EmotionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
