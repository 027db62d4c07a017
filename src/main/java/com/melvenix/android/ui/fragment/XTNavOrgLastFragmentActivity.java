/*
 * Lists the people at the last level of an organization tree and opens a profile when one is
 * tapped. onCreate reads the org name, the click flag, the org list and a person map from the
 * extras, and binds PersonAdapter to personList. It then starts loadUnallotPersons on a background
 * task and registers on the event bus. The background task fetches people only when no org list
 * was passed and the org name equals the unallotted-department string. People with no name are
 * requested through PersonCacheManager, and onSyncPersonEvent reloads the list from the local
 * database once every id is there. onDestroy unregisters from the bus and cancels the task.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.openserver.OrgPeronsResponse;
import com.dornemex.eas.eclite.message.openserver.OrgPersonsRequest;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.OrgInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.nbg.melvenix.client.R;
import com.squareup.otto.Subscribe;
import com.galvonex.utils.DeviceTypeUtils;

import task.AsyncTaskRunner;
import app.util.ActivityLauncher;
import app.util.EventBusHolder;
import app.util.LoadingDialogHelper;
import app.widget.PersonAdapter;

import config.AppConfigManager;
import r9.AppModeUtils;
import ak.PersonCacheManager;
import uo.PersonSyncEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于展示xt班级的最后一层，展示最后显示的成员头像和名字列表
 */
public class XTNavOrgLastFragmentActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private ArrayList<OrgInfo> orgInfoList;
	private List<PersonDetail> personList;
	private String orgName;
	/**
	 * Id returned by AsyncTaskRunner.execute; onDestroy uses it to cancel a load still running.
	 */
	private int loadTaskId;
	private PersonAdapter adapter;
	/**
	 * True while waiting for PersonCacheManager to fill in missing people. Only then does
	 * onSyncPersonEvent query the database.
	 */
	private boolean isLoadingPersons;
	/**
	 * Ids of listed people whose name is empty. onSuccess sets this and allPersonIds.
	 */
	private List<String> noIdPersonIds;
	/**
	 * Every listed id in display order. onSyncPersonEvent uses its size to decide whether loading
	 * is complete.
	 */
	private List<String> allPersonIds;
	private boolean isOrgItemClick = false;// 判断是不是点击条目跳转过来的 是的话，需要显示所有下属人员，包括自己

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar().setTopTitle(getString(R.string.org_root_title));
		getTitleBar().setRightBtnText(getString(R.string.contact_close));
		getTitleBar().setTopLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				finish();
			}
		});
		getTitleBar().setTopRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xt_nav_org_last);
		setupTitleBar(this);
		Bundle bundle = getIntent().getExtras();
		orgName = bundle.getString("orgName");
		isOrgItemClick = bundle.getBoolean("isOrgItemClick");
		getTitleBar().setTopTitle(orgName == null ? "" : orgName);
		orgInfoList = (ArrayList<OrgInfo>) bundle.getSerializable("person");

		personList = new ArrayList<PersonDetail>();
		adapter = new PersonAdapter(this, personList, true, false, true);
		adapter.setPersonMap((HashMap) bundle.getSerializable("PersonMap"));
		listView = (ListView) findViewById(R.id.org_last_listview);
		listView.setBackgroundColor(getResources().getColor(R.color.fc6));
		adapter.setShowDetail(true);
        // The layout adjustment runs only on a pad and when either org
        // navigation setting is on.
        if (DeviceTypeUtils.isPad() && (AppConfigManager.getInstance().isOrgNavEnabled() || AppModeUtils.isNavOrgMode())) {
            DeviceTypeUtils.adjustForTablet(this, listView);
        }
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		loadUnallotPersons();
		EventBusHolder.register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHolder.unregister(this);
		AsyncTaskRunner.getInstance().getPool().cancelTask(loadTaskId, true);
	}

	/**
	 * Runs on each person sync while loading. For example, if allPersonIds holds 5 ids and the
	 * database returns 3, it keeps waiting and the dialog stays. When 5 come back, the flag is
	 * cleared, the list is replaced with the database rows and the dialog is dismissed.
	 */
	@Subscribe
	public void onSyncPersonEvent(PersonSyncEvent event) {
		if (isLoadingPersons) {
			// 本地取出来的数目小于传进来的，说明没有取完
			List<PersonDetail> infoAfterList = PersonDao.getInstance().queryByIds(allPersonIds, false, true);
			if (infoAfterList != null && infoAfterList.size() >= allPersonIds.size()) {
				isLoadingPersons = false;
				if (!infoAfterList.isEmpty()) {
					personList.clear();
					personList.addAll(infoAfterList);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(this, R.string.contact_load_navorg_fail, Toast.LENGTH_SHORT).show();
				}
				LoadingDialogHelper.getInstance().dismiss();
			}
		}
	}

	private void loadUnallotPersons() {
		// Passes null as the task argument, so orgId is null in every callback and is not read.
		loadTaskId = AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<String>() {
			OrgPeronsResponse response;
			List<PersonDetail> persons;

			// Runs off the main thread and only fills persons. For each unallotted entry it uses
			// the cached PersonDetail when there is one, and otherwise builds one from the id,
			// name, photo, status and admin flag in the response.
			@Override
			public void onExecute(String orgId) throws AbsException {
			    //如果人员列表为空，且orgName==“未分配部门”  通过接口获取未分配成员
			    if ((orgInfoList == null || orgInfoList.isEmpty()) && getString(R.string.org_unallot_department).equals(orgName)) {
			        OrgPersonsRequest request = new OrgPersonsRequest();
					request.type = "unallotPersons";
					response = new OrgPeronsResponse();
					NetworkClient.sendRequest(request, response);
					if (response.isOk() && response.unallotPersons != null) {
						persons = new ArrayList<PersonDetail>();
						// 根据人员id从缓存中获取数据，没有缓存的用接口返回的信息
						for (OrgInfo info : response.unallotPersons) {
							PersonDetail p = Cache.getPersonDetail(info.personId);
							if (p == null) {
								p = new PersonDetail();
								p.id = info.personId;
								p.name = info.name;
								p.photoUrl = info.photoUrl;
								p.status = info.status;
								p.manager = info.isAdmin;
							}
							// When the screen is reached from an org item, everyone is listed.
							// Otherwise the current user is left out by comparing ids with
							// Me.get().id.
							if (isOrgItemClick) {// 是部门条目点击进来的，需要显示所有人
								persons.add(p);
							} else {
								if (!p.id.equals(Me.get().id)) {
									persons.add(p);
								}
							}
						}
					}
			    } else if (orgInfoList != null) {
			        persons = new ArrayList<PersonDetail>();
			        for (OrgInfo info : orgInfoList) {
			            PersonDetail p = Cache.getPersonDetail(info.personId);
			            if (p == null) {
			                p = new PersonDetail();
			                p.id = info.personId;
			                p.name = info.name;
			                p.photoUrl = info.photoUrl;
			                p.status = info.status;
			                p.manager = info.isAdmin;
			            }
			            if (isOrgItemClick || !p.id.equals(Me.get().id)) {
			                persons.add(p);
			            }
			        }
			    }
			}

			@Override
			public void onSuccess(String orgId) {
				if (persons == null || persons.isEmpty()) {
					Toast.makeText(XTNavOrgLastFragmentActivity.this, R.string.contact_load_navorg_fail, Toast.LENGTH_SHORT).show();
				} else {
					noIdPersonIds = new ArrayList<String>();
					allPersonIds = new ArrayList<String>();
					for (PersonDetail p : persons) {
						if (TextUtils.isEmpty(p.name)) {// 没有数据的处理
							noIdPersonIds.add(p.id);
						}
						allPersonIds.add(p.id);// 放到所有人的ids里
					}
					if (!noIdPersonIds.isEmpty()) {// 没有数据的去缓存
						isLoadingPersons = true;
						LoadingDialogHelper.getInstance().show(XTNavOrgLastFragmentActivity.this, "");
						PersonCacheManager.getInstance().cacheIds(noIdPersonIds);
					}
					personList.clear();
					personList.addAll(persons);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(String orgId, AbsException exception) {
				Toast.makeText(XTNavOrgLastFragmentActivity.this, R.string.contact_load_navorg_fail, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes personList directly, because the adapter is backed by that same list.
		ActivityLauncher.openPersonProfile(this, personList.get(position));
	}
}
