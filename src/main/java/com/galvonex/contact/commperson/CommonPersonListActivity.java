/*
 * Shows a list of persons in one of two modes: browsing, where tapping a row opens that person's
 * profile, or selecting, where taps toggle membership in a selection shown as chips in a bottom
 * bar with a confirm button. onCreate reads intent extras, builds the views and then wires
 * listeners and a PersonListPresenter, which sends rows back through updatePersonList. Persons
 * selected beforehand arrive through ObjectHolder, and the final selection leaves the same way. If
 * any preselected person has no name, the listener and presenter setup waits until a
 * PersonSyncEvent reports that those persons can be reloaded with names.
 */
package com.galvonex.contact.commperson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.IndexableListView;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.squareup.otto.Subscribe;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.contact.commperson.persondatas.PersonInitData;
import com.galvonex.contact.xtuserinfo.XTUserInfoFragmentNewActivity;

import ak.PersonCacheManager;
import ak.SelectLimitChecker;

import app.util.EventBusHolder;
import app.util.LoadingDialogHelper;
import app.util.ObjectHolder;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import app.widget.PersonListAdapter;
import app.widget.SelectedPersonAdapter;

import bottombar.BottomSelectBar;

import r9.AppModeUtils;

import event.MemberRemoveEvent;

import uo.PersonSyncEvent;

import vj.PersonListPresenter;
import vj.PersonListPresenterImpl;
import vj.PersonListView;

public class CommonPersonListActivity extends SwipeBackActivity implements PersonListView {

    LinearLayout searchRootLayout;
    IndexableListView personListView;
    TextView searchButton;
    EditText searchEditText;
    ImageView clearSearchButton;
    TextView emptyView;//没有数据后的占位页面
    LinearLayout selectAllLayout;
    ImageView selectAllImage;
    TextView selectAllTitle;
    TextView confirmButton;
    private HorizontalListView selectedPersonListView;
    RelativeLayout bottomSelectLayout;
    private SelectedPersonAdapter selectedAdapter;
    private PersonListAdapter personAdapter;
    /**
     * One list instance shared by personAdapter and selectedAdapter, so it is only ever changed in
     * place with clear, add or remove and never reassigned, which would leave the adapters on a
     * stale list.
     */
    private List<PersonDetail> selectedPersons;
    private boolean showLoadingFlag = true;
    /**
     * Shared by reference with personAdapter in the same way. updatePersonList refills it in
     * place.
     */
    private List<PersonDetail> displayedPersons;
    private boolean showSelectAll = true;// 是否显示全选框
    private boolean showEmptyConfirm = false;//未选人时确定按钮是否可用
    private boolean isSelectModel = false;// 是否是选人model
    private boolean isMultiSelect = true;// 是否是多选,默认多选
    private boolean showMe = false;//是否取消过滤“我”
    private String bottomText = null;// 自定义底部的确定按钮文字
    private int maxSelectCount = -1;// 最大选择人数限制数
    /**
     * The value 2 turns on the adapter header, index and checkboxes and puts a count in the title.
     * Any other value, including the default -1, gets the plain title.
     */
    private int listType;//列表类型
    private boolean showDivider = false; //列表是否显示分隔
    private PersonInitData initData = null;//init数据
    BottomSelectBar bottomSelectHelper = new BottomSelectBar(this);

    private String groupId = null;//群组id

    private PersonListPresenter presenter;


