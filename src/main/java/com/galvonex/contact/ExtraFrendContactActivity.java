/*
 * Shows the user's external friends as an indexed, searchable list and returns the tapped one to
 * the caller. onCreate builds the list, its search header and a hidden no-results footer, then
 * wires the adapter and presenter, and only then starts loader 0. The loader's cursor of rows with
 * extstatus = 1 goes to the adapter in onLoadFinished, and the presenter is then told the data was
 * refreshed. Typing in the header's search box runs the adapter's filter, which re-queries the
 * same provider with LIKE patterns. The presenter reports back through the ExtraContactView
 * callbacks, which refill the shared persons list and the section index.
 */
package com.galvonex.contact;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.dao.MelvenixProvider;
import com.melvenix.android.dao.YZJCursorLoader;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.IndexableListView;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.adapters.PersonChooseCursorAdapter;

import app.util.ActivityUtils;
import app.util.LoadingDialogHelper;
import views.ExtraContactView;
import presenters.ExtraContactPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的外部好友列表
 */
public class ExtraFrendContactActivity extends SwipeBackActivity
		implements ExtraContactView, View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {

	EditText searchEdit;
	IndexableListView listView;
	ImageView clearSearchButton;
	TextView searchButton; // 搜索按钮
	TextView inviteButton;
	PersonChooseCursorAdapter adapter;
	LinearLayout headerView;
	LinearLayout outsideFriendsLayout;// 到外部联系人按钮
	LinearLayout footerView;

	private RelativeLayout bottomLayout;
	/**
	 * Backing list handed to the adapter in initAdapter. onPersonsLoaded replaces its contents in
	 * place and never swaps the reference, so the adapter keeps reading the same list.
	 */
	List<PersonDetail> persons;
	/**
	 * Bind arguments of the latest filter query, one per LIKE placeholder.
	 */
	String[] searchArgs;

	ExtraContactPresenter presenter;

	@Override
	public void onLoadingStateChanged(boolean isLoading) {

	}

	@Override
	public void onPersonsLoaded(List<PersonDetail> persons, boolean forceReset) {
		// A non-empty result hides the no-results footer and replaces the list contents. A null or
		// empty result clears the list only when forceReset is set; otherwise the old entries stay
		// on screen.
		if (persons != null && persons.size() > 0) {
			footerView.setVisibility(View.GONE);
			if (this.persons != null) {
				this.persons.clear();
				this.persons.addAll(persons);
			}
		} else {
			footerView.setVisibility(View.VISIBLE);
			if (forceReset) {
				if (this.persons != null) {
					this.persons.clear();
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPersonsFiltered(List<PersonDetail> persons) {

	}

	@Override
	public void onSectionChanged(String letter) {
		// Null or empty letters are ignored. The fast-scroll index is reloaded from the adapter's
		// sections so the side bar matches the section headers.
		if (!TextUtils.isEmpty(letter)) {
			adapter.setSectionLetters(letter);
			if (listView.getmScroller() != null) {
				listView.getmScroller().setSections((String[]) adapter.getSections());
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleBar.setTopTitle(R.string.outside_friends);
		titleBar.setRightBtnStatus(View.INVISIBLE);
		titleBar.setTopLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExtraFrendContactActivity.this.finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cloudhub_contact_main);
		initActionBar(this);
		initListView();
		initHeader();
		initFooter();
		initAdapter();
		bindSearchInput();
		initPresenter();
		// Loader 0 takes no arguments. The loader manager then calls onCreateLoader and later
		// onLoadFinished, which use the adapter and presenter, so those must already exist.
		getLoaderManager().initLoader(0, null, this);
	}

	private void returnResult(List<PersonDetail> persons) {
		if (persons == null) {
			return;
		}
		Intent intent = new Intent();
		// The list travels as a Serializable extra, and the caller reads it back under this key.
		intent.putExtra("goto_extrafriend_contact_result", (Serializable) persons);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void initAdapter() {
		persons = new ArrayList<PersonDetail>();
		// The adapter shares the persons list and starts with no cursor; its cursor arrives in
		// onLoadFinished.
		adapter = new PersonChooseCursorAdapter(this, persons, null, null);
		adapter.setHideCheckBox(true);
		adapter.setShowSectionHeader(true);
		listView.setAdapter(adapter);
		adapter.setFilterQueryProvider(new FilterQueryProvider() {

			@Override
			public Cursor runQuery(CharSequence constraint) {
				// The same pattern is bound to name, defaultPhone and pinyin, so typing "li"
				// matches a row if any of the three contains "li".
				searchArgs = new String[] { "%" + constraint.toString() + "%", "%" + constraint.toString() + "%",
						"%" + constraint.toString() + "%" };
				Cursor cursor = null;
				// A failed query is swallowed and null is returned, which leaves the adapter
				// without a cursor.
				try {
					cursor = getContentResolver().query(MelvenixProvider.q, null,
							"extstatus is not null and extstatus = 1 and (name like ? or defaultPhone like ? or pinyin like ?)",
							searchArgs, "sortLetterSort ASC,pinyin ASC");
				} catch (Exception e) {

				}
				return cursor;
			}
		});
	}

	private void initListView() {
		listView = (IndexableListView) findViewById(R.id.lv_cloudhub_all);
		// 隐藏底部选人布局
		bottomLayout = (RelativeLayout) findViewById(R.id.person_select_bottom_layout);
		bottomLayout.setVisibility(View.GONE);
		findViewById(R.id.bottom_select_persons).setVisibility(View.GONE);

		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setFastScrollEnabled(true);
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ActivityUtils.hideKeyboard(ExtraFrendContactActivity.this);
				return false;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps on the search header are ignored. The position also counts header rows, so
				// it is shifted back: with one header, position 3 maps to adapter item 2.
				if (view != headerView) {
					int reviseId = position - ExtraFrendContactActivity.this.listView.getHeaderViewsCount();
					if (reviseId < 0) {
						return;
					}
					PersonDetail person = (PersonDetail) adapter.getItem(reviseId);
					if (person == null) {
						return;
					}
					List<PersonDetail> persons = new ArrayList<PersonDetail>();
					persons.add(person);
					returnResult(persons);
				}
			}
		});
	}

	private void initFooter() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is added once and starts hidden; onPersonsLoaded hides it again whenever
		// results arrive.
		footerView = (LinearLayout) inflater.inflate(R.layout.fag_invite_local_contact_search_null, null);
		inviteButton = (TextView) footerView.findViewById(R.id.invite_local_contact_search_null_btn_invite);
		inviteButton.setText(getString(R.string.contact_extfriend_add_rightnow));
		inviteButton.setOnClickListener(this);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
	}

	private void initHeader() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = (LinearLayout) layoutInflater.inflate(R.layout.cloudhub_contact_headerview, null);
		outsideFriendsLayout = (LinearLayout) headerView.findViewById(R.id.ll_to_outside_friends);
		searchButton = (TextView) headerView.findViewById(R.id.searchBtn);
		searchButton.setVisibility(View.GONE);
		outsideFriendsLayout.setVisibility(View.GONE);
		searchEdit = (EditText) headerView.findViewById(R.id.txtSearchedit);
		clearSearchButton = (ImageView) headerView.findViewById(R.id.search_header_clear);
		listView.addHeaderView(headerView);
		outsideFriendsLayout.setOnClickListener(this);
		clearSearchButton.setOnClickListener(this);
	}

	private void initPresenter() {
		// The constant 1 is passed as given. The presenter reports back through the view set on
		// the next line.
		presenter = new ExtraContactPresenter(this, 1);
		presenter.setView(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.invite_local_contact_search_null_btn_invite) {
			// The footer's invite button passes the search box so the presenter can use what was
			// typed.
			presenter.inviteFromSearch(searchEdit);
		} else if (id == R.id.search_header_clear) {
			searchEdit.setText("");
		}

	}

	@Override
	public void onLoadComplete() {
		// Dismisses the shared loading dialog opened by showInviteTip, but only if it is showing.
		if (LoadingDialogHelper.getInstance().isShowing()) {
			LoadingDialogHelper.getInstance().dismiss();
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// A retained cursor that was already closed by a filter swap is queried afresh.
		if (data != null && data.isClosed()) {
			getLoaderManager().restartLoader(0, null, this);
			return;
		}
		// changeCursor swaps in the new cursor and closes the old one. The presenter is notified
		// only after the adapter holds the new data.
		adapter.changeCursor(data);
		if (presenter != null)
			presenter.onDataRefreshed();
	}

	@Override
	public void showInviteTip() {
		LoadingDialogHelper.getInstance().show(this, getString(R.string.contact_extfriend_add_rightnow));
	}

	private void bindSearchInput() {
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				String strSearch = searchEdit.getText().toString();
				if (strSearch != null && strSearch.length() > 0) {
					clearSearchButton.setVisibility(View.VISIBLE);
				} else {
					clearSearchButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The trimmed text goes to the adapter's filter, which runs runQuery on a worker
				// thread and then swaps in the resulting cursor.
				String query = s.toString().trim();
				if (adapter != null) {
					adapter.getFilter().filter(query);
				}
			}
		});
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The unfiltered query returns every row with extstatus = 1, in the same sort order the
		// filter query uses.
		return new YZJCursorLoader(this, MelvenixProvider.q, null, "extstatus is not null and extstatus = 1", null,
				"sortLetterSort ASC,pinyin ASC");
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Dropping the cursor on reset keeps the adapter from reading a cursor that is being
		// released.
		adapter.changeCursor(null);
	}

}
