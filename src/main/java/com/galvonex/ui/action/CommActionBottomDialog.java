package com.galvonex.ui.action;

import java.util.ArrayList;
import java.util.List;

import menu.ActionItem;

/**
 * A sheet of actions at the bottom of the screen: an optional title, one row an action (with its
 * icon) and a cancel row. Tapping an action closes the sheet and tells the listener its position
 * and tag.
 */
public class CommActionBottomDialog extends AbsMW1ActionBottomDialog {

    public interface OnItemClickListener {
        void onItemClick(int position, Object tag);
    }

    private final List<ActionItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public static CommActionBottomDialog newInstance() {
        return new CommActionBottomDialog();
    }

    public CommActionBottomDialog addItem(ActionItem item) {
        items.add(item);
        return this;
    }

    public CommActionBottomDialog setActions(List<ActionItem> actions) {
        items.addAll(actions);
        return this;
    }

    public CommActionBottomDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public CommActionBottomDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    protected List<ActionItem> getActionItems() {
        return items;
    }

    @Override
    protected int getRowIcon(ActionItem item) {
        return item.getIcon();
    }

    @Override
    protected void onActionClick(int position, ActionItem item) {
        if (listener != null) {
            listener.onItemClick(position, item.getTag());
        }
    }
}
