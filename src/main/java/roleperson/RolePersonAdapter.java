package roleperson;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvonex.contact.domain.RolePersonInfo;

import java.util.List;

/** The rows of a role's holders: name, then department and job title. */
public class RolePersonAdapter extends BaseAdapter {
    private final Context context;
    private final List<RolePersonInfo> persons;

    public RolePersonAdapter(Context context, List<RolePersonInfo> persons) {
        this.context = context;
        this.persons = persons;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public RolePersonInfo getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        RolePersonInfo person = persons.get(position);
        StringBuilder text = new StringBuilder(person.getName());
        if (person.getDepartment() != null && !person.getDepartment().isEmpty()) {
            text.append("  ").append(person.getDepartment());
        }
        if (person.getJobTitle() != null && !person.getJobTitle().isEmpty()) {
            text.append("  ").append(person.getJobTitle());
        }
        row.setText(text);
        return row;
    }
}
