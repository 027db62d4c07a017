/*
 * Shows the people under one external-friend tag, either to manage the tag or to pick people from
 * it for the caller. When selectMode is off, the user can open a person's detail, add people
 * through OutSideFriendsActivity, remove someone by long-press, rename the tag or delete it. When
 * selectMode is on, taps toggle people into selectedPersons, which appear in a horizontal strip
 * and a bottom bar, and confirm hands that list back through ObjectHolder. allPersons and
 * selectedPersons are single list instances shared with both adapters, so every change edits them
 * in place and then notifies the adapters. onCreate must read the intent before building views and
 * build views before the presenter starts loading.
 */
package com.galvonex.contact.extfriends;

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

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dailog.DialogBottom;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.OutSideFriendsActivity;
import com.melvenix.android.ui.view.IndexableListView;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.squareup.otto.Subscribe;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.domain.ExtFriendTagInfo;
import com.galvonex.ui.presenter.ExtfriendTagsDetailsPresenter;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import cw.TagsDetailView;

import ak.SelectLimitChecker;
import app.util.ActivityLauncher;
import app.util.EventBusHolder;
import app.util.ObjectHolder;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.widget.PersonListAdapter;
import app.widget.SelectedPersonAdapter;

import bottombar.BottomSelectBar;
import r9.AppModeUtils;
import uo.PersonSyncEvent;
import zv.TagsDetailPresenter;

public class ExtfriendTagsDetailActivity  extends SwipeBackActivity implements TagsDetailView {
	/**
	 * Base label of the confirm button; the selection count is appended as "(n)". It falls back to
	 * a string resource when the extra is empty.
	 */
	private String confirmButtonText;

	private String tagTitle;
	private TextView tagNameView;
	private LinearLayout headerMainLayout;
	private LinearLayout addPersonsLayout;
	private IndexableListView personListView;
	private HorizontalListView selectedPersonsList;
	private SelectedPersonAdapter selectedAdapter;
	private PersonListAdapter personAdapter;
	/**
	 * Created once in readIntentExtras and handed to both adapters, so it is only ever cleared or
	 * edited, never reassigned; reassigning it would leave the adapters showing a stale list.
	 */
	private List<PersonDetail> selectedPersons;
	/**
	 * Filled by onPersonsLoaded. A list-view position maps to an index here after subtracting the
	 * header count.
	 */
	private List<PersonDetail> allPersons;
	private LinearLayout selectAllLayout;
	private ImageView selectAllImage;
	private View headerView;
	private TextView confirmButton;
	RelativeLayout bottomSelectLayout;
	
	private TagsDetailPresenter presenter;

	private LinearLayout searchRootLayout;
	private EditText searchEditText;
	ImageView clearSearchButton;
	private TextView searchButton;
	
	private TextView commonMemberNameView;
	
	/** 选人界面*/
	public final int REQUEST_CODE_SELECT_PERSONS = 1;
	/** 编辑标签*/
	public final int REQUEST_CODE_EDIT_TAG = 2;
	
	public final int REQUEST_CODE_PERSON_DETAIL = 3;

	/**
	 * Created on the first tap of the title bar's right button and reused afterwards.
	 */
	private DialogBottom bottomDialog = null;

	private ExtFriendTagInfo previewTagInfo = null;

	private boolean selectMode = false;
	private boolean multiSelectMode = true;

	/**
	 * Despite its name, true means the next tap on selectAllImage selects everyone and false means
	 * it deselects them; selectAll flips it after each use.
	 */
	private boolean selectAllChecked = true;
	
	private boolean fromCompanyRoleTags = false;

	private String companyRoleTagsTitle;
	private String companyRoleTagsId;

	private boolean showMeMode = false;
	private boolean showSelectAllButton = true;
	private boolean showButtonWhenEmpty = false;

    private boolean forwardMode = false;
	private Intent forwardIntent;

	//限制可选择的人数
	private int maxSelectCount = -1;
    private int miniSelectedCount = -1;//最少需选择的人数

	/**
	 * Built during field initialization, before onCreate; setupBottomView adds its view only when
	 * the feature flag and selectMode are both on.
	 */
	BottomSelectBar bottomSelectBar = new BottomSelectBar(this);


