package deptgroup;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import yzj.multitype.ItemViewBinder;

/**
 * A section title row.
 */
public class DeptHeaderBinder extends ItemViewBinder<DeptHeaderItem, TextRowHolder> {
    @NonNull
    @Override
    protected TextRowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return TextRowHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull TextRowHolder holder, @NonNull DeptHeaderItem item) {
        holder.text.setText(item.title);
    }
}
