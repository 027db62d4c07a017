/*
 * Draws one tab of the emotion set bar: the icon comes from a local resource or a remote URL
 * depending on the set's type, and the tab is highlighted when its position equals the selected
 * one.
 */
package com.melvenix.android.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;

import emoji.EmojiDataSet;

import image.ImageLoader;

public class EmotionTabItemVH extends RecyclerView.ViewHolder {

    protected ImageView icon;

    public EmotionTabItemVH(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_icon);
    }

    public void bind(EmojiDataSet dataSet, int position, int selectedPosition) {
        // Types 0 and 1 carry a drawable resource; every other type is loaded from its icon URL.
        if (dataSet.getType() == 0 || dataSet.getType() == 1) {
            icon.setImageResource(dataSet.getIconRes());
        } else {
            ImageLoader.loadImage(icon.getContext(), icon, dataSet.getIconUrl());
        }
        if (position == selectedPosition) {
            icon.setBackgroundColor(icon.getResources().getColor(R.color.list_item_pressed));
        } else {
            // Cleared explicitly because a recycled holder may still show the highlight of an
            // earlier selected tab.
            icon.setBackgroundColor(0);
        }
    }
}
