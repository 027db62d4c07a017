package roleadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvonex.contact.domain.RoleInfo;

import java.util.List;

/** The chosen roles along the bottom bar, by name. */
public class SelectedRoleAdapter extends BaseAdapter {
    private final Context context;
    private final List<RoleInfo> roles;

    public SelectedRoleAdapter(Context context, List<RoleInfo> roles) {
        this.context = context;
        this.roles = roles;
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
        TextView name = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        name.setPadding(pad, pad, pad, pad);
        name.setText(roles.get(position).getRolename());
        return name;
    }
}
