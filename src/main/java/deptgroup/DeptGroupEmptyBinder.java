package deptgroup;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.nbg.melvenix.client.R;

import yzj.multitype.ItemViewBinder;

/**
 * The row shown when there is no department group.
 */
public class DeptGroupEmptyBinder extends ItemViewBinder<DeptGroupEmptyItem, TextRowHolder> {
    @NonNull
    @Override
    protected TextRowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return TextRowHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull TextRowHolder holder, @NonNull DeptGroupEmptyItem item) {
        holder.text.setText(holder.itemView.getContext().getString(R.string.deptgroup_empty));
    }
}
