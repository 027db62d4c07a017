/*
 * Activity for choosing people from linked spaces, either through a space's partners or its person
 * list. It reads its settings from intent extras, shows the spaces delivered by
 * LinkSpaceListPresenter through onSpacesLoaded, and sends every search edit to the presenter. The
 * current selection moves between activities through the ObjectHolder singleton rather than intent
 * extras. It is read at start, handed to a child before launch with request code 291, read back on
 * result, and published again when this activity finishes. A confirmed result from a child
 * finishes this activity in turn, so the whole chain closes at once.
 */
package com.galvonex.contact.cooperativespace.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.contact.commperson.CommonPersonListActivity;
import com.galvonex.contact.commperson.persondatas.PersonInitData;
import com.galvonex.contact.cooperativespace.presenters.LinkSpaceListPresenter;
import com.galvonex.contact.domain.SpaceInfo;

import app.util.ObjectHolder;
import app.util.ResourceUtils;

import app.widget.SelectedPersonAdapter;

import bottombar.BottomSelectBar;

import r9.AppModeUtils;

import yj.SpaceListAdapter;

import zj.LinkSpacePresenter;
import zj.LinkSpaceView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *   选择互联 空间中的Partner 或者 人员
 *
 */
public class LinkSpaceListActivity extends SwipeBackActivity implements LinkSpaceView {
    private HorizontalListView selectedPersonList;
    private ListView contactListView;
    private LinearLayout searchHeader;
    private EditText searchEdit;
    private ImageView clearButton;
    private TextView searchButton;
    private TextView confirmButton;
    private List<SpaceInfo> spaceList;
    private SpaceListAdapter spaceAdapter;
    private TextView emptyView;
    /**
     * These defaults apply when the intent carries no matching extra; readIntentExtras overwrites
     * them.
     */
    private boolean showMe = false;
    private boolean multiChoice = true;
    private boolean showSelectAll = true;
    /**
     * Created at field initialization with this activity; it is used in the views only in
     * cooperative mode (see initBottomBar), but it is refreshed on every selection change.
     */
    BottomSelectBar bottomBar = new BottomSelectBar(this);
    private boolean showEmptySelectedBottom = false;
    private boolean forwardMultiMode = false;
    /**
     * Stays -1 when the extra is absent; it is passed on unchanged to both child pages.
     */
    private int maxSelectCount = -1;
    /**
     * The one list instance shared with personAdapter; the code changes it in place with
     * clear/addAll/remove so the adapter keeps seeing the current selection.
     */
    private List<PersonDetail> selectedPersons;
    private String bottomText;
    private String groupId;
    private SelectedPersonAdapter personAdapter;
    LinkSpacePresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_linkspace_list);
        initActionBar(this);
        // Extras are read before the views and adapters are built because refreshConfirmButton,
        // called from initAdapters, needs bottomText and showEmptySelectedBottom. The presenter
        // starts last because its results go into spaceAdapter, and the search watcher calls it.
        readIntentExtras();
        initViews();
        initAdapters();
        setListeners();
        initPresenter();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        mTitleBar.setTopTitle(R.string.contact_linkspace_choose);
        mTitleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back arrow behaves like onBackPressed: it finishes without confirming
                // but still publishes the selection.
                finishWithResult(false);
            }
        });
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            showMe = getIntent().getBooleanExtra("intent_is_showme", false);
            multiChoice = getIntent().getBooleanExtra("is_multiple_choice", true);
            showSelectAll = getIntent().getBooleanExtra("intent_is_show_selectAll", true);
            showEmptySelectedBottom = getIntent().getBooleanExtra("is_show_bottom_btn_selected_empty", false);
            bottomText = getIntent().getStringExtra("intent_personcontact_bottom_text");
            maxSelectCount = getIntent().getIntExtra("intent_maxselect_person_count", -1);
            forwardMultiMode = getIntent().getBooleanExtra("forward_multi_mode", false);
            groupId = getIntent().getStringExtra("intent_extra_groupid");
            // Falls back to the default button label when the extra is missing or empty.
            if (TextUtils.isEmpty(bottomText)) {
                bottomText = ResourceUtils.getStringRes(R.string.personcontactselect_default_btnText);
            }
        }
    }

    private void initViews() {
        searchHeader = (LinearLayout) findViewById(R.id.search_common_header);
        searchEdit = (EditText) findViewById(R.id.txtSearchedit);
        clearButton = (ImageView) findViewById(R.id.search_header_clear);
        searchButton = (TextView) findViewById(R.id.searchBtn);
        searchButton.setVisibility(View.GONE);
        emptyView = (TextView) findViewById(R.id.tv_empty_data);
        selectedPersonList = (HorizontalListView) findViewById(R.id.hlv_selected_person);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        contactListView = (ListView) findViewById(R.id.contact_linkspace_lv);
        initBottomBar();
    }

    private void initBottomBar() {
        // Outside cooperative mode nothing changes here and the layout's own bottom section with
        // confirmButton stays in use.
        if(!AppModeUtils.isCooperativeMode()){
            return;
        }
        // In cooperative mode the default bottom layout is hidden and the BottomSelectBar view is
        // added to the detail bottom container instead.
        findViewById(R.id.person_select_bottom_layout).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.layout_detail_bottom)).setVisibility(View.VISIBLE);
        View bottom = bottomBar.createView(new BottomSelectBar.BottomSelectBarCallback() {
            @Override
            public void onSelectedClick() {
                bottomBar.bindActivity(LinkSpaceListActivity.this);
            }

            @Override
            public void onConfirmClick() {
                finishWithResult(true);
            }
        });
        ((RelativeLayout) findViewById( R.id.layout_detail_bottom )).addView(bottom);
    }



    private void initAdapters() {
        spaceList = new ArrayList<>();
        spaceAdapter = new SpaceListAdapter(this, spaceList);
        contactListView.setAdapter(spaceAdapter);
        selectedPersons = new ArrayList<>();
        personAdapter = new SelectedPersonAdapter(this, selectedPersons);
        selectedPersonList.setAdapter(personAdapter);
        // A preselection left in ObjectHolder by the caller is copied into the local list, and the
        // holder is cleared so the value is not read again; a null or empty value leaves the
        // selection empty.
        List<PersonDetail> selectPerson = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
        if(null!=selectPerson&&selectPerson.size()>0){
            selectedPersons.clear();
            selectedPersons.addAll(selectPerson);
            ObjectHolder.getInstance().clear();
        }
        refreshConfirmButton();

    }

    private void setListeners() {
        clearButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher below, which hides this button and searches
                // with an empty string.
                searchEdit.setText("");
            }
        });
        searchEdit.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String str = searchEdit.getText().toString();
                // Toggles the clear button on every edit: visible for any non-empty text, gone
                // otherwise.
                if (str != null && str.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);

                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed and sent on every change, even when it is empty; the
                // presenter's reply arrives in onSpacesLoaded.
                String content = editable.toString().trim();
                presenter.search(content);
            }
        } );

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(true);
            }
        });
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // List positions include header rows, so the header count is subtracted; for
                // example, with one header, position 3 maps to spaceList index 2, and a tap on the
                // header gives -1 and is ignored.
                int index = i - contactListView.getHeaderViewsCount();
                if (index < 0) {
                    return;
                }
                if (null != spaceList && !spaceList.isEmpty()) {
                    SpaceInfo spaceInfo = spaceList.get(index);
                    // A user type of "1" opens the partners page; any other value, including null,
                    // opens the person list.
                    if ("1".equals(spaceInfo.getUserType())) {
                        openPartnersPage(spaceInfo);
                    } else {
                        openPersonList(spaceInfo);
                    }
                }
            }
        });

        selectedPersonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                if (selectedPersons != null && selectedPersons.size() > 0) {
                    // Tapping a chip in the horizontal selected list removes that person and
                    // refreshes the count and button state.
                    PersonDetail person = selectedPersons.get(i);
                    if (person != null) {
                        selectedPersons.remove(i);
                         personAdapter.notifyDataSetChanged();
                        refreshConfirmButton();
                    }
                }
            }
        });
    }

    private void initPresenter() {
        presenter = new LinkSpaceListPresenter(this);
        presenter.attachView(this);
        presenter.start();
    }


    private void openPersonList(SpaceInfo spaceInfo) {
        if (spaceInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, CommonPersonListActivity.class);
        intent.putExtra("intent_commonperson_list_type", 1);
        intent.putExtra("intent_is_select_model", true);
        intent.putExtra("intent_is_showme", showMe);
        intent.putExtra("intent_is_multi", multiChoice);
        intent.putExtra("intent_is_show_selectAll", showSelectAll);
        intent.putExtra("is_show_bottom_btn_selected_empty", showEmptySelectedBottom);
        intent.putExtra("intent_personcontact_bottom_text", bottomText);
        intent.putExtra("intent_maxselect_person_count", maxSelectCount);
        intent.putExtra("intent_extra_groupid", groupId);
        // The child activity reads this selection from ObjectHolder and returns its updated
        // selection the same way, which onActivityResult picks up.
        ObjectHolder.getInstance().setValue(selectedPersons);
        // The child receives a new SpaceInfo carrying only the space id, with eid set to "" and
        // user type "0", wrapped in PersonInitData.
        SpaceInfo spaceInfo1 = new SpaceInfo();
        spaceInfo1.setId(spaceInfo.getId());
        spaceInfo1.setEid("");
        spaceInfo1.setUserType("0");
        PersonInitData initData = new PersonInitData();
        initData.setObject(spaceInfo1);
        intent.putExtra("intent_from_data", initData);
        startActivityForResult(intent, 291);
    }

    private void openPartnersPage(SpaceInfo spaceInfo) {
        Intent intent = new Intent();
        ObjectHolder.getInstance().setValue(selectedPersons);
        intent.setClass(this, LinkSpacePartnersActivity.class);
        intent.putExtra("intent_spaceinfo", spaceInfo);
        intent.putExtra("intent_is_showme", showMe);
        intent.putExtra("is_multiple_choice", multiChoice);
        intent.putExtra("intent_is_show_selectAll", showSelectAll);
        // forwardIntent passes along any share message or merged share list that this activity
        // itself received, so the partners page can forward them.
        Intent forwardIntent = new Intent();
        SendMessageItem sharedMsg = (SendMessageItem) getIntent().getSerializableExtra("ShareMsg");
        List<SendMessageItem> mergeList = (List<SendMessageItem>) getIntent().getSerializableExtra("ShareMergeMsgs");
        if (sharedMsg != null) {
            // 添加从外界来的Share Message数据
            forwardIntent.putExtra("ShareMsg", sharedMsg);
        }
        if (mergeList != null) {
            forwardIntent.putExtra("ShareMergeMsgs", (Serializable) mergeList);
        }
        intent.putExtra("forward_intent", forwardIntent);
        intent.putExtra("intent_maxselect_person_count", maxSelectCount);
        intent.putExtra("forward_multi_mode", forwardMultiMode);
        intent.putExtra("is_show_bottom_btn_selected_empty", showEmptySelectedBottom);
        intent.putExtra("intent_personcontact_bottom_text", bottomText);
        intent.putExtra("intent_extra_groupid", groupId);
        startActivityForResult(intent, 291);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the two child pages (request 291) with RESULT_OK and data are handled;
        // anything else is ignored.
        if (requestCode == 291 && data != null && RESULT_OK == resultCode) {
            boolean confirm=data.getBooleanExtra("intent_is_confirm_to_end",false);
            // A confirmed child result means selection is finished: this activity passes the
            // confirm flag up and adds forward_multi_send when forward_multi_mode was requested.
            // ObjectHolder is left as the child set it.
            if(confirm){
                Intent intent=new Intent();
                intent.putExtra("intent_is_confirm_to_end",true);
                if(getIntent().getBooleanExtra("forward_multi_mode",false)){
                    intent.putExtra("forward_multi_send",true);
                }
                setResult(RESULT_OK,intent);
                finish();
            }else{
                // Not confirmed: the local selection is replaced with the child's list, or emptied
                // if the holder is null, and the holder is set to null.
                List<PersonDetail> selectPersons=new ArrayList<>();
                List<PersonDetail> selectPersonFromList = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
                if(null!=selectPersonFromList){
                    selectPersons.addAll(selectPersonFromList);
                }
                ObjectHolder.getInstance().setValue(null);
                selectedPersons.clear();
                selectedPersons.addAll(selectPersons);
                refreshConfirmButton();
            }
        }
    }

    @Override
    public void onSpacesLoaded(List<SpaceInfo> spaceInfos, boolean isSearch) {
        // A search with results replaces the list. A search with null or no results shows the
        // search-empty text and leaves spaceList unchanged.
        if (isSearch) {
            if (spaceInfos != null && !spaceInfos.isEmpty()) {
                spaceList.clear();
                spaceList.addAll(spaceInfos);
                spaceAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setText(ResourceUtils.getStringRes(R.string.contact_role_search_empty));
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // In non-search loads, an empty list still replaces the rows and hides the empty view;
            // only null shows the empty-data tip.
            if (spaceInfos != null) {
                spaceList.clear();
                spaceList.addAll(spaceInfos);
                spaceAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setText(ResourceUtils.getStringRes(R.string.contact_dept_group_search_empty_tips));
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    private void finishWithResult(boolean isConfirm){
        Intent intent=new Intent();
        // The selection goes into ObjectHolder for the caller whether or not the user confirmed;
        // isConfirm tells the caller which case applies.
        ObjectHolder.getInstance().setValue(selectedPersons);
        intent.putExtra("intent_is_confirm_to_end",isConfirm);
        setResult(RESULT_OK,intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    private void refreshConfirmButton() {
        // With a selection, the label gets the count: bottomText "OK" with 3 persons reads
        // "OK(3)". With none, the button is disabled and shows the bare label.
        if (selectedPersons != null && selectedPersons.size() > 0) {
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
            confirmButton.setText(bottomText + "(" + selectedPersons.size() + ")");

        } else {
            confirmButton.setEnabled(false);
            confirmButton.setClickable(false);
            confirmButton.setText(bottomText);
        }
        // showEmptySelectedBottom enables the button even when nothing is selected, overriding the
        // disabled state set just above.
        if (showEmptySelectedBottom) {
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
        }
        bottomBar.refresh(selectedPersons, showEmptySelectedBottom, bottomText);
        personAdapter.notifyDataSetChanged();

    }

}