    /**
     * Only a flag travels in the Intent. The caller reads the selection from ObjectHolder, which
     * receives the live selectedPersons list. Every exit path returns RESULT_OK; the flag is what
     * separates a confirm (true) from a back or cancel (false).
     */
    private void finishWithResult(boolean isConfirmToEnd) {
        Intent intent = new Intent();
        ObjectHolder.getInstance().setValue(selectedPersons);
        intent.putExtra("intent_is_confirm_to_end", isConfirmToEnd);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * 过滤自己
     * @param personData
     * @return
     */
    private List<PersonDetail> filterSelf(List<PersonDetail> personData){
        // Null or empty input comes back unchanged, so the null check in updatePersonList still
        // sees null.
        if(personData == null || personData.isEmpty() ){
            return personData;
        }
        if(showMe){
            return personData;
        }else{
            // The filtered result goes into a new list, so the presenter's list is not modified.
            List<PersonDetail> persons = new ArrayList<>();
            for(int i=0;i<personData.size();i++){
                PersonDetail detail = personData.get(i);
                if(!Me.get().isCurrentMe(detail.id)){
                    persons.add(detail);
                }
            }
            return persons;
        }
    }

    /**
     * 设置底部选人控件
     */
    private void setupBottomSelectView() {
        // Only when the feature flag is on and the screen is in select mode does the default
        // bottom layout get hidden and replaced by the BottomSelectBar view. Otherwise the bottom
        // bar from the layout XML stays in use.
        if (AppModeUtils.isFeatureEnabled()) {
            if (isSelectModel) {
                findViewById(R.id.person_select_bottom_layout).setVisibility(View.GONE);
                ((RelativeLayout) findViewById(R.id.layout_detail_bottom)).setVisibility(View.VISIBLE);
                View view = bottomSelectHelper.createView(new BottomSelectBar.BottomSelectBarCallback() {
                    @Override
                    public void onPrimaryAction() {
                        bottomSelectHelper.performAction(CommonPersonListActivity.this);
                    }

                    @Override
                    public void onSecondaryAction() {
                        // The secondary action ends the screen exactly as the confirm button does.
                        finishWithResult(true);
                    }
                });
                ((RelativeLayout) findViewById(R.id.layout_detail_bottom)).addView(view);
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        personListView = (IndexableListView)findViewById(R.id.contact_common_persons_lv);

        searchRootLayout = (LinearLayout) findViewById(R.id.search_root);
        searchButton = (TextView) findViewById(R.id.searchBtn);
        searchButton.setVisibility(View.GONE);
        searchEditText = (EditText) findViewById(R.id.txtSearchedit);
        clearSearchButton = (ImageView) findViewById(R.id.search_header_clear);
        emptyView = (TextView) findViewById(R.id.tv_empty_data);
        selectAllImage = (ImageView) findViewById(R.id.iv_selectAll);
        selectAllTitle = (TextView) findViewById(R.id.tv_selectall_title);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Replaces the adapter made in readIntentExtras but binds the same two lists, so the
        // shared references still hold.
        personAdapter = new PersonListAdapter(this, displayedPersons, selectedPersons);

        // Rows are not checkable in select mode and are checkable when browsing. For listType 2,
        // checkable is set to true again further down regardless of mode.
        if (isSelectModel) {// 选人model
            personAdapter.setCheckable(false);
        } else {
            personAdapter.setCheckable(true);
        }
        personAdapter.setShowDivider(false);
        personListView.setFastScrollEnabled(true);
        personListView.setDivider(null);
        personListView.setDividerHeight(0);
        personListView.setAdapter(personAdapter);


        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        bottomSelectLayout = (RelativeLayout) findViewById(R.id.bottom_select_persons);
        selectedPersonListView = (HorizontalListView) findViewById(R.id.hlv_selected_person);
        selectAllLayout = (LinearLayout) findViewById(R.id.ll_select_all);
        selectedAdapter = new SelectedPersonAdapter(this, selectedPersons);
        selectedPersonListView.setAdapter(selectedAdapter);

        if (isSelectModel) {
            bottomSelectLayout.setVisibility(View.VISIBLE);
            if (isMultiSelect) {// 多选
                if (showSelectAll) {
                    selectAllLayout.setVisibility(View.VISIBLE);
                } else {
                    selectAllLayout.setVisibility(View.GONE);
                }
            } else {
                selectAllLayout.setVisibility(View.GONE);
            }
        } else {
            // In browse mode the search box, select-all row and bottom bar are all hidden.
            searchRootLayout.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.GONE);
            bottomSelectLayout.setVisibility(View.GONE);
        }
        //首次获得已选人员
        List<PersonDetail> persons = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
        // Example: preselected A (named) and B (empty name) give emptyNamePersonIds [B] and
        // allPersonIds [A, B]. Only B is requested, a loading dialog is shown, and the rest of
        // setup waits for onSyncPersonEvent.
        if(persons != null && persons.size() > 0){
            //无名字的人员需要先同步
            emptyNamePersonIds = new ArrayList<>();
            allPersonIds = new ArrayList<>();
            for(PersonDetail detail:persons){
                if(TextUtils.isEmpty(detail.name)){
                    emptyNamePersonIds.add(detail.id);
                }
                allPersonIds.add(detail.id);
            }
            if(!emptyNamePersonIds.isEmpty()){
                waitingForSync = true;
                LoadingDialogHelper.getInstance().show(this,"");
                PersonCacheManager.getInstance().requestPersons(emptyNamePersonIds);
                // The early return skips the listType setup, the bottom bar and the confirm
                // refresh. onSyncPersonEvent repeats those steps, and onCreate sees waitingForSync
                // and defers listeners and the presenter.
                return;
            }else{
                selectedPersons.clear();
                selectedPersons.addAll(persons);
                // Clearing the holder stops the input list from being read as output later.
                // finishWithResult writes to it again on exit.
                ObjectHolder.getInstance().clear();
            }
        }

        // For listType 2 the initData taken from the intent is replaced by the current selection,
        // so the presenter starts from the selected persons.
        if(listType == 2){
            this.initData = new PersonInitData();
            this.initData.setObject(selectedPersons);
            ((PersonListAdapter)this.personAdapter).setShowHeader(true);
            ((PersonListAdapter)this.personAdapter).setCheckable(true);
            ((PersonListAdapter)this.personAdapter).setIndexed(true);
        }
        setupBottomSelectView();
        refreshConfirmButton();
        setAdapterSelectAll(showDivider);
    }

    /**
     * 读取外部参数
     */
    private void readIntentExtras() {
        // The lists must exist before initViews, which builds the adapters around these exact
        // instances.
        selectedPersons = new ArrayList<PersonDetail>();
        displayedPersons = new ArrayList<PersonDetail>();
        personAdapter = new PersonListAdapter(this, displayedPersons, selectedPersons);
        selectedAdapter = new SelectedPersonAdapter(this,selectedPersons);
        Intent intentBundle = getIntent();
        if (intentBundle != null) {
            isSelectModel = intentBundle.getBooleanExtra("intent_is_select_model", false);
            showMe = intentBundle.getBooleanExtra("intent_is_showme", false);
            isMultiSelect = intentBundle.getBooleanExtra("intent_is_multi", true);
            showSelectAll = intentBundle.getBooleanExtra("intent_is_show_selectAll", true);
            showEmptyConfirm = intentBundle.getBooleanExtra(
                    "is_show_bottom_btn_selected_empty", false);
            bottomText = intentBundle.getStringExtra("intent_personcontact_bottom_text");
            // maxSelectCount is passed unchanged to SelectLimitChecker when a row is tapped.
            maxSelectCount = intentBundle.getIntExtra("intent_maxselect_person_count", -1);
            listType = intentBundle.getIntExtra("intent_commonperson_list_type", -1);
            // A missing or empty label falls back to the default string resource.
            if (TextUtils.isEmpty(bottomText)) {
                bottomText = ResourceUtils
                        .getStringRes(R.string.personcontactselect_default_btnText);
            }

            this.initData = (PersonInitData) intentBundle.getSerializableExtra("intent_from_data");
            this.groupId = intentBundle.getStringExtra("intent_extra_groupid");
            //列表是否显示分隔
            showDivider = intentBundle.getBooleanExtra("intetn_is_show_divider_listview", false);
        }
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {

        // 清除搜索关键字
        clearSearchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting the text to empty fires the watcher, which hides the clear button, shows
                // the select-all row and runs the search again with an empty keyword.
                searchEditText.setText("");
            }
        });
        // 监听搜索关键字
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = searchEditText.getText().toString();
                // The select-all row is hidden while a keyword is present, so select-all never
                // acts on a filtered list.
                if (keyword != null && keyword.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);

                    selectAllLayout.setVisibility(View.GONE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                    selectAllLayout.setVisibility(isSelectModel && isMultiSelect && showSelectAll
                            ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so input made only of spaces searches with an empty keyword.
                String keyword = s.toString().trim();
                presenter.search(keyword);
            }
        });

