package com.galvonex.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/** A text button that shows half transparent while it is disabled. */
public class AlphaTextTextView extends AppCompatTextView {

    public AlphaTextTextView(Context context) {
        this(context, null);
    }

    public AlphaTextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColorResources(int colorRes) {
        setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
