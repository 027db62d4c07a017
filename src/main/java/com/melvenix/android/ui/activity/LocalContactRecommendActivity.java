/*
 * Shows colleague recommendations fetched from the server as a multi-choice list and lets the user
 * invite or refuse each one. In select mode it also keeps a strip of chosen persons. In select
 * mode, onCreate receives the chosen list through the ObjectHolder singleton. The list goes back
 * through the same holder with RESULT_OK when the user confirms, taps the title bar back button or
 * presses Back. selectedPersons is shared by reference with SelectedPersonAdapter, so after the
 * views exist it is edited in place, never reassigned. onCreate runs the title bar, then the
 * views, and only then the single network load.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.domain.InviteLinkInfo;
import com.melvenix.android.domain.PhonePeople;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.TitleBar;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.dornemex.emp.net.message.mcloud.RecommendPeopleRequest;
import com.dornemex.emp.net.message.mcloud.RecommendPeopleResponse;
import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.widget.HorizontalListView;

import task.AsyncTaskRunner;
import app.util.LoadingDialogHelper;
import app.util.ObjectHolder;
import app.widget.PhoneContactAdapter;
import app.widget.SelectedPersonAdapter;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地的同事推荐，通讯录里的同事
 * 
 */
public class LocalContactRecommendActivity extends SwipeBackActivity {

	private HorizontalListView selectedListView;
	private SelectedPersonAdapter selectedAdapter;
	/** 联系人推荐列表 */
	private ListView recommendListView;
	private TextView emptyView;
	/** 联系人推荐adapter */
	private PhoneContactAdapter recommendAdapter;
	/**
	 * Replaced wholesale by the server result in loadRecommendList; updateInviteStatus walks this
	 * list so that duplicate entries stay in step.
	 */
	private List<PhonePeople> phonePeoples = null;
	private TextView confirmButton;
	/**
	 * Id returned by AsyncTaskRunner.execute for the recommendation load; it stays -1 until the
	 * load has been started.
	 */
	private int recommendTaskId = -1;
	private RelativeLayout rlBottomLayout;
	/** 选中列表 */
	public List<PersonDetail> selectedPersons = new ArrayList<PersonDetail>();
	/**
	 * Holds the entries of selectedPersons whose pinyin equals AppConfig.HOT_PINYIN;
	 * removeSelectedPerson rebuilds it and refreshSelectedViews appends it back.
	 */
	private List<PersonDetail> pendingPersons = new ArrayList<PersonDetail>();
	private String fromWhere = "";

	/**
	 * Read from the "intent_is_from_selectmodel" extra; it decides whether the bottom selection
	 * bar shows and whether leaving the screen returns the selection.
	 */
	private boolean selectMode = false;

