/*
 * Shows the partner spaces linked to one space and lets the user open any of them in a person
 * picker to build a list of selected persons. Rows are loaded page by page through a presenter,
 * and a separate page counter is kept while a search keyword is set. The presenter reports back
 * through showLoading, onPersonsLoaded, onLoadComplete and showNoMore, which drive the list, the
 * loading footer and the counters. The selection is exchanged with the caller and with the picker
 * through the ObjectHolder singleton, while intent extras carry only flags. onCreate must read the
 * extras, bind views, build adapters and attach listeners before the presenter's first load.
 */
package com.galvonex.contact.cooperativespace.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ObjectHolder;
import app.util.ResourceUtils;
import app.widget.SelectedPersonAdapter;

import spacedata.PartnerSpace;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.contact.commperson.CommonPersonListActivity;
import com.galvonex.contact.commperson.persondatas.PersonInitData;
import com.galvonex.contact.cooperativespace.presenters.LinkSpacePartnersPresenter;
import com.galvonex.contact.domain.SpaceInfo;

import com.galvonex.utils.ClickUtils;

import bottombar.BottomSelectBar;

import r9.AppModeUtils;

import spaceadapter.LinkSpaceAdapter;

import java.util.ArrayList;
import java.util.List;

import linkspace.ILinkSpacePartnersPresenter;
import linkspace.ILinkSpacePartnersView;

public class LinkSpacePartnersActivity extends SwipeBackActivity implements ILinkSpacePartnersView {

    /**
     * Created in initPresenter and null before it; the scroll and text listeners call it, so it
     * must be set before they can fire.
     */
    private ILinkSpacePartnersPresenter presenter;

    /**
     * Backing list of the row adapter, cleared on a refresh and appended to for each further page.
     */
    private List<PartnerSpace> personList;
    private LinkSpaceAdapter personAdapter;

    /**
     * Shared with selectedAdapter and never reassigned after initAdapters; it is only changed in
     * place so the strip keeps seeing the same list.
     */
    private List<PersonDetail> selectedPersons;
    private SelectedPersonAdapter selectedAdapter;

    private SpaceInfo spaceInfo;
    private String groupId;
    private String spaceId;

    /**
     * Falls back to a string resource in readIntentExtras when the extra is missing or empty.
     */
    private String bottomButtonText;

    private boolean showMyself = false;
    private boolean multiSelect = true;
    private boolean showSelectAll = true;
    private boolean showEmptyBottomButton = false;
    private boolean forwardMultiMode = false;
    /**
     * The default of -1 is forwarded to the picker unchanged.
     */
    private int maxSelectCount = -1;

    private LoadingFooter loadingFooter;
    /**
     * Both counters start at 1 and advance only in onLoadComplete after a successful load, so a
     * failed page is requested again on the next scroll.
     */
    private final int pageSize = 20;
    /**
     * Null until the first text change; null or empty means browse mode, anything else means
     * search mode.
     */
    private String searchKeyword;
    private int searchPage = 1;
    private int page = 1;

    private ListView contactListView;
    private LinearLayout searchHeaderLayout;
    private EditText searchEditText;
    private ImageView clearSearchButton;
    private TextView searchButton;
    private TextView emptyDataView;
    private HorizontalListView selectedPersonList;
    private TextView confirmButton;
    /**
     * Created with the field, so refreshConfirmState can update it even when initBottomBar returns
     * early and the bar is never shown.
     */
    BottomSelectBar bottomBar = new BottomSelectBar(this);


    public LinkSpacePartnersActivity() {
    }

