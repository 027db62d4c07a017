package companylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.galvonex.contact.domain.PersonTeamInfo;

import java.util.List;

/**
 * The rows of the company picker: one company name each, the one named as selected checked.
 */
public class CompanyListAdapter extends BaseAdapter {

    private final Context context;
    private final List<PersonTeamInfo> companies;
    private String selectedCompanyName;

    public CompanyListAdapter(Context context, List<PersonTeamInfo> companies) {
        this.context = context;
        this.companies = companies;
    }

    public void setSelectedCompanyName(String selectedCompanyName) {
        this.selectedCompanyName = selectedCompanyName;
    }

    @Override
    public int getCount() {
        return companies == null ? 0 : companies.size();
    }

    @Override
    public PersonTeamInfo getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        String name = getItem(position).getCompanyName();
        text.setText(name);
        text.setChecked(name != null && name.equals(selectedCompanyName));
        return convertView;
    }
}
