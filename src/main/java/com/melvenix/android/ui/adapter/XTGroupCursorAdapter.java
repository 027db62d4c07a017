package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.dornemex.eas.eclite.model.Group;
import com.google.gson.Gson;
import com.nbg.melvenix.client.R;

/**
 * The rows of the message list: one chat a row (its name, last message, time and unread count, as
 * AllCommonMemberHolder shows them), read from the group table's JSON column.
 */
public class XTGroupCursorAdapter extends CursorAdapter {
    private final Gson gson = new Gson();
    private boolean showStatus = true;

    public XTGroupCursorAdapter(Context context) {
        super(context, null, 0);
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    public Object getItem(int position) {
        // a position outside the rows (a header's, before them) holds no chat
        Cursor c = position < 0 || position >= getCount() ? null : (Cursor) super.getItem(position);
        if (c == null) {
            return null;
        }
        return gson.fromJson(c.getString(c.getColumnIndexOrThrow("json")), Group.class);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_msg_group, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Group group = gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("json")), Group.class);
        AllCommonMemberHolder holder = AllCommonMemberHolder.getOrCreate(view);
        holder.nameView.setText(group.groupName);
        holder.departmentView.setText(group.lastMsgContent);
        holder.timeView.setText(AllCommonMemberHolder.getLastMessageTime(group));
        holder.setGroup(showStatus ? group : null);
        view.findViewById(R.id.group_top_mark).setVisibility(group.isTop() ? View.VISIBLE : View.GONE);
    }
}