    /**
     * Callers pass true from the confirm button and the bottom bar, and false from back and the
     * title bar; the caller reads the flag to tell a confirm from a cancel.
     */
    private void finishSelection(boolean forceSuccess) {
        Intent intent = new Intent();
        // the selection is handed back through the shared holder, not the intent
        ObjectHolder.getInstance().setValue(selectedPersons);
        intent.putExtra("intent_is_confirm_to_end", forceSuccess);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Forwards the display options this activity received; multiSelect comes in as
     * "is_multiple_choice" and goes out as "intent_is_multi". Request code 291 is matched in
     * onActivityResult.
     */
    private void openPersonPicker(PartnerSpace person) {
        Intent intent = new Intent();
        intent.setClass(LinkSpacePartnersActivity.this, CommonPersonListActivity.class);
        intent.putExtra("intent_commonperson_list_type", 1);
        intent.putExtra("intent_is_select_model", true);
        intent.putExtra("intent_is_showme", showMyself);
        intent.putExtra("intent_is_multi", multiSelect);
        intent.putExtra("intent_is_show_selectAll", showSelectAll);
        intent.putExtra("is_show_bottom_btn_selected_empty", showEmptyBottomButton);
        intent.putExtra("intent_personcontact_bottom_text", bottomButtonText);
        intent.putExtra("intent_maxselect_person_count", maxSelectCount);
        intent.putExtra("intent_extra_groupid", groupId);
        // the current selection is handed over through the shared holder
        ObjectHolder.getInstance().setValue(selectedPersons);

        // This local shadows the field and describes the clicked partner space, not the space this
        // screen was opened for.
        SpaceInfo spaceInfo = new SpaceInfo();
        spaceInfo.setId(person.getId());
        spaceInfo.setEid(person.getEid());
        spaceInfo.setUserType("1");

        PersonInitData personInitData = new PersonInitData();
        personInitData.setObject(spaceInfo);

        intent.putExtra("intent_from_data", personInitData);
        startActivityForResult(intent, 291);
    }

    /**
     * Must run after initViews because it sets adapters on the bound views, and it ends with
     * refreshConfirmState, which needs both confirmButton and selectedAdapter.
     */
    private void initAdapters() {
        personList = new ArrayList<>();
        personAdapter = new LinkSpaceAdapter(this, personList);
        contactListView.setAdapter(personAdapter);

        selectedPersons = new ArrayList<>();
        selectedAdapter = new SelectedPersonAdapter(LinkSpacePartnersActivity.this, selectedPersons);
        selectedPersonList.setAdapter(selectedAdapter);
        // The holder stores a plain Object, so the cast is unchecked; a preselection left there by
        // the caller is copied in.
        List<PersonDetail> list = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
        // The holder is cleared only when a non-empty list was taken, so that list is not picked
        // up a second time.
        if (list != null && list.size() > 0) {
            selectedPersons.clear();
            selectedPersons.addAll(list);
            ObjectHolder.getInstance().clear();
        }
        refreshConfirmState();
    }

    // replaces the default bottom layout with the bottom select bar when enabled
    private void initBottomBar() {
        // When the mode is off, the default bottom layout with confirmButton stays in use.
        if (!AppModeUtils.isEnabled()) {
            return;
        }
        findViewById(R.id.person_select_bottom_layout).setVisibility(View.GONE);
        RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.layout_detail_bottom);
        bottomLayout.setVisibility(View.VISIBLE);
        View bottomView = bottomBar.createView(new BottomSelectBar.BottomSelectBarCallback() {
            @Override
            public void onSelectAll() {
                bottomBar.attach(LinkSpacePartnersActivity.this);
            }

            @Override
            public void onConfirm() {
                finishSelection(true);
            }
        });
        ((RelativeLayout) findViewById(R.id.layout_detail_bottom)).addView(bottomView);
    }

    /**
     * The search button is hidden because a search starts on every text change rather than on a
     * tap.
     */
    private void initViews() {
        searchHeaderLayout = (LinearLayout) findViewById(R.id.search_common_header);
        searchEditText = (EditText) findViewById(R.id.txtSearchedit);
        clearSearchButton = (ImageView) findViewById(R.id.search_header_clear);
        searchButton = (TextView) findViewById(R.id.searchBtn);
        searchButton.setVisibility(View.GONE);
        emptyDataView = (TextView) findViewById(R.id.tv_empty_data);
        emptyDataView.setVisibility(View.GONE);
        selectedPersonList = (HorizontalListView) findViewById(R.id.hlv_selected_person);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        contactListView = (ListView) findViewById(R.id.contact_linkspace_lv);

        loadingFooter = new LoadingFooter(this);
        // The footer is added as not selectable, so taps on it do not reach the row click
        // listener; it is counted in the scroll check below.
        contactListView.addFooterView(loadingFooter.getView(), null, false);
        loadingFooter.setState(LoadingFooter.State.Idle);

        initBottomBar();
    }

