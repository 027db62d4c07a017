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

import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import menu.ActionItem;

/**
 * A sheet of actions at the bottom of the screen: an optional title, one row an action and a
 * cancel row. Tapping an action closes the sheet and tells the listener its position and tag.
 */
public class CommActionBottomDialog extends DialogFragment {

    public interface OnItemClickListener {
        void onItemClick(int position, Object tag);
    }

    private final List<ActionItem> items = new ArrayList<>();
    private OnItemClickListener listener;
    private String title;

    public static CommActionBottomDialog newInstance() {
        return new CommActionBottomDialog();
    }

    public CommActionBottomDialog addItem(ActionItem item) {
        items.add(item);
        return this;
    }

    public CommActionBottomDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public CommActionBottomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        View content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_comm_action_bottom, null);
        TextView titleView = content.findViewById(R.id.tv_action_title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        LinearLayout actions = content.findViewById(R.id.ll_actions);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final ActionItem item = items.get(i);
            TextView row = (TextView) LayoutInflater.from(requireContext()).inflate(R.layout.item_comm_action, actions, false);
            row.setText(item.getTitle());
            if (item.getTextColor() != 0) {
                row.setTextColor(ContextCompat.getColorStateList(requireContext(), item.getTextColor()));
            }
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(position, item.getTag());
                }
            });
            actions.addView(row);
        }
        content.findViewById(R.id.tv_action_cancel).setOnClickListener(v -> dismiss());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
