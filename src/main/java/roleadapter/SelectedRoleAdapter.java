package roleadapter;

import android.content.Context;

import app.widget.TextRowAdapter;

import com.galvonex.contact.domain.RoleInfo;

import java.util.List;

/** The chosen roles along the bottom bar, by name. */
public class SelectedRoleAdapter extends TextRowAdapter<RoleInfo> {

    public SelectedRoleAdapter(Context context, List<RoleInfo> items) {
        super(context, items, 8);
    }

    @Override
    protected CharSequence rowText(RoleInfo item) {
        return item.getRolename();
    }
}
