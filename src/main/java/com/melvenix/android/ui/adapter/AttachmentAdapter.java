package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvenix.android.domain.StatusAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a check-in as grid tiles, followed by an add tile (an attachment of type UNKNOWN)
 * while more may be added: while it is not full (a photo check-in that is no longer editable, its
 * photos dropped as too old, still takes new ones).
 */
public class AttachmentAdapter extends BaseAdapter {
    private final Context context;
    private final StatusAttachment addTile = new StatusAttachment(null);
    private List<StatusAttachment> attachments = new ArrayList<>();
    private int addDrawable;
    private boolean editable = true;
    private boolean full;

    public AttachmentAdapter(Context context) {
        this.context = context;
    }

    public void setAddDrawable(int resId) {
        addDrawable = resId;
    }

    public void setAddIconRes(int resId) {
        setAddDrawable(resId);
    }

    /** The adapter shows this list itself, so the screen's later changes to it show after notifyDataSetChanged. */
    public void setAttachments(List<StatusAttachment> attachments) {
        this.attachments = attachments;
    }

    public void setData(List<StatusAttachment> attachments) {
        setAttachments(attachments);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    private boolean showsAddTile() {
        return !full;
    }

    @Override
    public int getCount() {
        return attachments.size() + (showsAddTile() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < attachments.size() ? attachments.get(position) : addTile;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        StatusAttachment item = (StatusAttachment) getItem(position);
        Bitmap thumb = item == addTile ? null : BitmapFactory.decodeFile(item.getThumbUrl() != null
                ? item.getThumbUrl() : item.getOriginalUrl());
        if (thumb != null) {
            view.setImageBitmap(thumb);
        } else if (item == addTile) {
            view.setImageResource(addDrawable);
        } else {
            view.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
        return view;
    }
}