	/**
	 * The chosen people travel back through the ObjectHolder singleton rather than inside the
	 * intent. The intent carries only the confirm flag and, in forward mode, forward_multi_send.
	 */
	private void finishWithResult(boolean isConfirm) {
		Intent intent = new Intent();
		ObjectHolder.getInstance().setValue(selectedPersons);
        intent.putExtra("intent_is_confirm_to_end", isConfirm);
		setResult(RESULT_OK, intent);

        if (forwardMode) {
            intent.putExtra("forward_multi_send", true);
        }
		super.finish();
	}
	

	private void openPersonSelect() {
		Intent intent = new Intent();
		intent.putExtra("isEditModle", true);
		intent.setClass(this, OutSideFriendsActivity.class);
		intent.putExtra("is_multiple_choice", true);
		intent.putExtra("intent_is_from_person_select", true);

		// Current members go out through the same ObjectHolder slot that onActivityResult reads
		// the picker's answer from.
		ObjectHolder.getInstance().setValue(allPersons);
		startActivityForResult(intent, REQUEST_CODE_SELECT_PERSONS);
	}

	private void readIntentExtras() {
		// The lists are created before the null-intent check, so they exist even when no intent is
		// present; each flag otherwise keeps its declared default.
		selectedPersons = new ArrayList<PersonDetail>();
		allPersons = new ArrayList<PersonDetail>();
		if(getIntent() != null) {
			tagTitle = getIntent().getStringExtra("intent_set_extfriendtags_values");
			previewTagInfo = (ExtFriendTagInfo) getIntent().getSerializableExtra("intent_from_preview_taginfo");
			selectMode = getIntent().getBooleanExtra("intent_is_select_model", false);
			fromCompanyRoleTags = getIntent().getBooleanExtra("intent_is_from_companyRole_tags", false);
			companyRoleTagsId = getIntent().getStringExtra("intent_companyRole_tags_id");
			companyRoleTagsTitle = getIntent().getStringExtra("intent_companyRole_tags_title");
			showMeMode = getIntent().getBooleanExtra("intent_is_showme", false);
			multiSelectMode = getIntent().getBooleanExtra("intent_is_multi", true);
            forwardMode = getIntent().getBooleanExtra("forward_multi_mode", false);
            forwardIntent = (Intent) getIntent().getParcelableExtra("forward_intent");
			showSelectAllButton = getIntent().getBooleanExtra("intent_is_show_selectAll", true);
			showButtonWhenEmpty = getIntent().getBooleanExtra("is_show_bottom_btn_selected_empty", false);
			confirmButtonText = getIntent().getStringExtra("intent_personcontact_bottom_text");
			maxSelectCount = getIntent().getIntExtra("intent_maxselect_person_count", -1);
            miniSelectedCount = getIntent().getIntExtra("intent_from_mini_selected", -1);
			if (TextUtils.isEmpty(confirmButtonText)) {
				confirmButtonText = ResourceUtils.getStringRes(R.string.personcontactselect_default_btnText);
			}
		}
	}
	
	private void setupBottomView() {
		// When the feature is on in select mode, this bar replaces person_select_bottom_layout.
		// Its confirm checks the minimum count, as the plain confirmButton at the bottom also
		// does.
		if (AppModeUtils.isFeatureEnabled() && selectMode) {
			findViewById(R.id.person_select_bottom_layout).setVisibility(View.GONE);
			((RelativeLayout) findViewById(R.id.layout_detail_bottom)).setVisibility(View.VISIBLE);
			View bottomSelectView = bottomSelectBar.createView(new BottomSelectBar.BottomSelectBarCallback() {
				@Override
				public void onConfirm() {
                    if (SelectLimitChecker.getInstance().isBelowMinimum(ExtfriendTagsDetailActivity.this, miniSelectedCount, selectedPersons)) {
                        return;
                    }
                    finishWithResult(true);
				}

				@Override
				public void onSelect() {
					bottomSelectBar.startSelect(ExtfriendTagsDetailActivity.this);
				}
			});
			((RelativeLayout) findViewById(R.id.layout_detail_bottom)).addView(bottomSelectView);
		}
	}
	
