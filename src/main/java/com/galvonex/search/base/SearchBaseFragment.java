package com.galvonex.search.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.KDBaseFragment;
import com.nbg.melvenix.client.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import searchcore.SearchListener;
import searchevent.EditTextEvent;
import searchevent.ShowFeedbackPopEvent;

/**
 * One page of the search screen. It hears the search box: typing searches at once on the page the
 * user sees, a hidden page searches the latest keyword when it is turned to. An empty box shows the
 * page's idle rows. Hits come back as rows; a search that finds nothing shows "no result" and a
 * link to the feedback note.
 */
public abstract class SearchBaseFragment extends KDBaseFragment implements SearchListener {

    /** A row of the result list: a hit, a section's "more" row or a remembered search. */
    public static class Row {
        public final String title;
        public final String subtitle;
        public final int code;
        public final Object data;

        public Row(String title, String subtitle, int code, Object data) {
            this.title = title;
            this.subtitle = subtitle;
            this.code = code;
            this.data = data;
        }
    }

    /** The section code of the last search a remembered search or a page started. */
    public int sourceType;
    protected String keyword = "";
    protected boolean fromMessage;
    protected boolean fromColleague;
    private boolean searchable = true;
    private String shownKeyword;
    private ListView listView;
    private View progressView;
    private View noResultView;
    private TextView noResultText;
    private final List<Row> rows = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();

    public void setFromMessage(boolean fromMessage) {
        this.fromMessage = fromMessage;
    }

    public void setFromColleague(boolean fromColleague) {
        this.fromColleague = fromColleague;
    }

    /** False lets the next change of the search box pass without searching. */
    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fag_search_in_group_tab_common, container, false);
        root.findViewById(R.id.search_filter_lay).setVisibility(View.GONE);
        progressView = root.findViewById(R.id.searching_progress);
        noResultView = root.findViewById(R.id.search_common_no_result);
        noResultText = root.findViewById(R.id.search_main_no_results_tv);
        root.findViewById(R.id.search_no_result_feedback_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShowFeedbackPopEvent());
            }
        });
        listView = root.findViewById(R.id.search_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(rows.get(position));
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (TextUtils.isEmpty(keyword)) {
            showIdle();
        } else if (isVisibleToUser) {
            search(keyword);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && listView != null && !TextUtils.isEmpty(keyword) && !keyword.equals(shownKeyword)) {
            search(keyword);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        keyword = s.toString().trim();
        if (!searchable) {
            searchable = true;
            return;
        }
        if (listView == null) {
            return;
        }
        if (keyword.isEmpty()) {
            showIdle();
        } else if (isVisibleToUser) {
            search(keyword);
        }
    }

    /** Searches the keyword on this page and shows it in the search box (under the hint it shows), which searches no more. */
    public void search(Object extra, String keyword) {
        setSearchable(false);
        TextView box = getActivity() == null ? null : getActivity().findViewById(R.id.common_search_input);
        CharSequence hint = box == null ? null : box.getHint(); // the screen sets the event's hint: the page's stays
        EventBus.getDefault().post(new EditTextEvent(hint == null ? null : hint.toString(), keyword));
        searchable = true;
        search(keyword);
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword == null ? "" : keyword.trim();
        shownKeyword = this.keyword;
        if (listView == null) {
            return;
        }
        if (this.keyword.isEmpty()) {
            showIdle();
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);
        runSearch(this.keyword);
    }

    @Override
    public void loadPage(int code) {
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /** Starts the search; the answer comes back through {@link #showRows(String, List)}. */
    protected abstract void runSearch(String keyword);

    /** What the page shows while the box is empty. */
    protected void showIdle() {
        shownKeyword = null;
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
        }
        setRows(new ArrayList<Row>());
    }

    protected abstract void onRowClick(Row row);

    /** Shows the rows found for a keyword, unless another keyword has been searched since. */
    protected void showRows(String forKeyword, List<Row> found) {
        if (listView == null || !forKeyword.equals(keyword)) {
            return;
        }
        progressView.setVisibility(View.GONE);
        noResultView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
        noResultText.setText(getString(R.string.search_empty_result, forKeyword));
        setRows(found);
    }

    protected void setRows(List<Row> newRows) {
        rows.clear();
        rows.addAll(newRows);
        adapter.notifyDataSetChanged();
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);
            Row row = rows.get(position);
            ((TextView) view.findViewById(R.id.search_item_title)).setText(row.title);
            TextView subtitle = view.findViewById(R.id.search_item_subtitle);
            subtitle.setText(row.subtitle);
            subtitle.setVisibility(TextUtils.isEmpty(row.subtitle) ? View.GONE : View.VISIBLE);
            return view;
        }
    }
}
