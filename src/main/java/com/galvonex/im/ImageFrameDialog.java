package com.galvonex.im;

import com.galvonex.ui.action.AbsMW1ActionBottomDialog;

import java.util.ArrayList;
import java.util.List;

import menu.ActionItem;
import menu.DialogMenuItem;
import menu.MenuActionItem;

/**
 * The menu sheet of a picture being viewed (forward, collect, edit, save, a code found in it ...):
 * its rows may change while it shows; a tapped row goes to the listener.
 */
public class ImageFrameDialog extends AbsMW1ActionBottomDialog {
    public static final String TAG = ImageFrameDialog.class.getSimpleName();

    public interface OnItemClickListener {
        void onItemClick(DialogMenuItem item);
    }

    public interface OnActionClickListener {
        void onActionClick(MenuActionItem item);
    }

    private final List<ActionItem> items = new ArrayList<>();
    private OnItemClickListener itemListener;
    private OnActionClickListener actionListener;

    public static ImageFrameDialog newInstance() {
        return new ImageFrameDialog();
    }

    public void setItems(List<DialogMenuItem> rows) {
        items.clear();
        items.addAll(rows);
    }

    /** The rows anew, also while the sheet shows. */
    public void updateItems(List<DialogMenuItem> rows) {
        setItems(rows);
        bindRows();
    }

    public void setActionItems(List<MenuActionItem> rows) {
        items.clear();
        items.addAll(rows);
    }

    public ImageFrameDialog setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
        return this;
    }

    public ImageFrameDialog setOnActionClickListener(OnActionClickListener listener) {
        this.actionListener = listener;
        return this;
    }

    @Override
    protected List<ActionItem> getActionItems() {
        return items;
    }

    @Override
    protected void onActionClick(int position, ActionItem item) {
        if (item instanceof DialogMenuItem && itemListener != null) {
            itemListener.onItemClick((DialogMenuItem) item);
        } else if (item instanceof MenuActionItem && actionListener != null) {
            actionListener.onActionClick((MenuActionItem) item);
        }
    }
}
