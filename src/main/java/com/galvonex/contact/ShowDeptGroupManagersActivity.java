/*
 * Shows and edits the managers of a department group, then returns the final list to the caller.
 * The intent supplies manager ids and an org id; the person records are loaded off the main thread
 * and shown with a count against Group.MAX_MANAGER_COUNT. The whole list can be replaced by
 * picking in DeptGroupCommonPersonsActivity (request code 1). A manager can be removed by long
 * press, or by a DeleteManagerEvent that arrives while the screen is resumed. Removal needs
 * confirmation and is refused when one manager is left. Back or the left title button returns the
 * list as "intent_deptgroup_select_resultback".
 */
package com.galvonex.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.squareup.otto.Subscribe;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import app.util.ActivityLauncher;
import app.util.EventBusHolder;
import util.StringUtils2;

import task.AsyncTaskRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.widget.PersonListAdapter;

import events.DeleteManagerEvent;

public class ShowDeptGroupManagersActivity extends SwipeBackActivity {

	TextView managersCountView;
	ListView managersListView;
	LinearLayout addManagerLayout;
	TextView addManagerTextView;

	private final int modeSelect = 1;
	private final int modeEdit = 2;
	private final int maxDisplayCount = 10;
	/**
	 * Holds the state the right title button switches away from; modeSelect is plain viewing,
	 * modeEdit shows the adapter's edit state.
	 */
	private int editMode = modeSelect;

	List<String> managerIds = new ArrayList<String>();
	List<PersonDetail> managers = new ArrayList<PersonDetail>();
	PersonListAdapter managersAdapter;
	public String orgId;

	public final int initialMode = modeSelect;


	/**
	 * With oldOnTop true the list is cleared first, so the given persons replace the current
	 * managers; with false they are appended. It then refreshes the adapter and the count text.
	 * The add row is enabled only while the count is below Group.MAX_MANAGER_COUNT; once the count
	 * reaches the maximum, the row is greyed with fc3 and disabled.
	 */
	private void refreshManagers(List<PersonDetail> list, boolean oldOnTop) {
		if (managers == null) {
			managers = new ArrayList<PersonDetail>();
		}

		if (managers != null) {
			if (oldOnTop) {
				managers.clear();
			}
			managers.addAll(list);

			managersAdapter.notifyDataSetChanged();

			managersCountView.setText(getString(R.string.deptgroup_manager_size, managers.size(), Group.MAX_MANAGER_COUNT));
			if (managers.size() >= Group.MAX_MANAGER_COUNT) {
				// 禁用添加按钮
				addManagerTextView.setTextColor(getResources().getColor(R.color.fc3));
				addManagerLayout.setEnabled(false);

			} else {
				addManagerTextView.setTextColor(getResources().getColor(R.color.fc5));
				addManagerLayout.setEnabled(true);
			}
		}
	}

	private void returnResult() {
		Intent intent = new Intent();
		// The live list is returned, so it includes every removal or replacement made on this
		// screen.
		intent.putExtra("intent_deptgroup_select_resultback", (Serializable) managers);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Takes the current mode and flips it. Leaving select mode turns on the adapter's edit state,
	 * relabels the button, and disables the add row. Leaving edit mode restores viewing and
	 * re-enables adding only when the count is below the maximum.
	 */
	private void switchEditMode(int editMode0) {
		if (editMode0 == modeSelect) {
			titleBar.setRightBtnText(getString(R.string.contact_complete));
			managersAdapter.setEditMode(true);
			managersAdapter.notifyDataSetChanged();
			addManagerLayout.setEnabled(false);
			addManagerTextView.setTextColor(getResources().getColor(R.color.fc3));
			editMode = modeEdit;
		} else {
			titleBar.setRightBtnText(getString(R.string.contact_edit));
			managersAdapter.setEditMode(false);
			managersAdapter.notifyDataSetChanged();
			boolean canAdd = managers.size() < Group.MAX_MANAGER_COUNT;
			addManagerLayout.setEnabled(canAdd);
			addManagerTextView.setTextColor(getResources().getColor(canAdd ? R.color.fc5 : R.color.fc3));
			editMode = modeSelect;
		}

	}

	private void initData() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		// The extra may be absent, giving null; loadManagers then returns without loading
		// anything.
		managerIds = intent.getStringArrayListExtra("intent_dept_group_managerids");
		orgId = intent.getStringExtra("intent_dept_group_orgid");
		loadManagers(managerIds);
	}

