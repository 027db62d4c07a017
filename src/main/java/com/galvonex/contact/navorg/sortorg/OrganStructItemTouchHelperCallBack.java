package com.galvonex.contact.navorg.sortorg;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.contact.navorg.providers.OrganStructMainAdapter;

import orgitem.DeptItem;

/** Lets an admin drag departments up and down among the other departments. */
public class OrganStructItemTouchHelperCallBack extends ItemTouchHelper.Callback {
    private final OrganStructMainAdapter adapter;

    public OrganStructItemTouchHelperCallBack(OrganStructMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        boolean dept = position >= 0 && adapter.getItems().get(position) instanceof DeptItem;
        return makeMovementFlags(dept ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                          @NonNull RecyclerView.ViewHolder to) {
        if (!(adapter.getItems().get(to.getAdapterPosition()) instanceof DeptItem)) {
            return false;
        }
        adapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
