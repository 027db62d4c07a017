package com.galvonex.im.chat.adapter.provider;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvonex.im.chat.adapter.data.ContentHolder;

import app.im.callback.MsgCallback;

/**
 * Makes and fills the chat rows of one kind of message (entity E, holder H). leftOrRight picks
 * the side: 0 or more for the user's own messages on the right, negative for others' on the left.
 */
public abstract class MsgProvider<E, H extends ContentHolder> {
    protected final Activity activity;

    protected MsgProvider(Activity activity) {
        this.activity = activity;
    }

    protected abstract ContentHolder onCreateContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int leftOrRight);

    protected abstract void onBindContentHolder(@NonNull H holder, @NonNull E item, MsgCallback callBack, int position);

    public ContentHolder createHolder(LayoutInflater inflater, ViewGroup parent, int leftOrRight) {
        return onCreateContentHolder(inflater, parent, leftOrRight);
    }

    @SuppressWarnings("unchecked")
    public void bind(ContentHolder holder, Object item, MsgCallback callBack, int position) {
        onBindContentHolder((H) holder, (E) item, callBack, position);
    }
}