	private void initViews() {
		managersCountView = (TextView) findViewById(R.id.tv_managers);
		managersListView = (ListView) findViewById(R.id.listview_managers);
		addManagerLayout = (LinearLayout) findViewById(R.id.ll_add_group_manager);
		addManagerTextView = (TextView) findViewById(R.id.tv_add_group_manager);

		// The adapter wraps the managers list itself, so in-place additions and removals appear
		// after notifyDataSetChanged.
		managersAdapter = new PersonListAdapter(this, managers, null);
		managersAdapter.setEditMode(false);
		managersAdapter.setDeptGroupMode(true);
		managersListView.setAdapter(managersAdapter);

		addManagerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				// The current managers are passed as the preselection; the picker's result later
				// replaces the whole list in onActivityResult.
				intent.putExtra("intent_deptgroup_selected_persons", (Serializable) managers);
				intent.putExtra("intent_is_from_editmodel", true);
				intent.putExtra("intent_deptgroup_orgid", orgId);
				intent.setClass(ShowDeptGroupManagersActivity.this, DeptGroupCommonPersonsActivity.class);
				startActivityForResult(intent, 1);
			}
		});

		managersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				PersonDetail pd = managers.get(i);
				if (pd == null) {
					return;
				}
				ActivityLauncher.showPersonDetail(ShowDeptGroupManagersActivity.this, pd);
			}
		});
		managersListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
				// With a single manager left, only a tip is shown, so the last manager cannot be
				// removed by long press.
				if (managers.size() == 1) {
					DialogUtils.showTipDialog(ShowDeptGroupManagersActivity.this, "",
							getString(R.string.deptgroup_manager_less_1),
							getString(R.string.extfriend_recommend_confirm), null);
				} else {
					DialogUtils.showConfirmDialog(ShowDeptGroupManagersActivity.this, "",
							getString(R.string.deptgroup_manager_delete_warning),
							getString(R.string.cancel),
							null,
							getString(R.string.extfriend_recommend_confirm),
							new MyDialogBase.DialogClickListener() {
								@Override
								public void onClick(View v) {
									// The position captured at long-press time is the one removed
									// when the user confirms.
									if (position >= 0 && managers.size() > 0) {
										managers.remove(position);
										managersAdapter.notifyDataSetChanged();
										managersCountView.setText(getString(R.string.deptgroup_manager_size, managers.size(), Group.MAX_MANAGER_COUNT));
										if (managers.size() >= Group.MAX_MANAGER_COUNT) {
											addManagerTextView.setTextColor(getResources().getColor(R.color.fc3));
											addManagerLayout.setEnabled(false);
										} else {
											addManagerTextView.setTextColor(getResources().getColor(R.color.fc5));
											addManagerLayout.setEnabled(true);
										}
									}}
							});
				}
				// Returning true consumes the long press, so the item click that opens person
				// details does not also fire.
				return true;
			}
		});
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, "");
		titleBar.setTopTitle(getString(R.string.deptgroup_manager_setting));
		titleBar.setRightBtnText(getString(R.string.contact_edit));
		titleBar.setTopLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The left button behaves like back: it returns the current list with RESULT_OK
				// rather than cancelling.
				returnResult();
			}
		});
		titleBar.setTopRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchEditMode(editMode);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		if (requestCode == 1 && result != null) {
			if (resultCode == RESULT_OK) {
				// The picker's list replaces the current managers instead of being merged with
				// them.
				List<PersonDetail> personDetails = (List<PersonDetail>) result.getSerializableExtra("intent_select_persons_result");
				if (personDetails != null) {
					refreshManagers(personDetails, true);
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_set_groupmanagers);
		initActionBar(ShowDeptGroupManagersActivity.this);
		// initViews must run before initData, because the background load ends in refreshManagers,
		// which uses the adapter and the count and add views.
		initViews();
		initData();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Registering in onResume and unregistering in onPause means delete events reach this
		// screen only while it is in the foreground.
		EventBusHolder.unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBusHolder.register(this);
	}

	/**
	 * The event carries a person id rather than a row position, so after confirmation the matching
	 * manager is found by a linear search. If no manager has that id, nothing changes.
	 */
	@Subscribe
	public void remoteDeleteManager(final DeleteManagerEvent event) {
		if (event == null || StringUtils2.isBlank(event.personId) || managers == null) {
			return;
		}
		if (managers.size() == 1) {
			DialogUtils.showTipDialog(ShowDeptGroupManagersActivity.this,
					"",
					getString(R.string.deptgroup_manager_less_1),
					getString(R.string.extfriend_recommend_confirm),
					null);
		} else {

			DialogUtils.showConfirmDialog(ShowDeptGroupManagersActivity.this,
					"", getString(R.string.deptgroup_manager_delete_warning),
					getString(R.string.cancel),
					null,
					getString(R.string.extfriend_recommend_confirm),
					new MyDialogBase.DialogClickListener() {
						@Override
						public void onClick(View v) {
							if (managers.size() > 0) {
								int index = -1;
								for (int m = 0; m < managers.size(); m++) {
									if (managers.get(m).id.equals(event.personId)) {
										index = m;
										break;
									}
								}

								if (index < 0) {
									return;
								}
								managers.remove(index);
								managersAdapter.notifyDataSetChanged();
								managersCountView.setText(getString(R.string.deptgroup_manager_size, managers.size(), Group.MAX_MANAGER_COUNT));
								if (managers.size() >= Group.MAX_MANAGER_COUNT) {
									addManagerTextView.setTextColor(getResources().getColor(R.color.fc3));
									addManagerLayout.setEnabled(false);
								} else {
									addManagerTextView.setTextColor(getResources().getColor(R.color.fc5));
									addManagerLayout.setEnabled(true);
								}
							}

						}
					});

		}

	}

	/**
	 * The database query runs in doInBackground, and its result is kept in the callback's tPersons
	 * field. onSuccess then replaces the list with that result. A failure is ignored, leaving the
	 * list unchanged.
	 */
	private void loadManagers(final List<String> managerIds0) {
		if (managerIds0 == null) {
			return;
		}
		AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<Object>() {

			List<PersonDetail> tPersons;

			@Override
			public void onSuccess(Object t) {
				if (tPersons != null) {
					refreshManagers(tPersons, true);
				}
			}

			@Override
			public void onFail(Object t, AbsException e) {

			}

			@Override
			public void doInBackground(Object t) throws AbsException {
				tPersons = PersonDao.getInstance().queryPersonDetailsByIds(managerIds0, false);
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Pressing back returns the current list with RESULT_OK instead of cancelling.
		returnResult();
	}
}
