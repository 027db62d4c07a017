package com.galvonex.search.forwardingselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.search.entity.SearchInfo;
import com.melvenix.android.ui.view.LoadingFooter;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ObjectHolder;
import search.SearchLoader;
import search.SearchParam;
import searchfilter.SearchFilter;
import searchhost.ActivityHost;
import searchhost.SearchExtra;
import searchui.SearchHelper;
import selectadapter.PersonSelectAdapter;
import textwatch.DelayedTextWatcher;

/**
 * The picker's own search page (forwarding to several, personal space): searches as the
 * "search_param" extra says, starting from the selection in ObjectHolder; a tap picks or lets go
 * of a person, and the confirm button hands the selection back the same way with RESULT_OK.
 */
public class SearchCommonActivity extends Activity implements ActivityHost, DelayedTextWatcher.Listener {
    private final List<PersonDetail> selected = new ArrayList<>();
    private final List<String> selectedIds = new ArrayList<>();
    private PersonSelectAdapter adapter;
    private SearchLoader loader;
    private SearchHelper helper;
    private Button confirm;
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object held = ObjectHolder.getInstance().get();
        if (held instanceof List) {
            for (Object person : (List<?>) held) {
                if (person instanceof PersonDetail) {
                    selected.add((PersonDetail) person);
                    selectedIds.add(((PersonDetail) person).id);
                }
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setId(R.id.txtSearchedit);
        input.setHint(R.string.select_person_search_hint);
        input.setSingleLine(true);
        root.addView(input);
        TextView empty = new TextView(this);
        root.addView(empty);
        ListView list = new ListView(this);
        list.setId(R.id.person_select_list_view);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        confirm = new Button(this);
        confirm.setId(R.id.confirm_btn);
        root.addView(confirm);
        setContentView(root);

        adapter = new PersonSelectAdapter(this, selectedIds, new PersonSelectAdapter.Callback() {
            @Override
            public void onPersonSelected(String groupId, PersonDetail person, int refreshType, boolean isDisCheck, int position) {
                int at = selectedIds.indexOf(person.id);
                if (at >= 0) {
                    selected.remove(at);
                    selectedIds.remove(at);
                } else {
                    selected.add(person);
                    selectedIds.add(person.id);
                }
                adapter.notifyDataSetChanged();
                updateConfirm();
            }

            @Override
            public void onSearchMore(int type) {
                // 查看更多: that kind alone, all of its hits
                SearchParam param = (SearchParam) getIntent().getSerializableExtra("search_param");
                param.setSearchColleague(type == SearchParam.TYPE_COLLEAGUE);
                param.setSearchExtFriend(type == SearchParam.TYPE_EXT_FRIEND);
                loader.setParam(param);
                loader.setFilter(new SearchFilter(type));
            }
        });
        list.setAdapter(adapter);
        SearchParam param = (SearchParam) getIntent().getSerializableExtra("search_param");
        loader = new SearchLoader(this, param == null ? new SearchParam() : param);
        loader.start();
        helper = new SearchHelper(this, empty, input, SearchHelper.MODE_SELECT, false);
        input.addTextChangedListener(new DelayedTextWatcher(500L, this));
        confirm.setOnClickListener(v -> {
            ObjectHolder.getInstance().setValue(new ArrayList<>(selected));
            setResult(RESULT_OK, new Intent());
            finish();
        });
        updateConfirm();
    }

    private void updateConfirm() {
        String text = getString(R.string.personcontactselect_default_btnText);
        confirm.setText(selected.isEmpty() ? text : text + "(" + selected.size() + ")");
    }

    @Override
    public void onTextChanged(String text) {
    }

    @Override
    public void onDelayedTextChanged(String text) {
        if (text.trim().isEmpty()) {
            adapter.setData(null);
            helper.hideEmptyView();
        } else {
            loader.search(text.trim());
        }
    }

    @Override
    public void onSearchResult(int index, List<SearchInfo> data, String keyword, boolean screenSearch) {
        adapter.setData(data);
        if (data.isEmpty()) {
            helper.showEmptyView(keyword);
        } else {
            helper.hideEmptyView();
        }
    }

    @Override
    public void onSearchExtra(SearchExtra extra) {
    }

    @Override
    public void onMoreSearchResult(List<SearchInfo> data, String keyword) {
    }

    @Override
    public void onLoadingStateChanged(LoadingFooter.State state) {
    }

    @Override
    public void onSearchReset() {
    }

    @Override
    public void onDestroy() {
        finished = true;
        super.onDestroy();
    }

    @Override
    public boolean isActivityFinished() {
        return finished || isFinishing();
    }
}
