package com.galvonex.group.abs;

import android.content.Context;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Members to pick from: a tap picks or lets go of the member, within the most that may be picked (0 or less: no limit);
 * the listener hears each change of the selection.
 */
public abstract class AbsSelectGroupMemberAdapter extends AbsGroupMemberAdapter {

    public interface SelectionListener {
        void onSelectionChanged(List<PersonDetail> selected);

        /** A pick past the most allowed was refused. */
        void onOverLimit(int max);
    }

    private final List<PersonDetail> selected;
    private int maxSelectCount = Integer.MAX_VALUE;
    private SelectionListener selectionListener;

    protected AbsSelectGroupMemberAdapter(Context context, List<PersonDetail> data, List<PersonDetail> selected) {
        super(context, data);
        this.selected = selected == null ? new ArrayList<PersonDetail>() : selected;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public List<PersonDetail> getSelected() {
        return selected;
    }

    @Override
    protected Boolean checkedState(PersonDetail person) {
        return selected.contains(person);
    }

    @Override
    protected void onRowClick(PersonDetail person, int position) {
        if (selected.contains(person)) {
            selected.remove(person);
        } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
            if (selectionListener != null) {
                selectionListener.onOverLimit(maxSelectCount);
            }
            return;
        } else {
            selected.add(person);
        }
        notifyItemChanged(position);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selected);
        }
        super.onRowClick(person, position);
    }

    /** Picks every member (up to the most allowed), or lets all go when all (or the most allowed) are picked. */
    public void toggleAll() {
        boolean all = !data.isEmpty() && (selected.containsAll(data) || maxSelectCount > 0 && selected.size() >= maxSelectCount);
        selected.clear();
        if (!all) {
            for (PersonDetail person : data) {
                if (maxSelectCount <= 0 || selected.size() < maxSelectCount) {
                    selected.add(person);
                }
            }
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selected);
        }
    }
}
