/*
 * Binds a list of announcement entities to the rows of a RecyclerView and reports taps on those
 * rows. Each row view gets this adapter as its click listener when it is created. Binding copies
 * the entity's title, content, publisher and time into the row and stores the entity as the view's
 * tag, and onClick reads that tag back and passes it to the registered listener. getLastId exposes
 * the id of the final entity so a caller can ask for the entries after it.
 */
package com.galvonex.ui.activity.announcement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceUtils;

import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.List;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.ViewHolder> implements View.OnClickListener {

    private HeaderAndFooterWrapper headerFooterWrapper;
    private Context context;
    private List<AnnouncementEntity> entities;
    private OnItemClickListener itemClickListener = null;

    public AnnouncementAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so it gets the parent's
        // layout params and the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.announcement_item, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnnouncementEntity entity = entities.get(position);
        setTextIfNotEmpty(holder.titleView, entity.getTitle());
        setTextIfNotEmpty(holder.contentView, entity.getContent());
        setTextIfNotEmpty(holder.publisherView, entity.getPublisher());
        setTextIfNotEmpty(holder.publishTimeView, entity.getPublishTime());
        // The tag is the only link from a row view back to its entity, and onClick casts it back,
        // so it must be set on every bind.
        holder.itemView.setTag(entity);
    }

    private void setTextIfNotEmpty(TextView textView, String text) {
        // Both null and empty strings clear the view, so a recycled row keeps none of the text it
        // already held.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // When no listener is registered, taps are ignored.
            itemClickListener.onItemClick((AnnouncementEntity) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // The list stays null until setEntities is called, so the list shows no rows instead of
        // throwing.
        return entities == null ? 0 : entities.size();
    }

    public String getLastId() {
        // A null or empty list gives null; otherwise entities with ids a, b and c give c, the last
        // one loaded.
        if (ResourceUtils.isEmpty(entities)) {
            return null;
        }
        return entities.get(entities.size() - 1).getId();
    }

    public void setEntities(List<AnnouncementEntity> entities) {
        // The list is kept by reference, and nothing here sends a change notice, so callers must
        // notify the adapter that owns the RecyclerView after replacing it.
        this.entities = entities;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHeaderFooterWrapper(HeaderAndFooterWrapper headerFooterWrapper) {
        this.headerFooterWrapper = headerFooterWrapper;
    }

    public interface OnItemClickListener {
        void onItemClick(AnnouncementEntity entity);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        private TextView contentView;

        private TextView publisherView;

        private TextView publishTimeView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.announcement_title);
            contentView = (TextView) itemView.findViewById(R.id.announcement_content);
            publisherView = (TextView) itemView.findViewById(R.id.announcement_publisher);
            publishTimeView = (TextView) itemView.findViewById(R.id.announcement_publish_time);
        }
    }
}
