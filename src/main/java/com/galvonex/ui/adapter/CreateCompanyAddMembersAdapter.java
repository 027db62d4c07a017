package com.galvonex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import java.util.List;

/** The first members of a company being created, in a row: each name with a button to take it out. */
public class CreateCompanyAddMembersAdapter extends RecyclerView.Adapter<CreateCompanyAddMembersAdapter.Holder> {

    public interface OnRemoveListener {
        void onRemove(int position);
    }

    private final Context context;
    private final List<PersonDetail> members;
    private OnRemoveListener onRemoveListener;

    public CreateCompanyAddMembersAdapter(Context context, List<PersonDetail> members) {
        this.context = context;
        this.members = members;
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.onRemoveListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_create_company_member, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(members.get(position).name);
        // the first entry is the user who creates the company: it is not taken out
        holder.remove.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRemoveListener != null) {
                    onRemoveListener.onRemove(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final View remove;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_member_name);
            remove = itemView.findViewById(R.id.iv_member_remove);
        }
    }
}