	private void initViews() {
		personListView = (IndexableListView) findViewById(R.id.lv_tags_persons);
		selectAllImage = (ImageView) findViewById(R.id.iv_selectAll);
		searchRootLayout = (LinearLayout) findViewById(R.id.search_root);
		searchButton = (TextView) findViewById(R.id.searchBtn);
		searchButton.setVisibility(View.GONE);
		searchEditText = (EditText) findViewById(R.id.txtSearchedit);
		clearSearchButton = (ImageView) findViewById(R.id.search_header_clear);
		
		commonMemberNameView = (TextView) findViewById(R.id.common_member_item_tv_name);
		
		//Add header view
		LayoutInflater inflater = (LayoutInflater)getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		headerView =  inflater.inflate(R.layout.extfriend_tags_detail_header, null);
		tagNameView = (TextView)headerView.findViewById(R.id.tv_extfriend_tag);
		headerMainLayout = (LinearLayout)headerView.findViewById(R.id.ll_header_main);
		if (!StringUtils2.isBlank(tagTitle)) {
			tagNameView.setText(tagTitle);
		}
		addPersonsLayout = (LinearLayout)headerView.findViewById(R.id.ll_add_tagpersons);
		// The header is added before setAdapter, which older platform versions require for
		// ListView headers.
		personListView.addHeaderView(headerView);
		// Both adapters get the live list references, so later in-place edits only need
		// notifyDataSetChanged.
		personAdapter = new PersonListAdapter(this, allPersons, selectedPersons);
		if (selectMode) {
			personAdapter.setShowCheckBox(false);
		} else {
			//在标签设置界面需要显示这个checkbox
			personAdapter.setShowCheckBox(true);
		}
		personAdapter.setShowSectionHeader(true);
		
		personAdapter.setShowSelectedState(true);
		
		personListView.setFastScrollEnabled(true);
		personListView.setAdapter(personAdapter);
		
		//底部选择人栏
		confirmButton = (TextView) findViewById(R.id.confirm_btn);
		bottomSelectLayout = (RelativeLayout) findViewById(R.id.bottom_select_persons);
		selectedPersonsList = (HorizontalListView) findViewById(R.id.hlv_selected_person);
		selectAllLayout = (LinearLayout) findViewById(R.id.ll_select_all);
		selectedAdapter = new SelectedPersonAdapter(this, selectedPersons);
		selectedPersonsList.setAdapter(selectedAdapter);
		
		// At onCreate time selectedPersons is still empty, so this block disables the button;
		// refreshConfirmButton keeps it in sync after that.
		if (selectedPersons != null) {
			if (selectedPersons.size() == 0) {
				confirmButton.setEnabled(false);
				confirmButton.setClickable(false);
			} else {
				confirmButton.setEnabled(true);
				confirmButton.setClickable(true);
				confirmButton.setText(confirmButtonText + "("+selectedPersons.size() + ")");
			}
		}
		

		// In select mode the bottom bar is shown, and select-all appears only for multi-select
		// with showSelectAllButton. Outside the company-role view, select-all and search are
		// hidden again further down.
		if (selectMode) {
			bottomSelectLayout.setVisibility(View.VISIBLE);

			if (multiSelectMode) {
				if (showSelectAllButton) {
					selectAllLayout.setVisibility(View.VISIBLE);
				} else {
					selectAllLayout.setVisibility(View.GONE);
				}
			} else {
				selectAllLayout.setVisibility(View.GONE);
			}

			//标签设置头隐藏
			headerMainLayout.setVisibility(View.GONE);
			
			// 企业角色标签头
			if (fromCompanyRoleTags) {
				searchRootLayout.setVisibility(View.VISIBLE);
				if(!StringUtils2.isBlank(companyRoleTagsTitle)) {
					commonMemberNameView.setText(companyRoleTagsTitle);
				}
			} else {
				// Overrides the multi-select decision above: select-all is offered only in the
				// company-role view.
				selectAllLayout.setVisibility(View.GONE);				
				searchRootLayout.setVisibility(View.GONE);
			}
            bottomSelectBar.refresh(selectedPersons, showButtonWhenEmpty, confirmButtonText);
		} else {
			//设置tag界面啦
			searchRootLayout.setVisibility(View.GONE);
			selectAllLayout.setVisibility(View.GONE);
			bottomSelectLayout.setVisibility(View.GONE);
			//标签设置头显示
			headerMainLayout.setVisibility(View.VISIBLE);
		}
		
	}

