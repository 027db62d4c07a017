package app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.ui.fragment.ColleagueNewMembersActivity;
import com.nbg.melvenix.client.R;

import java.util.List;

/**
 * The newly joined colleagues, one row each: the name over the department and job title, and a
 * button that opens a chat with the colleague to greet them.
 */
public class NewMembersAdapter extends BaseAdapter {
    private final Context context;
    private List<PersonDetail> members;

    public NewMembersAdapter(Context context, List<PersonDetail> members) {
        this.context = context;
        this.members = members;
    }

    public void setData(List<PersonDetail> members) {
        this.members = members;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public PersonDetail getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            LinearLayout texts = NameDetailColumn.create(context);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button greet = new Button(context);
            greet.setId(R.id.btn_greet);
            greet.setText(R.string.home_new_member_greet);
            greet.setFocusable(false);
            row.addView(greet);
        }
        final PersonDetail person = getItem(position);
        LinearLayout texts = (LinearLayout) row.getChildAt(0);
        ((TextView) texts.getChildAt(0)).setText(person.name);
        String detail = (person.department == null ? "" : person.department)
                + (person.jobTitle == null || person.jobTitle.isEmpty() ? "" : " " + person.jobTitle);
        ((TextView) texts.getChildAt(1)).setText(detail.trim());
        row.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof ColleagueNewMembersActivity) {
                    ((ColleagueNewMembersActivity) context).openChat(person);
                }
            }
        });
        return row;
    }
}
