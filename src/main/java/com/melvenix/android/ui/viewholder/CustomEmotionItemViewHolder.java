/*
 * Caches the image, caption and container views of a custom-emotion cell, looking each up once by
 * id; only the image is handed out, through getImageView.
 */
package com.melvenix.android.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;

public class CustomEmotionItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView textView;
    private RelativeLayout container;

    public CustomEmotionItemViewHolder(View itemView) {
        super(itemView);
        // The image and caption ids looked up here are the same ones AssetsEmotionItemViewHolder
        // uses.
        imageView = itemView.findViewById(R.id.status_gif_expression_gridview_imageview);
        textView = itemView.findViewById(R.id.status_gif_expression_gridview_textview);
        container = itemView.findViewById(R.id.rl_container);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