	private void bindListeners() {
		
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The minimum check may stop the finish here; the maximum is checked earlier, when
                // a person is added in togglePerson.
                if (SelectLimitChecker.getInstance().isBelowMinimum(ExtfriendTagsDetailActivity.this, miniSelectedCount, selectedPersons)) {
                    return;
                }
                finishWithResult(true);
			}
		});
		
		addPersonsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openPersonSelect();
			}
		});
		
		personListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				
				if (view == headerView) {
					return;
				}
                // Positions count the header row. With one header, tapping position 1 picks
                // allPersons[0].
                if(allPersons.size() > 0) {
        		    int headerCount = personListView.getHeaderViewsCount();
					PersonDetail person = allPersons.get(position - headerCount);                        			
        			if(person == null)
        				return;
        			
                    if (selectMode) {
                    	togglePerson(person);
                    } else {
                    	// In tag mode a tap opens the person's detail instead of toggling a
                    	// selection.
                    	ActivityLauncher.openPersonDetail(ExtfriendTagsDetailActivity.this, person, REQUEST_CODE_PERSON_DETAIL);
                    }
                }
			}
			
		});
		
		personListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Long-press removal applies only in tag mode. Returning true consumes the event,
				// so no item click follows.
				if (selectMode || parent == headerView || position < 0)
					return true;
				
				if (allPersons.size() > 0) {
        		    int headerCount = personListView.getHeaderViewsCount();
        		    if (position - headerCount < 0) {
        		    	return true;
        		    }
					PersonDetail person = allPersons.get(position - headerCount);                				
        			if(person == null)
        				return true;
        			
        			// Wraps the single person so updatePersons can be called with true here, while
        			// onActivityResult calls it with false for people added from the picker.
        			final List<PersonDetail> list = new ArrayList<PersonDetail>();
        			list.add(person);
        			
                    DialogUtils.showConfirmDialog(
                    		ExtfriendTagsDetailActivity.this, 
                    		getString(R.string.extfriend_tags_delete_warning), "", 
                            getString(R.string.cancel),
                            null,
                            getString(R.string.userinfo_destory),
                            new MyDialogBase.DialogClickListener() {

						@Override
						public void onClick(View v) {
                            presenter.updatePersons(tagNameView.getText().toString(), list, true);
						}
					});
				}
				return true;
			}
		});
		
		tagNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// Opens the rename screen with the current name; the new name comes back under
				// REQUEST_CODE_EDIT_TAG.
				intent.setClass(ExtfriendTagsDetailActivity.this, SetExtFriendTags.class);
				intent.putExtra("intent_previous_values", tagNameView.getText().toString());
				intent.putExtra("intent_is_from_tagsdetail", true);
				startActivityForResult(intent, REQUEST_CODE_EDIT_TAG);
			}
		});
		
		selectAllImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectAll(selectAllChecked);
			}
		});
		
		selectedPersonsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
                // The strip has no header, so position indexes selectedPersons directly. In
                // multi-select this removes the person; in single-select togglePerson puts the
                // same person back.
                PersonDetail p = selectedPersons.get(position);
				if (p == null)
					return;
				
                togglePerson(p);
			}
		});
		
		clearSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				searchEditText.setText("");
			}
		});
		
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				// onTextChanged only adjusts the clear button and select-all; the search itself
				// runs in afterTextChanged with the trimmed text.
				String str = searchEditText.getText().toString();
				if (str != null && str.length() > 0) {
					clearSearchButton.setVisibility(View.VISIBLE);
					// While a query is typed, select-all is hidden in the company-role view. When
					// the query is cleared, it comes back per showSelectAllButton in multi-select.
					if (fromCompanyRoleTags) {
						selectAllLayout.setVisibility(View.GONE);
					}
				} else {
					clearSearchButton.setVisibility(View.GONE);
					if (fromCompanyRoleTags) {
						if (showSelectAllButton && multiSelectMode) {
							selectAllLayout.setVisibility(View.VISIBLE);
						} else {
							selectAllLayout.setVisibility(View.GONE);
						}
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString().trim();
				// 回调Presenter处理
				presenter.search(str);
			}
		});
	}
	
	private void initPresenter() {
		presenter = new ExtfriendTagsDetailsPresenter(this);
		presenter.attachView(this);
		
		// Company-role tags load by id with the show-me flag set first; otherwise the tag passed
		// in from the preview screen is loaded.
		if (fromCompanyRoleTags) {
			presenter.setShowMe(showMeMode);
			presenter.loadCompanyRole(companyRoleTagsId);
		} else {
			presenter.loadPreview(previewTagInfo);
		}
	}
	
	
	private void selectAll(boolean isSelectAll) {
		
		if(isSelectAll) {
            // presenter.contains prevents duplicates. With 5 people of whom 2 are already chosen,
            // 3 are appended.
            for (int i = 0; i < allPersons.size(); i++) {
                PersonDetail p = allPersons.get(i);
                if (!presenter.contains(p, selectedPersons)) {
                    selectedPersons.add(p);
                }
            }
			selectAllImage.setImageResource(R.drawable.common_select_check);
			selectAllChecked = !isSelectAll;
		}else {
			// Removes only members of this tag, so any selected people outside allPersons stay
			// selected.
			deselectPersons(allPersons);
			selectAllImage.setImageResource(R.drawable.common_select_uncheck);
			selectAllChecked = !isSelectAll;
		}
		selectedAdapter.notifyDataSetChanged();
		personAdapter.notifyDataSetChanged();
		refreshConfirmButton();
	}

	private void refreshConfirmButton() {
		// With 3 chosen the label becomes confirmButtonText + "(3)"; with none it reverts to the
		// bare label and is disabled.
		if (selectedPersons != null && selectedPersons.size() > 0) {
			confirmButton.setEnabled(true);
			confirmButton.setClickable(true);
			confirmButton.setText(confirmButtonText + "("+selectedPersons.size()+")");
		} else {
			confirmButton.setEnabled(false);
			confirmButton.setClickable(false);
			confirmButton.setText(confirmButtonText);
		}

		// 未选人时也允许点击确认按钮
		if (showButtonWhenEmpty) {
			confirmButton.setEnabled(true);
			confirmButton.setEnabled(true);
			confirmButton.setClickable(true);
		}

		// The bottom bar from setupBottomView gets the same state, so both confirm controls stay
		// in step.
		if(selectMode){
			bottomSelectBar.refresh(selectedPersons, showButtonWhenEmpty, confirmButtonText);
		}
	}

	private void deselectPersons(List<PersonDetail> persons) {
		
		if (persons == null)
			return;
		
		// 从结果列表中去除选中的人
		for (int i = 0; i < selectedPersons.size(); i++) {
			// After a removal, i-- makes the loop re-check the same index, which now holds the
			// next element. For [A,B,C] with A removed, i goes to -1, then 0, and B is checked.
			if (i >= 0 && presenter.contains(selectedPersons.get(i), persons)) {
				selectedPersons.remove(i);
				i--;
			}
		}
	}
	
	
	private void togglePerson(PersonDetail p) {
	
        // Single-select replaces the whole selection with p, so a second tap on the same person
        // keeps it selected.
        if (!multiSelectMode) {
            selectedPersons.clear();
            selectedPersons.add(p);
        } else {
            boolean isSelected = presenter.contains(p, selectedPersons);

            if (isSelected) {
                for (int i = 0; i < selectedPersons.size(); i++) {
                    // Matching is by id; selectAllChecked resets to true because the list can no
                    // longer be fully selected.
                    if (p.id.equals(selectedPersons.get(i).id)) {
                        selectedPersons.remove(p);
                        selectAllImage.setImageResource(R.drawable.common_select_uncheck);
                        selectAllChecked = true;
                        break;
                    }
                }
            } else {
                //当前设置为9 即最多选9个。
                if (forwardMode && selectedPersons != null && selectedPersons.size()
                        >= 9) {
                    ToastUtils.show(MelvenixApplication.getContext(), ResourceUtils.getStringRes(R.string
                            .forward_max_count));
                    return;
                }
	    		if(SelectLimitChecker.getInstance().isOverMax(this, maxSelectCount,selectedPersons)) {
	    			return;
	    		}

                selectedPersons.add(p);
                // Re-evaluates the select-all icon after each addition, so picking the last
                // missing person by hand also shows it as checked.
                if (presenter.isAllSelected(allPersons, selectedPersons)) {
                    selectAllImage.setImageResource(R.drawable.common_select_check);
                    selectAllChecked = false;
                } else {
                    selectAllImage.setImageResource(R.drawable.common_select_uncheck);
                    selectAllChecked = true;
                }
            }
        }

        selectedAdapter.notifyDataSetChanged();
        personAdapter.notifyDataSetChanged();
        refreshConfirmButton();
    }
	
	private void showBottomDialog() {
		// The first call builds the dialog and passes it the items; later calls only show the
		// existing instance.
		if (bottomDialog == null) {
			bottomDialog = new DialogBottom(ExtfriendTagsDetailActivity.this);
			List<Integer> items = new ArrayList<Integer>();
			items.add(R.string.extfriend_tags_delete);
			items.add(R.string.btn_dialog_cancel);
			
			bottomDialog.showItems(items, new DialogBottom.ItemClickListener() {
				@Override
				public void onItemClick(int id) {
					bottomDialog.dismiss();
					// Every choice dismisses the dialog first; only the delete item acts, deleting
					// the tag by its currently shown name.
					if (id != R.string.btn_dialog_cancel) {
						if (id == R.string.extfriend_tags_delete) {
							presenter.deleteTag(tagNameView.getText().toString());
						}
					} else {
						bottomDialog.dismiss();
					}
				}
			});
		} else {
			bottomDialog.show();
		}
	}
	
	@Override
	public void onPersonsLoaded(List<PersonDetail> persons) {
		if (persons != null) {
			// Contents are replaced in place rather than assigning a new list, so the shared
			// adapter reference stays valid; a null argument leaves the current list untouched.
			allPersons.clear();
			allPersons.addAll(persons);
			personAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();		
		titleBar.setTopTitle(tagTitle);
		titleBar.setRightBtnStatus(View.VISIBLE);
		titleBar.setRightBtnText(getString(R.string.contact_more));
		// The right button opens the delete dialog, so it is hidden in select mode.
		if (selectMode) {
			titleBar.setRightBtnStatus(View.GONE);
		} else {
			titleBar.setRightBtnStatus(View.VISIBLE);
		}
		
		titleBar.setTopRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBottomDialog();
			}
		});
		
		// In the company-role view its title replaces tagTitle, unless the company-role title is
		// blank.
		if (fromCompanyRoleTags && !StringUtils2.isBlank(companyRoleTagsTitle)) {
			titleBar.setTopTitle(companyRoleTagsTitle);
		}
		
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back in select mode still returns the current selection, but with the confirm
                // flag false.
                if (!selectMode) {
                    finish();
                } else {
                    finishWithResult(false);
                }
            }
        });
	}


	@Override
	public void onSearchFiltered(String search) {
		
		// Blank queries are ignored here, so the adapter is filtered only for non-blank text.
		if (StringUtils2.isBlank(search)) {
			return;
		}
		
		if (personListView != null) {
			personAdapter.filter(search);
            if (personListView.getmScroller() != null) {
                // The fast-scroll index is rebuilt from the adapter's sections after filtering, so
                // its letters match the filtered rows.
                personListView.getmScroller().setSections((String[]) personAdapter.getSections());
            }
			personAdapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public void onSelectedPersonsRestored(List<PersonDetail> persons) {
		if (persons != null) {
			selectedPersons.clear();
			selectedPersons.addAll(persons);
			selectedAdapter.notifyDataSetChanged();
			personAdapter.notifyDataSetChanged();
			// The select-all icon and its toggle flag are reset to match the restored list; the
			// confirm button is refreshed even when the list is null.
			if (presenter.isAllSelected(allPersons, selectedPersons)) {
				selectAllImage.setImageResource(R.drawable.common_select_check);
				selectAllChecked = false;
			} else {
				selectAllImage.setImageResource(R.drawable.common_select_uncheck);
				selectAllChecked = true;
			}
		}
		refreshConfirmButton();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_SELECT_PERSONS:
			if (data == null || RESULT_OK != resultCode)
				break;
            List<PersonDetail> newPersons = new ArrayList<PersonDetail>();
            // The picker's list is copied into a fresh list, and the holder is cleared so a later
            // read cannot pick up this result again.
            List<PersonDetail> result = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
            if (result != null) {
                newPersons.addAll(result);
            }
			ObjectHolder.getInstance().setValue(null);
			presenter.updatePersons(tagNameView.getText().toString(), newPersons, false);
			break;

		case REQUEST_CODE_EDIT_TAG:

			if (data == null || RESULT_OK != resultCode)
				break;
			String tagStr = data.getStringExtra("intent_new_tags_back");
			// A blank returned name keeps the current one.
			if (!StringUtils2.isBlank(tagStr)) {
				tagNameView.setText(tagStr);
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_extfriend_tags_detail);
		// Must run first, because the later steps read selectMode and the other flags.
		readIntentExtras();
		initBaseViews(this);
		
		setupBottomView();
		initViews();
		bindListeners();
		// Starts loading only after the adapters exist, because the load callbacks notify them.
		initPresenter();
		// Registered last and undone in onDestroy.
		EventBusHolder.register(this);
	}

	@Override
	protected void onDestroy() {
		EventBusHolder.unregister(this);
		super.onDestroy();
	}
	
	@Subscribe
	public void onSyncPersonEvent(PersonSyncEvent event) {
		// Reads the field once and skips the call if the presenter was never created.
		TagsDetailPresenter presenter=this.presenter;
		if(presenter!=null){
			presenter.onSyncPersonEvent();
		}
	}


}
