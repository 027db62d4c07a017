package com.galvonex.im.chat.adapter.delegate;

import android.app.Activity;

import com.galvonex.common.ui.adapter.recyclerview.base.ItemViewDelegate;

/** A kind of message content in a list row: its layout, which messages it shows and how. */
public abstract class ItemDelegateBase<T> implements ItemViewDelegate<T> {
    protected final Activity activity;

    protected ItemDelegateBase(Activity activity) {
        this.activity = activity;
    }
}