        //个人选择
        personListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views count as list positions. Example: with one header, position 3 maps
                // to displayedPersons index 2, and tapping the header gives -1, which is ignored.
                int realIndex = position - personListView.getHeaderViewsCount();
                if (realIndex < 0)
                    return;
                if (displayedPersons != null && !displayedPersons.isEmpty()) {
                    if (isSelectModel) {
                        // Persons whose isShowInSelectViewBottm is false cannot be selected.
                        if (!displayedPersons.get(realIndex).isShowInSelectViewBottm) {
                            return;
                        }
                        // 判断是否超出限制人数
                        if (!selectedPersons.contains(displayedPersons.get(realIndex))
                                && SelectLimitChecker.getInstance().isOverLimit(CommonPersonListActivity.this, maxSelectCount, selectedPersons)) {
                            return;
                        }
                        // 切换选中状态
                        toggleSelectPerson(displayedPersons.get(realIndex));

                    } else {
                        Intent intent = new Intent();
                        intent.setClass(CommonPersonListActivity.this, XTUserInfoFragmentNewActivity.class);
                        // Browse mode passes only the person's id, under the key "userId".
                        intent.putExtra("userId", displayedPersons.get(realIndex).id);
                        startActivity(intent);
                    }
                }
            }
        });
        //已选择的
        selectedPersonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // remove from selected list.
                if (selectedPersons != null && selectedPersons.size() > 0) {
                    // The position indexes selectedPersons directly, because the chip adapter
                    // wraps that list. In multi-select, toggling a chip removes that person.
                    PersonDetail p = selectedPersons.get(position);
                    if (p != null) {
                        toggleSelectPerson(p);
                    }
                }
            }
        });

        // 点击确定
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishWithResult(true);
            }
        });

        // 全选
        selectAllImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (displayedPersons == null || displayedPersons.isEmpty()) {
                    return;
                }
                // Selectable rows not yet selected are added, up to the selection limit. Example:
                // rows [A, B, C] with A already selected end up as [A, B, C]. When all of them are
                // selected already, the tap unselects them all.
                boolean allSelected = true;
                for (PersonDetail p : displayedPersons) {
                    allSelected &= !p.isShowInSelectViewBottm || selectedPersons.contains(p);
                }
                selectAllImage.setImageResource(allSelected ? R.drawable.common_select_uncheck : R.drawable.common_select_check);
                // 逐个切换可选人员的选中状态
                for (int i = 0; i < displayedPersons.size(); i++) {
                    PersonDetail p = displayedPersons.get(i);
                    if (p.isShowInSelectViewBottm && selectedPersons.contains(p) == allSelected) {
                        if (!allSelected && SelectLimitChecker.getInstance().isOverLimit(CommonPersonListActivity.this, maxSelectCount, selectedPersons)) {
                            break;
                        }
                        toggleSelectPerson(p);
                    }
                }
            }
        });
    }

    /**
     * Must run after readIntentExtras and initViews, because listType 2 replaces initData inside
     * initViews (or inside onSyncPersonEvent). The search watcher only reaches presenter once text
     * changes, which happens after this runs.
     */
    private void initPresenter() {
        presenter = new PersonListPresenterImpl();
        presenter.setContext(this);
        presenter.attachView(this);
        this.presenter.setListType(this.listType);
        this.presenter.setGroupId(this.groupId);
        presenter.setInitData(initData);
    }

    /**
     * 添加/移除选中的人员
     *
     * @param person
     */
    private void toggleSelectPerson(PersonDetail person) {
        // With a null person nothing is added or removed, but the adapters and the confirm button
        // are still refreshed.
        if (person != null && displayedPersons != null) {
            if (isMultiSelect) {
                if (selectedPersons.contains(person)) {
                    selectedPersons.remove(person);
                    selectAllImage.setImageResource(R.drawable.common_select_uncheck);
                } else {
                    selectedPersons.add(person);
                }
            } else {// 单选清除已选
                // Single select replaces the selection, so tapping the selected person again keeps
                // that person selected.
                selectedPersons.clear();
                selectedPersons.add(person);
            }

        }
        personAdapter.notifyDataSetChanged();
        refreshConfirmButton();
    }

    /**
     * 刷新底部按钮操作
     */
    private void refreshConfirmButton() {
        if (selectedPersons != null && selectedPersons.size() > 0) {
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
            // Example: bottomText "OK" with three selected gives "OK(3)".
            confirmButton.setText(bottomText + "(" + selectedPersons.size() + ")");
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setClickable(false);
            confirmButton.setText(bottomText);
        }
        // 可以选择0个
        if (showEmptyConfirm) {
            // Both the enabled and clickable flags are set back to true here.
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
        }
        if (isSelectModel) {
            if (AppModeUtils.isFeatureEnabled()) {
                bottomSelectHelper.update(selectedPersons, showEmptyConfirm, bottomText);
            }
        }
        // Refreshing the chip adapter here means every toggle path updates the bottom chips too.
        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * 设置列表是否显示分隔
     * @param showEmpty
     */
    private void setAdapterSelectAll(boolean showEmpty) {
        // Despite the parameter name, callers pass showDivider, and this only turns the adapter's
        // divider on or off.
        if (showEmpty ) {
            personAdapter.setShowDivider(true);
        } else {
            personAdapter.setShowDivider(false);
        }
    }

    /**
     * 显示或隐藏加载对话框
     */
    @Override
    public void showLoading(boolean show) {
        if (show) {
            LoadingDialogHelper.getInstance().show(this, "");
        } else {
            LoadingDialogHelper.getInstance().dismiss();
        }
    }

    /**
     * 更新人员列表
     *
     * @param persons
     */
    @Override
    public void updatePersonList(List<PersonDetail> persons, boolean isSearch) {
        // Filtering runs before the empty checks, so a result that holds only the current user
        // counts as empty.
        persons = filterSelf(persons);
        if (isSearch) {
            // An empty search result only shows the search-empty message. displayedPersons is not
            // changed.
            if (persons == null || persons.isEmpty()) {
                emptyView.setText(ResourceUtils.getStringRes(R.string.contact_role_search_empty));
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                displayedPersons.clear();
                displayedPersons.addAll(persons);
                personAdapter.notifyDataSetChanged();
            }
        } else {
            // A non-null but empty list clears the rows and hides the empty view. Only null shows
            // the tip text.
            if (persons != null) {
                emptyView.setVisibility(View.GONE);
                displayedPersons.clear();
                displayedPersons.addAll(persons);
                personAdapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(ResourceUtils.getStringRes(R.string.contact_dept_group_search_empty_tips));
            }
        }
        if (isSelectModel && selectedPersons != null && !selectedPersons.isEmpty() &&
                displayedPersons != null && !displayedPersons.isEmpty()) {
            // The select-all icon is checked only when every displayed person is selected. If
            // either list is empty the icon keeps its current state.
            if (selectedPersons.containsAll(displayedPersons)) {
                selectAllImage.setImageResource(R.drawable.common_select_check);
            } else {
                selectAllImage.setImageResource(R.drawable.common_select_uncheck);
            }
        }


        //更新标题
        if (listType == 2) {
            if (displayedPersons == null || displayedPersons.isEmpty()) {
                //标题数量显示为0
                String title = String.format(getResources().getString(R.string.personcontact_select_common_view_title), "0");
                titleBar.setTopTitle(title);
            } else {
                //标题显示列表人数
                String title = String.format(getResources().getString(R.string.personcontact_select_common_view_title), "" + displayedPersons.size());
                titleBar.setTopTitle(title);
            }
        }
    }

    private void loadPersonData(int type){
    }

    //处理删除被踢人员
    @Subscribe
    public void doDeleteSelectedPersons(MemberRemoveEvent event){
        // The removal is passed to the presenter, the person is dropped from the selection, and
        // the rows, the chips and the confirm button are refreshed.
        if(presenter != null && event!=null){
            presenter.removeMember(event);
            selectedPersons.remove(event.getPersonDetail());
            personAdapter.notifyDataSetChanged();
            refreshConfirmButton();
        }
    }

    //标题
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        //更新标题
        if (listType == 2) {
            // Relies on listType and selectedPersons set by readIntentExtras, which onCreate calls
            // before initActionBar.
            if ((selectedPersons == null) || selectedPersons.isEmpty()) {
                //标题数量显示为0
                String title = String.format(getResources().getString(R.string.personcontact_select_common_view_title), "0");
                titleBar.setTopTitle(title);
            } else {
                //标题显示已选人数
                String title = String.format(getResources().getString(R.string.personcontact_select_common_view_title), "" + selectedPersons.size());
                titleBar.setTopTitle(title);
            }
        } else {
            titleBar.setTopTitle(R.string.contact_linkspace_partners);
        }
        //监听
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back arrow returns the current selection with isConfirmToEnd
                // false.
                finishWithResult(false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_contact_commonpersons);
        // Extras must be read before the action bar and views are built, because both depend on
        // listType, the modes and the shared lists.
        readIntentExtras();
        initActionBar(this);
        initViews();
        // While a name sync is pending, listeners and the presenter are left unset.
        // onSyncPersonEvent sets them up once the sync completes.
        if(!waitingForSync){
            bindListeners();
            initPresenter();
            loadPersonData(listType);
        }
        // Registration lets onSyncPersonEvent and doDeleteSelectedPersons receive events.
        // onDestroy unregisters it again.
        EventBusHolder.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHolder.unregister(this);
    }

    /**
     * Set in initViews and read in onSyncPersonEvent to resume the deferred setup.
     */
    private boolean waitingForSync;
    private List<String> allPersonIds;
    private List<String> emptyNamePersonIds;
    //处理同步
    @Subscribe
    public void onSyncPersonEvent(PersonSyncEvent event){
        // Every sync event is checked, and events that arrive when nothing is pending are ignored.
        if(waitingForSync){
            List<PersonDetail> persons = PersonDao.getInstance().getPersonsByIds(allPersonIds,false,true);
            //认为等于没有遗漏
            if(persons.size() >= allPersonIds.size()){
                waitingForSync = false;

                // The stored records, now named, replace the preselected list, still in place.
                selectedPersons.clear();
                selectedPersons.addAll(persons);
                ObjectHolder.getInstance().clear();
                if(listType == 2){
                    this.initData = new PersonInitData();
                    this.initData.setObject(selectedPersons);
                    ((PersonListAdapter)this.personAdapter).setShowHeader(true);
                    ((PersonListAdapter)this.personAdapter).setCheckable(true);
                    ((PersonListAdapter)this.personAdapter).setIndexed(true);
                }
                setupBottomSelectView();
                refreshConfirmButton();
                setAdapterSelectAll(showDivider);

                // Repeats the tail of initViews, then the steps onCreate deferred, and each of
                // them runs only once.
                LoadingDialogHelper.getInstance().dismiss();
                bindListeners();
                initPresenter();
                loadPersonData(listType);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key behaves exactly like the title-bar back arrow.
        finishWithResult(false);
    }

}
