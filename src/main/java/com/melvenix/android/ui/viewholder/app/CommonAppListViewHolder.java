/*
 * Holds the icon and name views of an app list row in public fields, found once by id so an
 * adapter can set them directly when binding.
 */
package com.melvenix.android.ui.viewholder.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;

public class CommonAppListViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView name;

    public CommonAppListViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.ic_app_ico);
        name = itemView.findViewById(R.id.ic_app_name);
    }
}
