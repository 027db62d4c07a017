/*
 * Lets the user pick one or more persons from a list and hands the picks back to the calling
 * screen through the ObjectHolder singleton plus a RESULT_OK result. The list comes from the
 * intent; when that is empty it is loaded in the background, either from a group's participants or
 * from the unallotted-department request. One selectedPersons list drives the main list adapter,
 * the bottom horizontal strip, the confirm button text and the bottom bar. onCreate runs
 * initViews, initData and initListeners in that order, because initData reads the views that
 * initViews finds.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.IndexableListView;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.message.openserver.OrgPeronsResponse;
import com.dornemex.eas.eclite.message.openserver.OrgPersonsRequest;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.OrgInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.utils.ListMerger;
import com.galvonex.utils.dialog.DialogUtils;

import app.util.ObjectHolder;
import app.util.ResourceUtils;
import app.util.PinyinUtils;
import util.StringUtils2;
import app.util.ActivityLauncher;

import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.widget.PersonListAdapter;
import app.widget.SelectedPersonAdapter;

import r9.AppModeUtils;

import ak.SelectLimitChecker;

import contact.PersonListUtils;

import bottombar.BottomSelectBar;

import task.AsyncTaskRunner;

public class CollectionContactActivity extends SwipeBackActivity {

	/**
	 * 传递参数是否多选
	 * */
	private boolean isMultiChoice;

	/**
	 * 确定按钮
	 * */
	private TextView confirmButton;

	/**
	 * 顶部展开的部门
	 * */
	private TextView openedDepartmentText;

	/**
	 * 顶部展开的部门容器
	 * */
	private LinearLayout departmentHeaderLayout;

	/**
	 * 底部已经选中的人员
	 * */
	private RelativeLayout bottomLayout;

	/**
	 * 是否全选
	 * */
	private ImageView selectAllTick;

	/**
	 * 底部已经选中的人员横listView
	 * */
	private HorizontalListView selectedListView;
	/**
	 * 底部横listView的adapter
	 * */
	private SelectedPersonAdapter selectedAdapter;

	/**
	 * 点击确定后信息返回来源
	 * */
	private String fromWhere;

	/**
	 * 已选中的人员
	 * */
	private List<PersonDetail> selectedPersons;

	/**
	 * 位于listview中的所有人员
	 * */
	private List<PersonDetail> originalDatas;

	/**
	 * 进入的Activity标题
	 * */
	private String fromWhat;

	/**
	 * 初始已经选中的人员
	 */
	private List<PersonDetail> initialPersons;

	/**
	 * 点击是否全选(有组织架构列表顶部)
	 * */
	private boolean isAllSelected = false;

	/**
	 * 部门名称
	 * */
	private String orgName = "";

	/**
	 * 显示联系人列表
	 * */
	private IndexableListView contactListView;

	/**
	 * 显示联系人适配器
	 * */
	private PersonListAdapter contactAdapter;

	/**
	 * 当前聊天群组的id
	 */
	private String chatGroupId = "";
	/**
	 * 是否从聊天界面进入
	 */
	private boolean fromChatting = false;
	/**
	 * 目前群里的人员
	 */
	private List<PersonDetail> chatMembers = new ArrayList<PersonDetail>();
	/**
	 * When true, the header text is always R.string.ext_526, even if an org name was passed.
	 */
	private boolean fromUnallotPersonSelect = false;
	/**
	 * Used only by the unallotted-department load: when false, the current user (Me.get().id) is
	 * left out of the rows.
	 */
	private boolean showMyself = false;

	/**
	 * Zero means no cap. A non-zero value caps the selection in toggleSelect and keeps the
	 * select-all header hidden in refreshDepartmentHeader.
	 */
	private int limitCount = 0;

	/**
	 * When true, loaded persons whose id is in leaderIds are marked not selectable, so taps and
	 * select-all skip them.
	 */
	private boolean fromAssignLeader = false;
	ArrayList<String> leaderIds;
	private Intent forwardIntent;
	/**
	 * When true, confirmResult also starts forwardIntent through ActivityLauncher.startForward and
	 * adds "forward_multi_send" to the result.
	 */
	private boolean forwardMultiMode = false;//是否允许转发至多个人或者组织
	private boolean showSelectAll = true;
	private String bottomText;
	private boolean showBottomBtnWhenEmpty = false;//当已选人员为空时，也可以执行bottom按钮的动作
	/**
	 * When false, and a group id extra is present, the select-all header is hidden for lists of
	 * more than 100 persons.
	 */
	private boolean showSelectAllBigger100=true;
	/**
	 * 选人最大数量
	 */
	private int maxSelectCount;

	public final int resultSuccess = 1;


	/**
	 * 通过TaskId 来管理AsyncTask *
	 */
	private int taskId = -1;

	/**
	 * Made visible when the list ends up with no persons after loading, and also when no
	 * background load applies at all.
	 */
	private View emptyView;

	/**
	 * When the intent carries these ids, initialPersons is replaced by the persons PersonDao
	 * returns for them.
	 */
	private List<String> selectedPersonIds;

	/**
	 * Built at field initialisation. Its view is added only in new UI mode by initBottomBar, but
	 * refresh is called on every selection change.
	 */
	BottomSelectBar bottomBar = new BottomSelectBar(this);

	/**
	 * 判断A集合的用户是否都在B集合中.
	 * 
	 * @param b
	 * @param a
	 * @return boolean
	 */
	private boolean containsAll(List<PersonDetail> b, List<PersonDetail> a) {
		// An empty a returns false, so an empty list is never reported as all selected. Null
		// entries in a are skipped, and the check uses PersonDetail equality through
		// List.contains. Example: b = [x, y], a = [x, null] gives true; a = [] gives false.
		if (a != null && a.size() == 0) {
			return false;
		}
		for (PersonDetail person : a) {
			if (person != null && !b.contains(person)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 确定点击
	 * */
	View.OnClickListener confirmClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			confirmResult();
		}
	};

	/**
	 * Leaves selectedPersons in ObjectHolder for the caller to read. The
	 * "intent_is_confirm_to_end" flag lets a caller that is itself this screen finish in turn (see
	 * onActivityResult). super.finish is called directly, so the overridden finish does not
	 * replace this result with one that lacks the flag.
	 */
	private void confirmResult() {
		Intent intent = new Intent();
		ObjectHolder.getInstance().setValue(selectedPersons);
		intent.putExtra("intent_is_confirm_to_end", true);
		if (forwardMultiMode) {
			// 多人转播模式.
			ActivityLauncher.startForward(this, this.forwardIntent);
			intent.putExtra("forward_multi_send", true);
		}
		this.setResult(Activity.RESULT_OK, intent);
		super.finish();
	}

	/**
	 * 刷新头部组织架构View.
	 */
	private void refreshDepartmentHeader() {
		// The header text is only set when there are rows; fromUnallotPersonSelect overrides any
		// org name with the fixed string.
		if (originalDatas != null && originalDatas.size() > 0) {
			openedDepartmentText.setText(StringUtils2.hasText(orgName) ? orgName : getString(R.string.ext_526));
			if (fromUnallotPersonSelect) {
				openedDepartmentText.setText(getString(R.string.ext_526));
			}
			if (!AppModeUtils.isNewUiMode()) {
				bottomLayout.setVisibility(View.VISIBLE);
			}
		}
		if(isMultiChoice && originalDatas!=null && originalDatas.size()>0 && limitCount==0){
			departmentHeaderLayout.setVisibility(View.VISIBLE);
		}else{
			departmentHeaderLayout.setVisibility(View.GONE);
		}
		// The header is shown only with select-all enabled, no limit and a non-empty list.
		// Example: 150 rows, a group id extra and showSelectAllBigger100 false gives GONE; the
		// same with 80 rows gives VISIBLE.
		if(showSelectAll && limitCount==0) {
			if (originalDatas != null && originalDatas.size() > 0) {
				if(!StringUtils2.isBlank(getIntent().getStringExtra("extra_intent_groupid"))&& originalDatas.size() > 100 && !showSelectAllBigger100){
					departmentHeaderLayout.setVisibility(View.GONE);
				}else{
					departmentHeaderLayout.setVisibility(View.VISIBLE);
				}
			} else {
				departmentHeaderLayout.setVisibility(View.GONE);
			}
		}else{
			departmentHeaderLayout.setVisibility(View.GONE);
		}

		// Redraws the rows so selection marks follow the current lists; the adapter is null until
		// initData creates it.
		if (contactAdapter != null) {
			contactAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only new UI mode uses the bottom bar. It hides the old bottom layout, shows
	 * layout_detail_bottom, and routes the bar's confirm to the same confirmResult as the confirm
	 * button.
	 */
	private void initBottomBar() {
		if (!AppModeUtils.isNewUiMode()) {
			return;
		}
		findViewById(R.id.person_select_bottom_layout).setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.layout_detail_bottom))
				.setVisibility(View.VISIBLE);
		View bottomview = bottomBar.createView(new BottomSelectBar.BottomSelectBarCallback() {

			@Override
			public void onConfirm() {
				confirmResult();
			}

			@Override
			public void onShowSelected() {
				bottomBar.showSelectedList(CollectionContactActivity.this);
			}
		});
		((RelativeLayout) findViewById(R.id.layout_detail_bottom))
				.addView(bottomview);
	}

	/**
	 * 初始化视图.
	 */
	private void initViews() {
		confirmButton = (TextView) findViewById(R.id.confirm_btn);
		openedDepartmentText = (TextView) findViewById(R.id.opened_deparment);
		departmentHeaderLayout = (LinearLayout) findViewById(R.id.department_header_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.person_select_bottom_layout);
		selectAllTick = (ImageView) findViewById(R.id.choose_tick);
		contactListView = (IndexableListView) findViewById(R.id.collection_person_list_view);
		// Enables the fast-scroll index over the list, which sortPersons orders by pinyin.
		contactListView.setFastScrollEnabled(true);
		emptyView = findViewById(R.id.nav_org_empty_member);
		initBottomBar();
	}

	/**
	 * 初始化监听事件（List的item监听、按钮点击监听等）.
	 */
	private void initListeners() {
		// position indexes originalDatas directly, so the adapter must hold this very list, which
		// initData arranges. Rows whose isShowInSelectViewBottm is false ignore taps.
		contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PersonDetail p = originalDatas.get(position);
				if(!p.isShowInSelectViewBottm){
					return;
				}
				toggleSelect(originalDatas.get(position));
			}
		});
		// After toggling, the bottom views are re-synced from selectedPersons itself. New UI mode
		// merges the list with itself, and old mode re-adds it; both refresh the button and the
		// bottom bar.
		departmentHeaderLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 点击则全选所有子节点
				toggleSelectAll(originalDatas);
				if (AppModeUtils.isNewUiMode()) {
					mergeSelected(selectedPersons);
				} else {
					addSelectedFromList(selectedPersons);
				}
			}
		});

	}

	/**
	 * 主要是初始化数据.
	 */
	private void initData() {
		// Multi-choice is the default when the extra is absent.
		isMultiChoice = this.getIntent().getBooleanExtra("is_multiple_choice",
				true);
		// Takes the list the caller left in ObjectHolder and clears the holder, so a later reader
		// does not pick up this stale value.
		initialPersons = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
		ObjectHolder.getInstance().clear();
		originalDatas = (List<PersonDetail>) this.getIntent()
				.getSerializableExtra("intent_original_datas");
		fromWhat = getIntent().getStringExtra("intent_is_from_what");
		orgName = getIntent().getStringExtra("intent_org_name");
		fromChatting = getIntent().getBooleanExtra(
				"intent_extra_from_chatting", false);
		forwardIntent = (Intent) getIntent().getParcelableExtra("forward_intent");
		showSelectAll = this.getIntent()
				.getBooleanExtra("intent_is_show_selectAll", true);

		bottomText = getIntent().getStringExtra("intent_personcontact_bottom_text");
		// -1 when absent; the value goes to SelectLimitChecker on every add.
		maxSelectCount = getIntent().getIntExtra(
				"intent_maxselect_person_count", -1);

		showSelectAllBigger100 = this.getIntent()
				.getBooleanExtra("intent_is_show_selectAll_bigger_100", true);

		if (TextUtils.isEmpty(bottomText)) {
			bottomText = ResourceUtils
					.getStringRes(R.string.personcontactselect_default_btnText);
		}
		
		if (fromChatting) {
			chatGroupId = getIntent().getStringExtra(
					"extra_intent_groupid_from_chat");
		}
		
		fromUnallotPersonSelect = getIntent().getBooleanExtra("IS_FROM_UnallotPersonSelect", false);
		showMyself = getIntent().getBooleanExtra("is_show_myself", false);
		fromAssignLeader = getIntent().getBooleanExtra("intent_is_from_assign_leader", false);
		leaderIds = (ArrayList<String>)getIntent().getSerializableExtra("intent_leaderid_list");
		
		if (fromWhat == null) {
			fromWhat = "";
		}
		
		this.getHeaderTitleHolder().setTopTitle(fromWhat);
		
		this.forwardMultiMode = getIntent().getBooleanExtra("forward_multi_mode", false);

		// limit_count defaults to 0, which means unlimited.
		this.limitCount = getIntent().getIntExtra("limit_count", 0);

		selectedPersonIds = getIntent().getStringArrayListExtra("selected_person");

		if (selectedPersonIds != null) {
			initialPersons = PersonDao.getInstance().queryPersonsByIds(selectedPersonIds);
		}
		showBottomBtnWhenEmpty = getIntent().getBooleanExtra("is_show_bottom_btn_selected_empty", false);
		
		//单选情况下，全选选项不可点击
		if (!isMultiChoice) {
			// In single-choice mode, taps on the select-all header have no effect.
			departmentHeaderLayout.setEnabled(false);
		}
		
		// Creates the list shared by both adapters. Most later steps change it in place;
		// mergeSelected assigns a new list and hands it to contactAdapter.
		if (selectedPersons == null) {
			selectedPersons = new ArrayList<PersonDetail>();
		}

		// 界面选中的就显示下方的提示
		selectedListView = (HorizontalListView) findViewById(R.id.hlv_selected_person);
		selectedAdapter = new SelectedPersonAdapter(CollectionContactActivity.this, selectedPersons);
		selectedListView.setAdapter(selectedAdapter);
		selectedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Guards against a tapped position beyond the current selection size.
				if(position < selectedPersons.size()) {
					PersonDetail item = selectedPersons.get(position);
					if (item != null) {
						toggleSelect(item);
					}
				}
			}
		});
			// 原始数据
			if (originalDatas == null) {
				originalDatas = new ArrayList<PersonDetail>();
			}
			// The normalized list is assigned before the adapter is built, so item clicks index
			// the same list the adapter shows.
			originalDatas = PersonListUtils.normalizePersons(originalDatas);
			contactAdapter = new PersonListAdapter(CollectionContactActivity.this, originalDatas, selectedPersons);
			contactAdapter.setSelectable(true);
			contactListView.setDivider(null);
			contactListView.setDividerHeight(0);
			contactListView.setAdapter(contactAdapter);
			refreshDepartmentHeader();
			titleBar.setRightBtnStatus(View.INVISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
			// The confirm button stays disabled until the initial selection below adds someone,
			// unless showBottomBtnWhenEmpty forces it on.
			confirmButton.setEnabled(false);
			confirmButton.setOnClickListener(confirmClickListener);
		// Applies the preselected persons, so their rows show as selected and the button shows a
		// count.
		if (AppModeUtils.isNewUiMode()) {
			mergeSelected(initialPersons);
		} else {
			addSelectedFromList(initialPersons);
		}
		updateSelectAllTick();

		fromWhere = getIntent().getExtras().getString("fromwhere");
		// Sets the header visibility from showSelectAll and limitCount; this holds until the next
		// refreshDepartmentHeader call recomputes it.
		if (showSelectAll && limitCount == 0) {
			departmentHeaderLayout.setVisibility(View.VISIBLE);
		}else{
			departmentHeaderLayout.setVisibility(View.GONE);
		}
		// 列表没有数据时，按群组或未分配部门加载人员
		if(originalDatas==null ||originalDatas.isEmpty()){
			final String groupId = this.getIntent().getStringExtra("extra_intent_groupid");
			if(!TextUtils.isEmpty(groupId)){
				// taskId is kept so that onDestroy can cancel the task.
				taskId = AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<Object>() {

					// Filled in doInBackground and read in onSuccess; it lives on the callback
					// object shared by both methods.
					List<PersonDetail> persons;

					@Override
					public void doInBackground(Object result) throws AbsException {
						persons = GroupCacheItem.loadPaticipant(groupId);
						Group groupOri = new Group();
						groupOri.groupId = groupId;
						groupOri.paticipant = persons;
						// loadMissingNames asks for details of participants without names. If any
						// were missing, the participants are read again from GroupCacheItem.
						List<String> missNames = loadMissingNames(groupOri);
						if (missNames != null && missNames.size() > 0) {
							persons = GroupCacheItem.loadPaticipant(groupId);
						}
						persons = PersonListUtils.normalizePersons(persons);
						// chatGroupId stays "" unless the screen was opened from chatting.
						chatMembers = Cache.getGroupMembers(chatGroupId);
						if (persons != null && !persons.isEmpty()) {

							// 把已经包含在群聊里面的人员过滤掉
							if (fromChatting && chatMembers != null&& chatMembers.size() > 0) {
								for (int i = 0; i < persons.size(); i++) {
									if (chatMembers
											.contains(persons.get(i))) {
										persons.get(i).isShowInSelectViewBottm = false;
									}
								}
							}
							else if(fromAssignLeader){
								if(leaderIds!=null && leaderIds.size()>0){
									for (int i=0;i<persons.size();i++){
										if(leaderIds.contains(persons.get(i).id)){
											persons.get(i).isShowInSelectViewBottm=false;
										}
									}
								}
							}

							sortPersons(persons);

						}
					}

					@Override
					public void onSuccess(Object result) {
						// Clears and refills originalDatas in place, so the adapter that holds
						// this list sees the new rows.
						if (persons != null) {
							if (originalDatas == null) {
								originalDatas = new ArrayList<PersonDetail>();
							}
							originalDatas.clear();
							originalDatas.addAll(persons);
							// The tick is recomputed here directly instead of through
							// updateSelectAllTick, so it is set whatever the header visibility is.
							isAllSelected = containsAll(
									selectedPersons, originalDatas);
							if (isAllSelected) {
								selectAllTick
										.setImageResource(
												R.drawable.common_select_check);
							} else {
								selectAllTick
										.setImageResource(
												R.drawable.common_select_uncheck);
							}
							if (contactAdapter != null) {
								contactAdapter.notifyDataSetChanged();
							}
							if (persons.isEmpty()) {
								emptyView.setVisibility(View.VISIBLE);
							}else{
								emptyView.setVisibility(View.GONE);
							}
						} else {
							// A null result hides the empty view.
							emptyView.setVisibility(View.GONE);
						}
						refreshDepartmentHeader();
					}

					@Override
					public void onFail(Object arg0, AbsException exception) {
						Logger.e("collectionfaileGroup",
								exception.getMsg());
					}
				});
			}
			
			// Entered when the "orgName" extra equals the unallotted-department resource string.
			// Without that match, the empty view is shown at once, and a group load may hide it
			// again on success.
			if (getResources().getString(
					R.string.org_unallot_department).equals(
					getIntent().getStringExtra("orgName"))) {
				taskId = AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<Object>() {

					List<PersonDetail> persons;

					@Override
					public void doInBackground(Object result) {
						OrgPersonsRequest orgRequest = new OrgPersonsRequest();
						// Asks the server for the unallotted persons list.
						orgRequest.type = "unallotPersons";
						
						OrgPeronsResponse orgPeronse = new OrgPeronsResponse();
						NetworkClient.request(orgRequest, orgPeronse);
						
						// Only an OK response is used. Each returned personId is looked up in
						// Cache, and ids with no cached detail are dropped.
						if (orgPeronse.isOk()) {
							List<OrgInfo> unallotPersons = orgPeronse.unallotPersons;
							if (unallotPersons != null) {
								persons = new ArrayList<PersonDetail>();
								for (OrgInfo orgInfo : unallotPersons) {
									PersonDetail detail = Cache.getPersonDetail(orgInfo.personId);
									if (detail != null) {
										persons.add(detail);
									}
								}
								persons = PersonListUtils.normalizePersons(persons);
								chatMembers = Cache.getGroupMembers(chatGroupId);
								if (persons != null) {
									if(showMyself){
										// Rows are collected in loaded; onSuccess moves them into
										// originalDatas, the adapter's list, and redraws it through
										// refreshDepartmentHeader.
										loaded.addAll(persons);
									}else{
										for (int i = 0; i < persons.size(); i++) {
											// Compares by id against the signed-in user to leave
											// that user out.
											if (!persons.get(i).id.equals(Me.get().id)) {
												loaded.add(persons.get(i));
											}
										}
									}
									
									// 把已经包含在群聊里面的人员过滤掉
									if (fromChatting
											&& chatMembers != null
											&& chatMembers.size() > 0) {
										for (int i = 0; i < loaded.size(); i++) {
											if (chatMembers
													.contains(loaded
															.get(i))) {
												loaded.get(i).isShowInSelectViewBottm = false;
											}
										}
									}
									else if(fromAssignLeader){
										if(leaderIds!=null && leaderIds.size()>0){
											for (int i=0;i<loaded.size();i++){
												if(leaderIds.contains(loaded.get(i).id)){
													loaded.get(i).isShowInSelectViewBottm=false;
												}
											}
										}
									}
									
									// Sorts the filtered rows in place before onSuccess hands them
									// over.
									sortPersons(loaded);
								}
							}
						}
						
					}

					// Declared after doInBackground but created with the callback object, so the
					// list exists before doInBackground runs.
					List<PersonDetail> loaded = new ArrayList<PersonDetail>();

					@Override
					public void onSuccess(Object result) {
						// Appends to originalDatas, which was empty when this branch was entered.
						originalDatas.addAll(loaded);
						if (originalDatas.isEmpty()) {
							emptyView.setVisibility(View.VISIBLE);
						}else{
							emptyView.setVisibility(View.GONE);
						}
						updateSelectAllTick();
						refreshDepartmentHeader();
						
					}

					@Override
					public void onFail(Object arg0, AbsException exception) {
						Logger.e("collectionfail",
								exception.getMsg());
					}
				});
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
		

	}

	/**
	 * 添加底部动态选中的人员（模式:单选、多选）(网络传来最新数据合并).
	 * 
	 * @param tempSelectData
	 */

	private void mergeSelected(List<PersonDetail> tempSelectData) {
		// With no incoming list, only a redraw happens.
		if (tempSelectData == null) {
			contactAdapter.notifyDataSetChanged();
			return;
		}
		// 取目前选中列表和网络获取数据比较大的集合做为结果集
		if (selectedPersons.size() > tempSelectData.size()) {
			selectedPersons = ListMerger.merge(selectedPersons,
					tempSelectData);
		} else {
			selectedPersons = ListMerger.merge(tempSelectData,
					selectedPersons);
		}
		// The adapter is given the merged list, because selectedPersons now refers to the result
		// of ListMerger.merge.
		contactAdapter.setSelectedPersons(selectedPersons);
		selectedAdapter.notifyDataSetChanged();

		// Example: bottomText "OK" with 3 selected shows "OK(3)"; with none it shows "OK" and the
		// button is disabled.
		if (selectedPersons.size() > 0) {
			confirmButton.setText(bottomText + "("
					+ selectedPersons.size() + ")");
			confirmButton.setEnabled(true);
			bottomLayout.postInvalidate();
		} else {
			confirmButton.setText(bottomText);
			confirmButton.setEnabled(false);
		}
		// This setting overrides the disabled state, so the button can be pressed with nothing
		// selected.
		if (showBottomBtnWhenEmpty) {
			confirmButton.setEnabled(true);
		}
		bottomBar.refresh(selectedPersons, showBottomBtnWhenEmpty,
				bottomText);
		contactAdapter.notifyDataSetChanged();

	}

	/**
	 * 切换Item的当前选中选状态.
	 * 
	 * @param person
	 */

	private void toggleSelect(PersonDetail person) {
		// Removal finds the person through PersonDetail equality, so an equal object from another
		// list also deselects the row.
		if (selectedPersons.contains(person)) {
			int index = selectedPersons.indexOf(person);
			selectedPersons.remove(index);
		} else {
			// 前置条件是当前没有选中
			if (!isMultiChoice) {
				// 单选的模式下只选择一个
				selectedPersons.clear();
			}
			// The limit is checked after the single-choice clear. Example: limitCount 5 with 5
			// selected and a new tap shows the dialog and returns with no UI refresh.
			if (limitCount != 0 && selectedPersons.size() >= limitCount) {
				DialogUtils
						.showDialog(
								this,
								getString(R.string.tip),
								String.format(
										getString(R.string.ext_529),
										limitCount),
								getString(R.string.sure), null, true, true);
				return;
			}
			//选人最大数量检测
			if (SelectLimitChecker.getInstance().isOverMax(this, this.maxSelectCount, selectedPersons)) {
				return;
			}
			selectedPersons.add(person);
		}
		updateSelectAllTick();

		if (selectedPersons.size() > 0) {
			confirmButton.setText(bottomText + "("
					+ selectedPersons.size() + ")");
			confirmButton.setEnabled(true);
		} else {
			confirmButton.setText(bottomText);
			confirmButton.setEnabled(false);
		}
		if (showBottomBtnWhenEmpty) {
			confirmButton.setEnabled(true);
		}
		contactAdapter.notifyDataSetChanged();
		selectedAdapter.notifyDataSetChanged();

		// Scrolls after a 100 ms delay, so the strip has taken in the new item before the last
		// position is selected.
		scrollSelectedToEnd();
		bottomBar.refresh(selectedPersons, showBottomBtnWhenEmpty,
				bottomText);
	}

	private void updateSelectAllTick() {
		// Recomputed only while the header is visible; otherwise isAllSelected keeps its previous
		// value.
		if (departmentHeaderLayout.getVisibility() == View.VISIBLE) {
			isAllSelected = containsAll(
					selectedPersons, originalDatas);
			if (isAllSelected) {
				selectAllTick
						.setImageResource(R.drawable.common_select_check);
			} else {
				selectAllTick
						.setImageResource(R.drawable.common_select_uncheck);
			}
		}
	}

	/**
	 * 全部选中所有的人员(如：全选按钮).
	 */

	private void toggleSelectAll(List<PersonDetail> currentDatas) {
		// Acts on the cached isAllSelected flag rather than recomputing it, so the tick and the
		// flag must be kept in step by the callers.
		if (isAllSelected) {
			for (PersonDetail person : currentDatas) {
				// 判断是否在选中列表中
				if (person != null && selectedPersons.contains(person)) {
					// 如果当前项已经选中则清除
					selectedPersons.remove(person);
				}
			}
			selectAllTick
					.setImageResource(R.drawable.common_select_uncheck);
			isAllSelected = false;
		} else {
			// Selecting all skips chat members and rows marked not selectable, then sets the flag
			// even if some rows were skipped.
			for (PersonDetail person : currentDatas) {
				// 判断是否在选中列表中
				if (person != null && !selectedPersons.contains(person)) {
					// 如果当前项没有选中则添加
					if (fromChatting && chatMembers != null
							&& chatMembers.size() > 0) {
						if (chatMembers.contains(person)) {
							// 如果有群成员的话，把当前群成员过滤掉
							continue;
						}
					}
					if(!person.isShowInSelectViewBottm){
						continue;
					}
					selectedPersons.add(person);
				}
			}
			selectAllTick
					.setImageResource(R.drawable.common_select_check);
			isAllSelected = true;
		}
	}

	/**
	 * 添加底部动态选中的人员（模式:单选、多选）.
	 * 
	 * @param selectedPersons2
	 */

	private void addSelectedFromList(List<PersonDetail> selectedPersons2) {
		// Only adds: it skips persons already present or not selectable, never removes anyone, and
		// does not check limitCount or maxSelectCount.
		if (selectedPersons2 == null) {
			contactAdapter.notifyDataSetChanged();
			return;
		}
		for (int i = 0; i < selectedPersons2.size(); i++) {
			PersonDetail person = selectedPersons2.get(i);
			if (!selectedPersons.contains(person)&&person.isShowInSelectViewBottm) {
				selectedPersons.add(person);
			}
		}
		selectedAdapter.notifyDataSetChanged();

		if (selectedPersons.size() > 0) {
			confirmButton.setText(bottomText + "("
					+ selectedPersons.size() + ")");
			confirmButton.setEnabled(true);
			bottomLayout.postInvalidate();
		} else {
			confirmButton.setText(bottomText);
			confirmButton.setEnabled(false);
		}
		if (showBottomBtnWhenEmpty) {
			confirmButton.setEnabled(true);
		}
		bottomBar.refresh(selectedPersons, showBottomBtnWhenEmpty,
				bottomText);
		contactAdapter.notifyDataSetChanged();
	}

	/**
	 * Back or close also returns the selection with RESULT_OK, but without the confirm flag, so a
	 * calling screen of this kind stays open.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		ObjectHolder.getInstance().setValue(selectedPersons);
		this.setResult(Activity.RESULT_OK, intent);
		super.finish();
	}


	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleBar.setTopTitle("");
		titleBar.setRightBtnStatus(View.INVISIBLE);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data is ignored entirely.
		if (data == null) {
			return;
		}
		// Only results for request code 291 are handled.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 291) {
			List<PersonDetail> selectedSource = new ArrayList<PersonDetail>();
			List<PersonDetail> tempSource = (List<PersonDetail>) ObjectHolder.getInstance()
					.getValue();
			if (tempSource != null) {
				selectedSource.addAll(tempSource);
			}
			boolean confirmToEnd = data.getBooleanExtra(
					"intent_is_confirm_to_end", false);
			// The selection is replaced by what the child screen left in ObjectHolder; the holder
			// is then cleared.
			selectedPersons.clear();
			if(selectedSource.size()>0){
				selectedPersons.addAll(selectedSource);
			}
			ObjectHolder.getInstance().clear();
			updateSelectAllTick();
			if (AppModeUtils.isNewUiMode()) {
				mergeSelected(selectedPersons);
			} else {
				addSelectedFromList(selectedPersons);
			}
			// If the child confirmed, this screen confirms as well, so a chain of these screens
			// closes together.
			if (confirmToEnd) {
				confirmResult();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must precede initViews, which looks up views from this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_contact_layout);
		initActionBar(this);
		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// taskId starts at -1, so this cancels only after a background load was started.
		if (taskId > 0) {
			AsyncTaskRunner.getInstance().getTaskManager().cancel(taskId, true);
		}
	}

	/**
	 * Handler消息_刷新联系人列表
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 1 is sent by sortPersons when it gets an empty or null list; it only redraws
			// the list.
			if (msg.arg1 == 1) {
				if (contactAdapter != null) {
					contactAdapter.notifyDataSetChanged();
				}

			}
		}
	};


	/**
	 * 当选择一个人员后,底部选中的横向listView自动向右边滚动
	 */
	private void scrollSelectedToEnd() {
		selectedListView.postDelayed(new Runnable() {
			public void run() {
				if (selectedAdapter != null && selectedAdapter.getCount() > 0) {
					selectedListView.setSelection(selectedAdapter
							.getCount() - 1);
				}
			}
		}, 100);
	}

	/**
	 * 排序originalDatas
	 */
	private void sortOriginalDatas() {
		// Sorts the adapter's list in place through sortPersons.
		sortPersons(originalDatas);
	}
	/**
	 * 排序功能.
	 */
	private void sortPersons(final List<PersonDetail> persons){
		// Each person gets sortLetter from the first character of pinyin, or else of the name
		// converted by PinyinUtils, as an upper-case A–Z letter or "#". Example: pinyin "zhang"
		// gives "Z", "3abc" gives "#", and no pinyin and a blank name gives "#". The list is
		// cleared and refilled, so callers keep the same list object.
		if (persons != null && persons.size() > 0) {
			List<PersonDetail> sortPersons = new ArrayList<PersonDetail>();
			sortPersons.addAll(persons);

			persons.clear();
			for (PersonDetail person : sortPersons) {
				if (person.pinyin != null && person.pinyin.length() > 0) {
					String firstChar = person.pinyin.substring(0, 1)
							.toUpperCase();
					if (firstChar.matches("[A-Z]")) {
						person.sortLetter = firstChar;
					} else {
						person.sortLetter = "#";
					}
				} else if (!StringUtils2.isBlank(person.name)) {
					String firstChar = PinyinUtils.toPinyin(person.name)
							.substring(0, 1).toUpperCase();
					if (firstChar.matches("[A-Z]")) {
						person.sortLetter = firstChar;
					} else {
						person.sortLetter = "#";
					}
				} else {
					person.sortLetter = "#";
				}
				persons.add(person);
			}
			Collections.sort(persons, new Comparator<PersonDetail>() {
				@Override
				public int compare(PersonDetail lhs, PersonDetail rhs) {
					// "#" rows sort after all lettered rows and compare equal among themselves.
					if (lhs.sortLetter.equals("#") && rhs.sortLetter.equals("#")) {
						return 0;
					} else if (rhs.sortLetter.equals("#")) {
						return -1;
					} else if (lhs.sortLetter.equals("#")) {
						return 1;
					}
					// Blank pinyin is filled in from the name during comparison, which writes it
					// back onto the person.
					if (StringUtils2.isBlank(lhs.pinyin)) {
						lhs.pinyin = PinyinUtils.toPinyin(lhs.name);
					}
					if (StringUtils2.isBlank(rhs.pinyin)) {
						rhs.pinyin = PinyinUtils.toPinyin(rhs.name);
					}
					// Lettered rows are ordered by the full lower-cased pinyin, not by sortLetter
					// alone.
					return lhs.pinyin
							.toLowerCase()
							.compareTo(rhs.pinyin.toLowerCase());
				}
			});
		} else {
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 更新群组中缺少名字的人员
	 *
	 * @param group
	 */
	private List<String> loadMissingNames(Group group) {
		// Falls back to participants stored by XTMessageDataHelper when the group has none. It
		// collects ids of persons with an id but an empty name, and requests them at most 50 at a
		// time. Example: 120 ids are sent as the ranges 0–50, 50–100 and 100–120.
		List<String> missNamesId = new ArrayList<String>();
		if(group.paticipant == null || group.paticipant.isEmpty()){
			group.paticipant = XTMessageDataHelper.queryGroupParticipants(group.groupId);
		}
		if(group.paticipant != null && !group.paticipant.isEmpty()){
			for (PersonDetail person : group.paticipant) {
				//检测需要更新的人员
				if(person !=null && person.id !=null && TextUtils.isEmpty(person.name)){
					missNamesId.add(person.id);
				}
			}
			//更新的人员很多时，一次更新50人。
			if(missNamesId.size()<=50){
				ActivityLauncher.fetchPersonInfo(group, missNamesId);
			}else{
				for(int i=0;i<missNamesId.size();){
					int start = i;
					int end =  i + 50;
					if(end> missNamesId.size()){
						end = missNamesId.size();
					}
					i = end;
					ActivityLauncher.fetchPersonInfo(group, missNamesId.subList(start, end));
				}
			}
		}
		// The caller checks whether this list is empty to decide whether to reload participants.
		return missNamesId;
	}
}
