package roleadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import rolemodel.RoleGroup;
import rolemodel.RoleSubGroup;

/** The role groups, one row each: the group's name and, below it, the names of its sub-groups. */
public class RoleGroupAdapter extends BaseAdapter {
    private final Context context;
    private final List<RoleGroup> groups;
    private final List<RoleSubGroup> subGroups;
    private boolean selectMode;

    public RoleGroupAdapter(Context context, List<RoleGroup> groups, List<RoleSubGroup> subGroups) {
        this.context = context;
        this.groups = groups;
        this.subGroups = subGroups;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public RoleGroup getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoleGroup group = groups.get(position);
        StringBuilder text = new StringBuilder(selectMode ? "☐  " : "").append(group.getGroupName()).append("  >");
        for (RoleSubGroup sub : subGroups) {
            if (TextUtils.equals(sub.getParentId(), group.getGroupId())) {
                text.append("\n    ").append(sub.getGroupName());
            }
        }
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(text);
        return row;
    }
}
