package deptgroup;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvonex.im.chat.ui.ChatActivity;

import yzj.multitype.ItemViewBinder;

/**
 * A department group's row: its name; a tap opens its chat.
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
        holder.itemView.setOnClickListener(v -> v.getContext().startActivity(
                new Intent(v.getContext(), ChatActivity.class).putExtra("groupId", item.group.groupId)));
    }
}
