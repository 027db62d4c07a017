/*
 * Holds the single emotion image of a character-emotion cell, found once when the holder is
 * created and handed to the adapter through getEmotionView.
 */
package com.melvenix.android.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;

public class CharEmotionItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView emotionView;

    public CharEmotionItemViewHolder(View itemView) {
        super(itemView);
        emotionView = itemView.findViewById(R.id.iv_emotion);
    }

    public ImageView getEmotionView() {
        return emotionView;
    }
}
