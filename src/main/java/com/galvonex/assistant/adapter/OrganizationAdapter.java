/*
 * Lists organization options built from CardClickTextBean entries. Each tap becomes a ButtonClick
 * carrying the card id given at construction and is passed to the ActionListener. Click handlers
 * are set on every bind with a lambda that captures the bound bean, so no view tags are used.
 * Options with showSelectText go through the listener's select dialog first, and the dialog's
 * Runnable calls sendClick.
 */
package com.galvonex.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;
import com.galvonex.assistant.net.model.ButtonClick;
import com.galvonex.assistant.net.model.CardClickTextBean;

import java.util.List;

import contract.ActionListener;

public class OrganizationAdapter extends RecyclerView.Adapter<OrganizationAdapter.OrganizationViewHolder> {

    /**
     * Copied into every ButtonClick as its id. The constructor is package-private, so only code in
     * this package creates the adapter.
     */
    String id;
    ActionListener listener;
    private List<CardClickTextBean> items;

    OrganizationAdapter(ActionListener listener, String id, List<CardClickTextBean> bs) {
        this.listener = listener;
        this.id = id;
        items = bs;
    }

    @NonNull
    @Override
    public OrganizationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_assistant_organization_item, parent, false);
        return new OrganizationViewHolder(v);
    }

    /**
     * Has no null check, so listener must be set before any row is tapped. needScroll is the
     * inverse of showSelectText.
     */
    final void sendClick(CardClickTextBean b) {
        ButtonClick click = new ButtonClick();
        click.setEventData(b.getEventData());
        click.setEventType(b.getEventType());
        click.setNeedScroll(!b.isShowSelectText());
        click.setShowLoading(b.isShowLoading());
        click.setId(id);
        listener.onButtonClick(click);
    }

    @Override
    public void onBindViewHolder(@NonNull OrganizationViewHolder holder, int position) {
        // items must not be null, because both this method and getItemCount use it directly.
        final CardClickTextBean b = items.get(position);
        holder.textView.setText(b.getText());
        // Hides the divider on the last row only. For example, with 4 items, position 3 has no
        // divider.
        boolean lastItem = position == items.size() - 1;
        holder.divider.setVisibility(lastItem ? View.GONE : View.VISIBLE);
        // Each bind replaces the previous click listener, so a recycled row never fires for the
        // bean it showed before.
        holder.container.setOnClickListener(v -> {
            if (b.isShowSelectText()) {
                listener.showSelectDialog(b.getText(), new Runnable() {
                    @Override
                    public void run() {
                        sendClick(b);
                    }
                });
            } else {
                sendClick(b);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class OrganizationViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        View divider, container;

        OrganizationViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_content);
            divider = itemView.findViewById(R.id.divider);
            container = itemView.findViewById(R.id.ll_content);
        }
    }
}
