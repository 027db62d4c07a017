/*
 * Caches the indicator dot's ImageView, looked up once by id so IndicatorAdapter can recolour it
 * on every bind.
 */
package com.galvonex.assistant.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;

public class IndicatorViewHolder extends RecyclerView.ViewHolder {

    ImageView indicatorView;

    IndicatorViewHolder(View itemView) {
        super(itemView);
        indicatorView = itemView.findViewById(R.id.iv_indicator);
    }
}
