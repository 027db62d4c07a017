package com.galvonex.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;

import model.CrmContactInfo;

import java.util.List;

/** The CRM's clients as rows (name, company and person in charge, a call button), then a footer. */
public class CRMContactRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A row or its action was tapped. */
    public interface OnItemListener {
        void onItemClick(int position);

        void onItemActionClick(int position);
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private List<CrmContactInfo> data;
    private final OnItemListener listener;
    private View footerView;

    public CRMContactRecyclerAdapter(List<CrmContactInfo> data, OnItemListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setData(List<CrmContactInfo> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == TYPE_FOOTER ? footerView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crm_contact, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        CrmContactInfo contact = data.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_crm_name)).setText(contact.name);
        String company = contact.companyName == null ? "" : contact.companyName;
        String owner = contact.ownerName == null || contact.ownerName.isEmpty() ? ""
                : row.getContext().getString(R.string.crm_owner, contact.ownerName);
        ((TextView) row.findViewById(R.id.tv_crm_detail)).setText(company.isEmpty() ? owner
                : owner.isEmpty() ? company : company + " · " + owner);
        row.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        row.findViewById(R.id.tv_crm_call).setOnClickListener(v -> listener.onItemActionClick(holder.getAdapterPosition()));
    }
}
