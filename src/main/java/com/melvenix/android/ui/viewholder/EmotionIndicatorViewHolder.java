/*
 * Keeps the indicator image of a one-image row, looked up once by id so the adapter can change it
 * through getIndicatorView on each bind.
 */
package com.melvenix.android.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;

public class EmotionIndicatorViewHolder extends RecyclerView.ViewHolder {

    private ImageView indicatorView;

    public EmotionIndicatorViewHolder(View itemView) {
        super(itemView);
        indicatorView = itemView.findViewById(R.id.iv_indicator);
    }

    public ImageView getIndicatorView() {
        return indicatorView;
    }
}
