/*
 * Shows one cell of the emotion edit grid: bind draws either the add button or a downloaded
 * emotion with its selection check box and mask, and onClick turns taps on the cell or the box
 * into a change of the item's checked flag. The bound item is state shared by the two, so bind
 * must run before any click reaches the holder, and every change is reported to the listener given
 * at creation.
 */
package com.melvenix.android.ui.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvenix.android.ui.adapter.EmotionEditAdapter;
import com.melvenix.android.ui.entity.EmotionEditListItem;
import com.nbg.melvenix.client.R;

import app.util.DensityUtils;

import imagemodel.EmojiUrlModel;

public class EmotionEditItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView imageView;
    private ImageView maskView;
    private CheckBox checkBox;
    private int position;
    private EmotionEditListItem item;
    private EmotionEditAdapter.EmotionSelectListener listener;

    public EmotionEditItemViewHolder(View itemView, EmotionEditAdapter.EmotionSelectListener listener) {
        super(itemView);
        imageView = itemView.findViewById(R.id.item_image);
        maskView = itemView.findViewById(R.id.item_mask);
        checkBox = itemView.findViewById(R.id.item_check);
        // The check box and the whole cell both route to onClick, which tells them apart by the
        // view it receives.
        checkBox.setOnClickListener(this);
        itemView.setOnClickListener(this);
        this.listener = listener;
    }

    public void bind(EmotionEditListItem item, int position) {
           this.item = item;
        this.position = position;
        int padding = 0;
        switch (item.getItemType()) {

            case Add:
                padding = DensityUtils.dip2px(imageView.getContext(), 20);
                imageView.setPadding(padding, padding, padding, padding);
                // Cancels any remote load left from an earlier bind of this recycled view, so it
                // cannot later replace the local add icon.
                Glide.clear(imageView);
                imageView.setImageResource(item.getEmotionDataItem().getResId());
                checkBox.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case Default:
                padding = DensityUtils.dip2px(imageView.getContext(), 10);
                imageView.setPadding(padding, padding, padding, padding);
                // The full address is the item's base URL followed by the emotion's relative path.
                String url = item.getBaseUrl() + item.getEmotionDataItem().getUrlPath();
                Glide.with(itemView.getContext())
                        .load(new EmojiUrlModel(url))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.common_img_place_pic)
                        .into(imageView);
                if (this.item.isEditMode()) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                checkBox.setChecked(this.item.isChecked());
                // On bind the mask follows the checked flag whether or not edit mode is on.
                maskView.setVisibility(this.item.isChecked() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == itemView){
            // A tap on the cell does not toggle the box by itself, so the box is flipped here and
            // the item copies the new state.
            checkBox.setChecked(!checkBox.isChecked());
            item.setChecked(checkBox.isChecked());
            if (item.isEditMode()) {
                // On a click the mask is only updated in edit mode; outside it the mask keeps its
                // current visibility.
                maskView.setVisibility(checkBox.isChecked() ? View.VISIBLE : View.GONE);
            }
            if (listener != null) {
                listener.onSelectionChanged(item);
            }
        } else if (checkBox == v) {
            // The check box has already toggled itself before this listener runs, so its state is
            // only copied into the item.
            item.setChecked(checkBox.isChecked());
            if (item.isEditMode()) {
                maskView.setVisibility(checkBox.isChecked() ? View.VISIBLE : View.GONE);
            }
            if (listener != null) {
                listener.onSelectionChanged(item);
            }
        }
    }
}
