package deptgroup;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dornemex.eas.eclite.cache.Cache;
import com.galvonex.im.chat.ui.ChatActivity;
import com.melvenix.android.dao.XTMessageDataHelper;

import yzj.multitype.ItemViewBinder;

/**
 * A department group's row: its name; a tap opens its chat (kept on the device, as the chat reads it).
 */
public class DeptGroupItemBinder extends ItemViewBinder<DeptGroupItem, TextRowHolder> {
    @NonNull
    @Override
    protected TextRowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return TextRowHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull TextRowHolder holder, @NonNull DeptGroupItem item) {
        holder.text.setText(item.group.groupName);
        holder.itemView.setOnClickListener(v -> {
            if (Cache.getGroup(item.group.groupId) == null) {
                new XTMessageDataHelper(v.getContext()).update(item.group); // made since the chats were last fetched
            }
            v.getContext().startActivity(new Intent(v.getContext(), ChatActivity.class).putExtra("groupId", item.group.groupId));
        });
    }
}
