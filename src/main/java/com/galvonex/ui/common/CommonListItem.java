package com.galvonex.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import holder.ContactInfoHolder;
import holder.SingleHolder;
import holder.SmallTitleHolder;

/**
 * A row of a settings-like list. It takes the shape of the holder first asked for: a plain row
 * ({@link #getSingleHolder()}, whose label is the layout's android:text), a contact row, or a
 * small group title.
 */
public class CommonListItem extends LinearLayout {

    private final CharSequence label;
    private Object holder;

    public CommonListItem(Context context) {
        this(context, null);
    }

    public CommonListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label = a.getText(0);
        a.recycle();
    }

    private void reset() {
        removeAllViews();
        setOrientation(HORIZONTAL);
    }

    public SingleHolder getSingleHolder() {
        if (!(holder instanceof SingleHolder)) {
            reset();
            SingleHolder single = new SingleHolder(this);
            single.setLeftText(label);
            holder = single;
        }
        return (SingleHolder) holder;
    }

    public ContactInfoHolder getContactInfoHolder() {
        if (!(holder instanceof ContactInfoHolder)) {
            reset();
            holder = new ContactInfoHolder(this);
        }
        return (ContactInfoHolder) holder;
    }

    public SmallTitleHolder getSmallTitleHolder() {
        if (!(holder instanceof SmallTitleHolder)) {
            reset();
            SmallTitleHolder title = new SmallTitleHolder(this);
            title.setTitle(label);
            holder = title;
        }
        return (SmallTitleHolder) holder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (holder == null && getChildCount() == 0) {
            getSingleHolder();
        }
    }
}
