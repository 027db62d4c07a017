package com.galvonex.im.chat.adapter.data;

import android.view.View;

/** The views of one chat row, kept with the row (its tag) for reuse. */
public class ContentHolder {
    public final View itemView;

    public ContentHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }
}