	OnClickListener confirmClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			confirmSelection();
		}
	};

	/**
	 * 点击了确认选择
	 */
	private void confirmSelection() {
		// Sets the "intent_is_confirm_to_end" and "Finish" extras, which the back paths never set,
		// so the caller can tell a confirm from a plain return; the list itself travels through
		// ObjectHolder, not the Intent.
		Intent i = new Intent();
		ObjectHolder.getInstance().setValue(selectedPersons);
		i.putExtra("intent_is_confirm_to_end", true);
		i.putExtra("Finish", true);
		this.setResult(Activity.RESULT_OK, i);
		this.finish();
	}

	private void initData() {
		// Starts from an empty list; loadRecommendList replaces it when the request succeeds.
		phonePeoples = new ArrayList<PhonePeople>();
		loadRecommendList();
	}

	private void initViews() {
		recommendListView = (ListView) findViewById(R.id.lv_local_recommend);
		emptyView = (TextView) findViewById(R.id.tv_show_recommend_null);

		recommendListView.setDivider(null);
		recommendListView.setDividerHeight(0);

		confirmButton = (TextView) findViewById(R.id.confirm_btn);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(confirmClickListener);

		rlBottomLayout = (RelativeLayout) findViewById(R.id.person_select_bottom_layout);
		// The bottom bar shows only in select mode; the confirm button starts disabled and is
		// enabled once at least one person is selected.
		rlBottomLayout.setVisibility(selectMode ? View.VISIBLE : View.GONE);

		selectedListView = (HorizontalListView) findViewById(R.id.hlv_selected_person);
		selectedAdapter = new SelectedPersonAdapter(this, selectedPersons);
		selectedListView.setAdapter(selectedAdapter);
		// Runs once here with the list received in onCreate, so the button text and enabled state
		// reflect any preselected persons right away.
		refreshSelectedViews();
		selectedListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Tapping a chip in the selected strip removes that person; the position is
				// checked against the current list size before get() is called.
				if (arg2 < selectedPersons.size()) {
					PersonDetail obj = selectedPersons.get(arg2);
					if (null != obj) {
						removeSelectedPerson(obj);
					}
				}
			}
		});
	}

	private void refreshSelectedViews() {
		// Rebuilds the selection in two steps: drop every person whose pinyin equals
		// AppConfig.HOT_PINYIN, then append pendingPersons. For example, selected [A, H] with H
		// hot and pending [] becomes [A]; with pending [H] it becomes [A, H], with H moved to the
		// end.
		List<PersonDetail> nList = new ArrayList<PersonDetail>();
		for (PersonDetail person : selectedPersons) {
			if (!(AppConfig.HOT_PINYIN).equals(person.pinyin)) {
				nList.add(person);
			}
		}

		if (selectedPersons != null) {
			// Cleared and refilled in place so the adapter keeps pointing at the same list.
			selectedPersons.clear();
			selectedPersons.addAll(nList);
		}
		if (pendingPersons != null && !pendingPersons.isEmpty()) {
			selectedPersons.addAll(pendingPersons);
		}
		selectedAdapter.notifyDataSetChanged();
		if (selectedPersons.size() > 0) {
			// The label carries the count; three selected people give the with-size string
			// formatted with 3.
			confirmButton.setText(getString(R.string.personcontactselect_btn_text_with_size, selectedPersons.size()));
			confirmButton.setEnabled(true);
			rlBottomLayout.postInvalidate();
		} else {
			confirmButton.setText(getString(R.string.personcontactselect_default_btnText));
			confirmButton.setEnabled(false);
		}
	}

	private void updateInviteStatus(PhonePeople people, int inviteStatus) {
		// Updates the passed object first, then every list entry with an equal getMapKey(), so
		// copies of one contact share a status; the listener passes 1 for refuse, 3 for invite and
		// 2 for invite link.
		people.inviteStauts = inviteStatus;
		for (PhonePeople phonePeople : phonePeoples) {
			if (phonePeople.getMapKey().equals(people.getMapKey())) {
				phonePeople.inviteStauts = inviteStatus;
			}
		}
		recommendAdapter.notifyDataSetChanged();
	}

	private void removeSelectedPerson(PersonDetail personDetail) {
		// Removes only the first equal entry; if the person is absent, nothing is removed but the
		// button and both adapters are still refreshed.
		if (selectedPersons.contains(personDetail)) {
			int index = selectedPersons.indexOf(personDetail);
			selectedPersons.remove(index);
		}
		if (selectedPersons.size() > 0) {
			confirmButton.setText(getString(R.string.personcontactselect_btn_text_with_size, selectedPersons.size()));
			confirmButton.setEnabled(true);
		} else {
			confirmButton.setText(getString(R.string.personcontactselect_default_btnText));
			confirmButton.setEnabled(false);
		}
		selectedAdapter.notifyDataSetChanged();
		// pendingPersons is recomputed from what remains, keeping only HOT_PINYIN entries, so a
		// later refreshSelectedViews re-adds exactly those.
		pendingPersons.clear();

		if (selectedPersons != null && !selectedPersons.isEmpty()) {
			for (PersonDetail person : selectedPersons) {
				if ((AppConfig.HOT_PINYIN).equals(person.pinyin)) {
					pendingPersons.add(person);
				}
			}
		}
		// The recommendation adapter exists only after a successful, non-empty load, hence the
		// null check.
		if (null != recommendAdapter) {
			recommendAdapter.notifyDataSetChanged();
		}
	}

	private void loadRecommendList() {
		LoadingDialogHelper.getInstance().show(LocalContactRecommendActivity.this,
				getString(R.string.contact_please_wait));
		// The response object is created inside onExecute and kept in a callback field, so
		// onSuccess can read what NetworkClient.send filled in.
		this.recommendTaskId = AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<String>() {
			private RecommendPeopleResponse response = null;

			@Override
			public void onExecute(String input) throws AbsException {
				NetworkClient.send(new RecommendPeopleRequest(), (response = new RecommendPeopleResponse()));
			}

			@Override
			public void onSuccess(String input) {
				if (response != null) {
					if (response.success) {
						// getHottestPeoples turns the raw response list into the displayed list; a
						// null or empty result shows emptyView instead of attaching an adapter.
						phonePeoples = PhonePeople.getHottestPeoples(response.peoples);
						if (phonePeoples == null || phonePeoples.size() == 0) {
							emptyView.setVisibility(View.VISIBLE);
						} else {
							recommendAdapter = new PhoneContactAdapter(LocalContactRecommendActivity.this,
									phonePeoples);
							// Multi-choice with nothing preselected.
							recommendAdapter.setMultiChoice(true);
							recommendAdapter.setAllSelected(false);
							recommendAdapter.setRecommendActionListener(new PhoneContactAdapter.RecommendActionListener() {

								@Override
								public void onRefuse(PhonePeople phonePeople) {
									updateInviteStatus(phonePeople, 1);
								}

								@Override
								public void onInvite(PhonePeople phonePeoples) {
									updateInviteStatus(phonePeoples, 3);
								}

								@Override
								public void onInviteLink(PhonePeople phonePeoples, String inviteLink, boolean isSendSMS,
										InviteLinkInfo linkInfo) {
									updateInviteStatus(phonePeoples, 2);
								}
							});
							recommendListView.setAdapter(recommendAdapter);
						}
						// Dismissed here in both branches of a non-null response; onFailure
						// dismisses it without showing emptyView.
						LoadingDialogHelper.getInstance().dismiss();
					} else {
						emptyView.setVisibility(View.VISIBLE);
						LoadingDialogHelper.getInstance().dismiss();
					}
				}
			}

			@Override
			public void onFailure(String t, AbsException e) {
				LoadingDialogHelper.getInstance().dismiss();
			};
		});

	}

	@Override
	protected void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setBtnStyleDark(true);
		String left = getString(R.string.nav_back);
		if (getIntent() != null) {
			String textTitleBar = getIntent().getStringExtra("BUNDLE_TITLEBAR_TITLE");
			if (!TextUtils.isEmpty(textTitleBar)) {
				left = textTitleBar;
			}
		}
		titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, left);
		titleBar.setTopTitle(R.string.contact_colleague_recommend);
		titleBar.setTopLeftClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Outside select mode the title bar back button only finishes, without setting a
				// result.
				if (selectMode) {
					Intent intent = new Intent();
					ObjectHolder.getInstance().setValue(selectedPersons);
					setResult(Activity.RESULT_OK, intent);
				}
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_localcontactrecommend);
		selectMode = getIntent().getBooleanExtra("intent_is_from_selectmodel", false);
		if (selectMode) {
			Object obj = ObjectHolder.getInstance().getValue();
			// The holder is cleared right after reading so no stale value stays in the singleton;
			// this must run before initViews, which binds the adapter to selectedPersons.
			if (obj != null) {
				selectedPersons = (List<PersonDetail>) obj;
			}
			ObjectHolder.getInstance().setValue(null);
		}
		fromWhere = getIntent().getStringExtra("fromwhere");
		initTitleBar();
		initViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In select mode, Back returns the current selection with RESULT_OK and consumes the key;
		// every other case gets the default handling.
		if (selectMode && keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			ObjectHolder.getInstance().setValue(selectedPersons);
			setResult(Activity.RESULT_OK, intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
