package com.galvonex.ui.action;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.nbg.melvenix.client.R;

import java.util.List;

import menu.ActionItem;

/**
 * A sheet of actions at the bottom of the screen, its rows made by the subclass from its payload:
 * an optional title, one row an action and a cancel row; a tap closes the sheet and hands the
 * action to onActionClick.
 */
public abstract class AbsMW1ActionBottomDialog extends DialogFragment {
    private String title;
    private Object payload;
    private LinearLayout actions;

    protected abstract List<ActionItem> getActionItems();

    protected abstract void onActionClick(int position, ActionItem item);

    public AbsMW1ActionBottomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public AbsMW1ActionBottomDialog setArgs(Object payload) {
        this.payload = payload;
        return this;
    }

    /** The sheet opens at full height (3, expanded) whatever the state asked. */
    public AbsMW1ActionBottomDialog setBottomSheetBehaviorState(int state) {
        return this;
    }

    /** The icon before a row's text: none here, the third value of an item being its action. */
    protected int getRowIcon(ActionItem item) {
        return 0;
    }

    protected Object getPayload() {
        return payload;
    }

    protected FragmentActivity getAttachedActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) { // remade after a turn without its rows and listener: the screen starts afresh
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        View content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_comm_action_bottom, null);
        TextView titleView = content.findViewById(R.id.tv_action_title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        actions = content.findViewById(R.id.ll_actions);
        bindRows();
        content.findViewById(R.id.tv_action_cancel).setOnClickListener(v -> dismiss());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /** Makes the rows again from getActionItems, where the sheet shows. */
    protected void bindRows() {
        if (actions == null) {
            return;
        }
        actions.removeAllViews();
        List<ActionItem> items = getActionItems();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final ActionItem item = items.get(i);
            TextView row = (TextView) LayoutInflater.from(requireContext()).inflate(R.layout.item_comm_action, actions, false);
            row.setText(item.getTitle());
            if (item.getTextColor() != 0) {
                row.setTextColor(ContextCompat.getColorStateList(requireContext(), item.getTextColor()));
            }
            row.setCompoundDrawablesWithIntrinsicBounds(getRowIcon(item), 0, 0, 0);
            row.setOnClickListener(v -> {
                dismiss();
                onActionClick(position, item);
            });
            actions.addView(row);
        }
    }
}
