package selectadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.widget.NameDetailColumn;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.search.entity.SearchInfo;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hits of a picker's search, one row a person: a check mark (picked when its id is among the
 * selected ids), the name and the department. A tap hands the person to the callback; the people of
 * the leader ids are shown but can't be picked. A hit with no person is a 查看更多 row of its kind.
 */
public class PersonSelectAdapter extends BaseAdapter {

    public interface Callback {
        /** refreshType 2: a pick from the search list. */
        void onPersonSelected(String groupId, PersonDetail person, int refreshType, boolean isDisCheck, int position);

        void onSearchMore(int type);
    }

    private final Context context;
    private final List<String> selectedIds;
    private final Callback callback;
    private final List<SearchInfo> data = new ArrayList<>();
    private List<String> leaderIds;
    private boolean multiSelect;
    private String keyword;

    public PersonSelectAdapter(Context context, List<String> selectedIds, Callback callback) {
        this.context = context;
        this.selectedIds = selectedIds;
        this.callback = callback;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setLeaderIds(List<String> leaderIds) {
        this.leaderIds = leaderIds;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void reset() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setData(List<SearchInfo> hits) {
        data.clear();
        if (hits != null) {
            data.addAll(hits);
        }
        notifyDataSetChanged();
    }

    /** Shows the hits, after the ones shown when append. */
    public void updateResults(List<SearchInfo> hits, boolean append) {
        if (!append) {
            data.clear();
        }
        if (hits != null) {
            data.addAll(hits);
        }
    }

    /** Replaces the shown people by these fuller records of them (same id). */
    public void setPersonDetails(List<PersonDetail> persons) {
        for (PersonDetail person : persons) {
            for (SearchInfo info : data) {
                if (info.person != null && person != null && TextUtils.equals(info.person.id, person.id)) {
                    info.person = person;
                }
            }
        }
    }

    public List<SearchInfo> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SearchInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        float density = context.getResources().getDisplayMetrics().density;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
            ImageView check = new ImageView(context);
            LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams((int) (22 * density), (int) (22 * density));
            checkParams.rightMargin = (int) (10 * density);
            row.addView(check, checkParams);
            LinearLayout texts = NameDetailColumn.create(context);
            row.addView(texts);
        }
        final SearchInfo info = getItem(position);
        final PersonDetail person = info.person;
        final boolean leader = person != null && leaderIds != null && leaderIds.contains(person.id);
        boolean picked = person != null && (leader || selectedIds != null && selectedIds.contains(person.id));
        ((ImageView) row.getChildAt(0)).setImageResource(picked ? R.drawable.common_select_check : R.drawable.common_select_uncheck);
        row.getChildAt(0).setVisibility(person == null ? View.INVISIBLE : View.VISIBLE);
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        // a hit with no person stands for the rest of its kind: 查看更多 lists that kind alone
        ((TextView) texts.getChildAt(0)).setText(person == null ? context.getString(R.string.search_more, context.getString(
                info.searchType == 140 ? R.string.search_section_ext : info.searchType == 130 ? R.string.search_section_group
                        : R.string.search_section_colleague)) : person.name);
        String detail = person == null ? "" : TextUtils.isEmpty(person.department) ? person.jobTitle : person.department;
        ((TextView) texts.getChildAt(1)).setText(detail == null ? "" : detail);
        row.setAlpha(leader ? 0.5f : 1f);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (person == null) {
                    callback.onSearchMore(info.searchType);
                } else if (!leader) {
                    callback.onPersonSelected(null, person, 2, false, position);
                }
            }
        });
        return row;
    }
}