    /**
     * The defaults here apply when the caller omits an extra, and spaceId stays null when no space
     * info is passed.
     */
    private void readIntentExtras() {
        spaceInfo = (SpaceInfo) getIntent().getSerializableExtra("intent_spaceinfo");
        showMyself = getIntent().getBooleanExtra("intent_is_showme", false);
        multiSelect = getIntent().getBooleanExtra("is_multiple_choice", true);
        showSelectAll = getIntent().getBooleanExtra("intent_is_show_selectAll", true);
        showEmptyBottomButton = getIntent().getBooleanExtra("is_show_bottom_btn_selected_empty", false);
        bottomButtonText = getIntent().getStringExtra("intent_personcontact_bottom_text");
        maxSelectCount = getIntent().getIntExtra("intent_maxselect_person_count", -1);
        forwardMultiMode = getIntent().getBooleanExtra("forward_multi_mode", false);
        groupId = getIntent().getStringExtra("intent_extra_groupid");

        // An empty label would leave the confirm button with no text besides the count.
        if (TextUtils.isEmpty(bottomButtonText)) {
            bottomButtonText = ResourceUtils.getStringRes(R.string.personcontactselect_default_btnText);
        }
        if (spaceInfo != null) {
            spaceId = spaceInfo.getId();
        }
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelection(true);
            }
        });
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows shift positions, so the index is mapped back into personList before
                // use.
                int newPositon = position - contactListView.getHeaderViewsCount();
                if (newPositon < 0 ||
                        personList == null ||
                        personList.isEmpty()) {
                    return;
                }
                PartnerSpace person = personList.get(newPositon);
                openPersonPicker(person);
            }
        });
        selectedPersonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the tapped position in the horizontal strip; removing that entry shrinks
                // the selection, and the confirm label is refreshed to the new count.
                if (selectedPersons == null || selectedPersons.size() <= 0) {
                    return;
                }
                PersonDetail personDetail = selectedPersons.get(arg2);
                if (personDetail == null) {
                    return;
                }
                selectedPersons.remove(arg2);
                selectedAdapter.notifyDataSetChanged();
                refreshConfirmState();
            }
        });
        contactListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Nothing is requested while ClickUtils.isAllowed reports false.
                boolean isAllowed = ClickUtils.isAllowed();
                if (!isAllowed) {
                    return;
                }
                // The footer state works as a guard: Loading, set by showLoading, blocks duplicate
                // requests, and TheEnd, set by showNoMore, blocks paging past the last page.
                if (loadingFooter.getState() == LoadingFooter.State.Loading ||
                        loadingFooter.getState() == LoadingFooter.State.TheEnd) {
                    return;
                }

                // For example, with 20 rows plus the footer, totalItemCount is 21; with
                // firstVisibleItem 12 and visibleItemCount 9, 21 >= 21 holds, 21 differs from 0 +
                // 1, and getCount 21 >= 20, so the next page loads. With only 15 rows, getCount is
                // 16 < 20 and nothing loads.
                if (firstVisibleItem + visibleItemCount >= totalItemCount &&
                        totalItemCount != 0 &&
                        totalItemCount != contactListView.getHeaderViewsCount() + contactListView.getFooterViewsCount() &&
                        contactListView.getCount() >= pageSize) {
                    // The fifth argument is true exactly when a keyword is set, and the sixth is
                    // false because scrolling appends a page.
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        presenter.loadPersons(spaceId, searchKeyword, searchPage, pageSize, true, false);
                    } else {
                        presenter.loadPersons(spaceId, searchKeyword, page, pageSize, false, false);
                    }
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only toggles the clear icon; the reload happens in afterTextChanged.
                String tmpKeyword = searchEditText.getText().toString();
                if (tmpKeyword != null && tmpKeyword.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a whitespace-only entry count as empty, which returns to browse
                // mode.
                String keyword = s.toString().trim();
                searchKeyword = keyword;
                // Each keyword change restarts the search at page 1, and the sixth argument true
                // marks these loads as started by a text change.
                searchPage = 1;

                if (!TextUtils.isEmpty(keyword)) {
                    presenter.loadPersons(spaceId, searchKeyword, searchPage, pageSize, true, true);
                } else {
                    // Leaving search restarts browsing from page 1 as well; the clear icon reaches
                    // this branch by setting empty text.
                    page = 1;
                    presenter.loadPersons(spaceId, searchKeyword, page, pageSize, false, true);
                }
            }
        });
    }

    private void initPresenter() {
        presenter = new LinkSpacePartnersPresenter(this);
        presenter.attachView(this);
        // The first load uses browse mode with an empty keyword and both flags false.
        presenter.loadPersons(spaceId, "", page, pageSize, false, false);
    }

    /**
     * With label "OK" and 3 selected, the button reads "OK(3)"; with none selected it reads "OK"
     * and is disabled unless showEmptyBottomButton forces it on.
     */
    private void refreshConfirmState() {
        if (selectedPersons != null && selectedPersons.size() > 0) {
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
            confirmButton.setText(bottomButtonText + "(" + selectedPersons.size() + ")");
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setClickable(false);
            confirmButton.setText(bottomButtonText);
        }
        if (showEmptyBottomButton) {
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
        }
        bottomBar.update(selectedPersons, showEmptyBottomButton, bottomButtonText);
        // Callers change selectedPersons in place, so the strip must be told to redraw here.
        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * When data is present the empty message is always hidden, and rows are replaced only when
     * isRefresh is true.
     */
    @Override
    public void onPersonsLoaded(List<PartnerSpace> data, boolean isRefresh, boolean from_search) {
        // An empty page that is not a refresh leaves the current rows in place. The empty message
        // appears only for a search with no results.
        if (data != null && !data.isEmpty()) {
            emptyDataView.setVisibility(View.GONE);
            if (isRefresh) {
                personList.clear();
            }
            personList.addAll(data);
            personAdapter.notifyDataSetChanged();
        } else {
            if (isRefresh) {
                personList.clear();
                personAdapter.notifyDataSetChanged();
            }
            if (from_search) {
                emptyDataView.setVisibility(View.VISIBLE);
            } else {
                emptyDataView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The footer returns to Idle even after a failure so the next scroll can retry; only the
     * counter of the mode that loaded is advanced.
     */
    @Override
    public void onLoadComplete(boolean isSearch, boolean success) {
        loadingFooter.setState(LoadingFooter.State.Idle);
        if (success) {
            if (isSearch) {
                searchPage++;
            } else {
                page++;
            }
        }
    }

    /**
     * The title bar's back arrow ends the screen the same way as the back key, with the confirm
     * flag false.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.contact_linkspace_partners);
        titleBar.setTopLeftClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishSelection(false);
                    }
                });
    }

    /**
     * A confirm in the picker ends this screen too and passes the confirm flag up to the caller;
     * in that branch the holder is left as the picker set it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 291
                && data != null
                && RESULT_OK == resultCode) {
            if (data.getBooleanExtra("intent_is_confirm_to_end", false)) {
                Intent intent = new Intent();
                intent.putExtra("intent_is_confirm_to_end", true);
                if (getIntent().getBooleanExtra("forward_multi_mode", false)) {
                    intent.putExtra("forward_multi_send", true);//多人转发
                }
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Otherwise the picker returned its edited selection through the holder, and it
                // replaces the local one; a null holder value yields an empty selection.
                List<PersonDetail> selData = new ArrayList<>();
                List<PersonDetail> tempTransferdata = (List<PersonDetail>) ObjectHolder.getInstance()
                        .getValue();
                if (tempTransferdata != null) {
                    selData.addAll(tempTransferdata);
                }
                // Clearing the holder keeps a later read from picking up this list again.
                ObjectHolder.getInstance().setValue(null);
                selectedPersons.clear();
                selectedPersons.addAll(selData);
                refreshConfirmState();
            }
        }
    }

    /**
     * The init steps depend on one another: views must exist before the adapters and listeners,
     * and the presenter's first load comes last, once its callbacks have views to update.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_linkspace_partners);

        initActionBar(this);
        initActionBar(this);
        readIntentExtras();
        initViews();
        initAdapters();
        bindListeners();
        initPresenter();
    }

    /**
     * Setting Loading makes onScroll skip further page requests until onLoadComplete sets the
     * footer back to Idle.
     */
    @Override
    public void showLoading() {
        loadingFooter.setState(LoadingFooter.State.Loading);
    }

    /**
     * Back returns the current selection through the holder with the confirm flag false.
     */
    @Override
    public void onBackPressed() {
        finishSelection(false);
    }

    /**
     * onScroll requests no pages while the footer stays in TheEnd; onLoadComplete sets it back to
     * Idle.
     */
    @Override
    public void showNoMore() {
        loadingFooter.setState(LoadingFooter.State.TheEnd);
    }
}
