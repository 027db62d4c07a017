package roleadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvonex.contact.domain.RoleInfo;

import java.util.List;

import rolemodel.RoleCategory;

/**
 * Found roles, one row each: a check box in select mode, the role's name and the role group it
 * belongs to (its category). A tap on the row is handed to the listener.
 */
public class RoleListAdapter2 extends BaseAdapter {

    public interface RoleClickListener {
        void onRoleClick(RoleInfo info);
    }

    private final Context context;
    private final List<RoleInfo> roles;
    private final List<RoleCategory> categories;
    private final List<RoleInfo> selected;
    private boolean selectMode;
    private RoleClickListener listener;

    public RoleListAdapter2(Context context, List<RoleInfo> roles, List<RoleCategory> categories, List<RoleInfo> selected) {
        this.context = context;
        this.roles = roles;
        this.categories = categories;
        this.selected = selected;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setOnRoleClickListener(RoleClickListener listener) {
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
        StringBuilder text = new StringBuilder();
        if (selectMode) {
            text.append(selected.contains(role) ? "☑  " : "☐  ");
        }
        text.append(role.getRolename());
        for (RoleCategory category : categories) {
            if (TextUtils.equals(category.getGroupId(), role.getGroupId())) {
                text.append("  (").append(category.getGroupName()).append(')');
                break;
            }
        }
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRoleClick(role);
                }
            }
        });
        return row;
    }
}
