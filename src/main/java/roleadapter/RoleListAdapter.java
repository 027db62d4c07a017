package roleadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvonex.contact.domain.RoleInfo;

import java.util.List;

/** The roles of a group: a check box (when selectable) that toggles the role, and its name. */
public class RoleListAdapter extends BaseAdapter {

    public interface OnRoleSelectListener {
        void onRoleSelected(RoleInfo roleInfo);
    }

    private final Context context;
    private final List<RoleInfo> roles;
    private final List<RoleInfo> selected;
    private boolean selectable;
    private OnRoleSelectListener listener;

    public RoleListAdapter(Context context, List<RoleInfo> roles, List<RoleInfo> selected) {
        this.context = context;
        this.roles = roles;
        this.selected = selected;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setOnRoleSelectListener(OnRoleSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return roles.size();
    }

    @Override
    public RoleInfo getItem(int position) {
        return roles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RoleInfo role = roles.get(position);
        android.widget.LinearLayout row = new android.widget.LinearLayout(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        if (selectable) {
            TextView check = new TextView(context);
            check.setText(selected.contains(role) ? "☑  " : "☐  ");
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRoleSelected(role);
                    }
                }
            });
            row.addView(check);
        }
        TextView name = new TextView(context);
        name.setText(role.getRolename() + "  >");
        row.addView(name);
        return row;
    }
}
