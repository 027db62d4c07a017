/*
 * Caches the image and caption views of one emotion grid cell so an adapter can fill them on each
 * bind without looking them up again.
 */
package com.melvenix.android.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;

public class AssetsEmotionItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView textView;

    public AssetsEmotionItemViewHolder(View itemView) {
        super(itemView);
        // Both ids must exist in the inflated cell layout; the getters below return whatever this
        // lookup found.
        imageView = itemView.findViewById(R.id.status_gif_expression_gridview_imageview);
        textView = itemView.findViewById(R.id.status_gif_expression_gridview_textview);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }
}
