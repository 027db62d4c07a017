package com.galvonex.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

/** The managers or the members of a department group in a row: each one's name (a member's with the job title). */
public class DeptGroupPersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<PersonDetail> persons;
    private final Context context;
    private boolean memberMode;

    public DeptGroupPersonAdapter(List<PersonDetail> persons, Context context) {
        this.persons = persons;
        this.context = context;
    }

    public void setMemberMode(boolean memberMode) {
        this.memberMode = memberMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        name.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(name) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonDetail person = persons.get(position);
        String title = memberMode && person.jobTitle != null && !person.jobTitle.isEmpty() ? "\n" + person.jobTitle : "";
        ((TextView) holder.itemView).setText(person.name + title);
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }
}
