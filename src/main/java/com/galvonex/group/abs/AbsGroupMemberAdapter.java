package com.galvonex.group.abs;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.NameDetailColumn;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import java.util.List;

/**
 * The members of a group, one row each: a check mark (in the selecting adapters), the initial in a
 * circle, the name and the department. A tap goes to onRowClick, which tells the listener.
 */
public abstract class AbsGroupMemberAdapter extends RecyclerView.Adapter<AbsGroupMemberAdapter.MemberHolder> {

    public interface ItemClickListener {
        /** type: 0 a member's row. */
        void onItemClick(PersonDetail person, int type, int position);
    }

    protected final Context context;
    protected final List<PersonDetail> data;
    private ItemClickListener itemClickListener;

    protected AbsGroupMemberAdapter(Context context, List<PersonDetail> data) {
        this.context = context;
        this.data = data;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<PersonDetail> getData() {
        return data;
    }

    /** Whether the row shows a check mark, and whether it is checked. */
    protected Boolean checkedState(PersonDetail person) {
        return null;
    }

    protected void onRowClick(PersonDetail person, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(person, 0, position);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (8 * density));
        ImageView check = new ImageView(context);
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams((int) (22 * density), (int) (22 * density));
        checkParams.rightMargin = (int) (8 * density);
        row.addView(check, checkParams);
        TextView initial = new TextView(context);
        initial.setGravity(Gravity.CENTER);
        initial.setTextColor(context.getResources().getColor(R.color.fc6));
        initial.setBackgroundResource(R.drawable.selected_person_badge);
        LinearLayout.LayoutParams avatar = new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density));
        avatar.rightMargin = (int) (8 * density);
        row.addView(initial, avatar);
        LinearLayout texts = NameDetailColumn.create(context);
        TextView name = (TextView) texts.getChildAt(0);
        TextView detail = (TextView) texts.getChildAt(1);
        row.addView(texts);
        return new MemberHolder(row, check, initial, name, detail);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
        final PersonDetail person = data.get(position);
        String name = person.name == null ? "" : person.name;
        holder.initial.setText(name.isEmpty() ? "" : name.substring(0, name.offsetByCodePoints(0, 1)));
        holder.name.setText(name);
        holder.detail.setText(TextUtils.isEmpty(person.department) ? person.jobTitle : person.department);
        Boolean checked = checkedState(person);
        holder.check.setVisibility(checked == null ? View.GONE : View.VISIBLE);
        holder.check.setImageResource(Boolean.TRUE.equals(checked) ? R.drawable.common_select_check : R.drawable.common_select_uncheck);
        holder.itemView.setOnClickListener(v -> onRowClick(person, holder.getAdapterPosition()));
    }

    public static class MemberHolder extends RecyclerView.ViewHolder {
        final ImageView check;
        final TextView initial;
        final TextView name;
        final TextView detail;

        MemberHolder(View itemView, ImageView check, TextView initial, TextView name, TextView detail) {
            super(itemView);
            this.check = check;
            this.initial = initial;
            this.name = name;
            this.detail = detail;
        }
    }
}
