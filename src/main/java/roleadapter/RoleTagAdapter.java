package roleadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvonex.newappcenter.data.CompanyRoleTagInfo;

import java.util.List;

/** The roles of a role group, one row each: the role's name and how many people hold it. */
public class RoleTagAdapter extends BaseAdapter {
    private final Context context;
    private final List<CompanyRoleTagInfo> roles;

    public RoleTagAdapter(Context context, List<CompanyRoleTagInfo> roles) {
        this.context = context;
        this.roles = roles;
    }

    @Override
    public int getCount() {
        return roles.size();
    }

    @Override
    public CompanyRoleTagInfo getItem(int position) {
        return roles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyRoleTagInfo role = roles.get(position);
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(role.getRolename() + (TextUtils.isEmpty(role.getPersonCount()) ? "" : " (" + role.getPersonCount() + ")") + "  >");
        return row;
    }
}
