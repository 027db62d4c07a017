/*
 * Binds a row that shows a single leader. onBindViewHolder loads the leader's photo and fills the
 * title and name from a OneLeaderItem. A tap on the row opens that person's profile through
 * ActivityLauncher. The context given to the constructor must be an Activity, because the click
 * handler casts it to one.
 */
package com.galvonex.contact.xtuserinfo.userinfoprovider;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;

import app.util.ActivityLauncher;
import util.StringUtils2;

import userinfo.OneLeaderItem;

import image.ImageLoader;

import yzj.multitype.ItemViewBinder;

/**
 * 类描述： 显示一个上级
 */
public class XTUserInfoOneLeaderViewProvider
        extends ItemViewBinder<OneLeaderItem, XTUserInfoOneLeaderViewProvider.OneLeaderViewHolder> {

    private Context context;
    private final int maxShown = 1;


    public XTUserInfoOneLeaderViewProvider(Context context) {
        this.context = context;
    }


    @Override
    protected void onBindViewHolder(@NonNull XTUserInfoOneLeaderViewProvider.OneLeaderViewHolder holder,
                     @NonNull OneLeaderItem item) {
        ImageLoader.loadImage(context, item.getPhotoUrl(), holder.iconView);
        holder.contactView.setText(item.getTitle());
        holder.nameView.setText(item.getName());
        // The listener is replaced on each bind and reads the personId when the row is tapped. An
        // empty id makes the tap do nothing.
        holder.leaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String personId = item.getPersonId();
                if (!StringUtils2.isEmpty(personId)) {
                    ActivityLauncher.openPersonInfo((Activity) context,
                            personId, 1);
                }
            }
        });
    }

    @NonNull
    @Override
    protected XTUserInfoOneLeaderViewProvider.OneLeaderViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_leader_item_one_new, parent, false);
        return new OneLeaderViewHolder(view);
    }


    /**
     * Holds the icon, name, title and clickable layout, found once per inflated row.
     */
    static class OneLeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;
        TextView contactView;
        RelativeLayout leaderLayout;


        public OneLeaderViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_parent_icon);
            nameView = itemView.findViewById(R.id.tv_parent_name);
            contactView = itemView.findViewById(R.id.contact_text);
            leaderLayout = itemView.findViewById(R.id.ll_show_leader);
        }
    }
}
