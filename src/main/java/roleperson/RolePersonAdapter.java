package roleperson;

import android.content.Context;

import app.widget.TextRowAdapter;

import com.galvonex.contact.domain.RolePersonInfo;

import java.util.List;

/** The rows of a role's holders: name, then department and job title. */
public class RolePersonAdapter extends TextRowAdapter<RolePersonInfo> {

    public RolePersonAdapter(Context context, List<RolePersonInfo> items) {
        super(context, items, 14);
    }

    @Override
    protected CharSequence rowText(RolePersonInfo item) {
        StringBuilder text = new StringBuilder(item.getName());
        if (item.getDepartment() != null && !item.getDepartment().isEmpty()) {
            text.append("  ").append(item.getDepartment());
        }
        if (item.getJobTitle() != null && !item.getJobTitle().isEmpty()) {
            text.append("  ").append(item.getJobTitle());
        }
        return text;
    }
}
