/*
 * Fragment for a contacts entry page that inflates its layout, binds its views and sends taps to
 * contact search, enterprise creation, the organization structure, outside friends and mobile
 * contacts. The outside-friends and mobile-contacts entries both open a guide dialog. Confirming
 * it opens a recommendation screen the first time, tracked by a flag in AccountInfo, and after
 * that opens the same screen that cancelling opens. When the fragment resumes or is shown again,
 * it asks a HomeMainFragmentActivity host for its ad list and passes it to setAdList. Tapping the
 * title shows a share dialog anchored to the title bar.
 */
package com.galvonex.contact.contactTab.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dialog.ContactGuideDialog;

import popup.ShareDialogHelper;
import popup.ShareDialog;

import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.OutSideFriendsActivity;
import com.dornemex.eas.eclite.model.CommonAdList;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.CloudHubContactActivity;
import com.galvonex.contact.RecommendFamousUsersActivity;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.galvonex.ui.titlebar.CommonTitleBar;
import com.galvonex.utils.ContactTabTracker;
import com.galvonex.utils.ViewUtils;

import app.util.ActivityLauncher;

import titledata.TitleHelper;

import java.util.List;

import search.ContactSearchHelper;

import account.AccountInfo;

import statusbar.StatusBarUtils;

public class XTPersonalSpaceColleagueFragment extends KDBaseFragment implements View.OnClickListener {
    CommonTitleBar titleBar;
    private View adView;
    private ImageView bannerDivider;
    private LinearLayout orgMenuLayout;
    private LinearLayout mobileContactsLayout;
    private LinearLayout outsideFriendsLayout;
    private TextView searchView;
    private TextView createEnterpriseView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragView = inflater.inflate(R.layout.fragment_personspace_colleague, container, false);
        return fragView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first: setClickListeners dereferences the view fields that initViews
        // assigns, and they are null before that.
        initViews(view);
        setClickListeners();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void setAdList(List<CommonAdList> commonAdLists) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad list comes only from HomeMainFragmentActivity; any other host activity skips this
        // step.
        if (mActivity instanceof HomeMainFragmentActivity) {
            setAdList(((HomeMainFragmentActivity) mActivity).getAdList());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show/hide transactions report here rather than through onResume, so showing the fragment
        // again repeats the status bar color, the ad refresh and the tab tracking.
        if (hidden) {
            isVisibleToUser = false;
        } else {
            Activity activity = getAttachedActivity();
            StatusBarUtils.setStatusBarColor(activity,R.color.titlebar_common_background);
            if (mActivity instanceof HomeMainFragmentActivity) {
                setAdList(((HomeMainFragmentActivity) mActivity).getAdList());
            }
            ContactTabTracker.onTabShown();
        }
    }

    @Override
    public void onClick(View v) {
        // Each ID here belongs to one of the views registered in setClickListeners; any other view
        // falls through to the default branch.
        switch (v.getId()) {
            case R.id.txtSearchedit:
                openSearchPage();
                break;
            case R.id.tv_goto_create_enterprise:
                ActivityLauncher.startCreateEnterprise(mActivity, "", "16");
                break;
            case R.id.ll_outside_friends:
                // true selects the outside-friends destinations in showContactChooser; false below
                // selects the cloud hub contacts screen.
                showContactChooser(true);
                break;
            case R.id.ll_item_mobile_contacts:
                showContactChooser(false);
                break;
            case R.id.navOrgMenu:
                startActivity(new Intent(mActivity, OrganStructureActivity.class));
                break;
            default:
                break;
        }
    }

    private void setClickListeners() {
        orgMenuLayout.setOnClickListener(this);
        outsideFriendsLayout.setOnClickListener(this);
        searchView.setOnClickListener(this);
        createEnterpriseView.setOnClickListener(this);
        mobileContactsLayout.setOnClickListener(this);
    }

    private void initViews(View view) {
        titleBar=view.findViewById(R.id.common_titlebar);
        initTitleBar();
        adView = view.findViewById(R.id.common_ad);
        bannerDivider = (ImageView) view.findViewById(R.id.iv_banner_divider);
        orgMenuLayout = (LinearLayout) view.findViewById(R.id.navOrgMenu);
        outsideFriendsLayout = (LinearLayout) view.findViewById(R.id.ll_outside_friends);
        mobileContactsLayout = view.findViewById(R.id.ll_item_mobile_contacts);
        searchView = view.findViewById(R.id.txtSearchedit);
        createEnterpriseView = view.findViewById(R.id.tv_goto_create_enterprise);
        View ad=view.findViewById(R.id.common_ad_item);
        ViewUtils.resizeView(mActivity,ad,4,15);
    }

    private void initTitleBar(){
        RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        titleBar.setTitleLayoutParams(layoutParams);
        titleBar.setArrowVisibility(View.VISIBLE);
        titleBar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps a second share dialog from opening while one is showing; the
                // title text is refreshed from TitleHelper before the dialog is anchored to the
                // bar.
                if(!ShareDialog.getInstance().isShowing()){
                    titleBar.setTitleText(TitleHelper.getTitle());
                    ShareDialogHelper.getInstance().show(mActivity,titleBar);
                }
            }
        });
        titleBar.getNormalTitleHolder().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not only this fragment.
                getAttachedActivity().finish();
            }
        });
    }

    private void openSearchPage() {
        ContactSearchHelper.startSearch(mActivity, false, true);
        // overridePendingTransition only affects the activity start just made, so it must follow
        // startSearch directly.
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void openCloudHubContacts(){
        Intent intent=new Intent();
        intent.setClass(mActivity,CloudHubContactActivity.class);
        // Opens cloud hub contacts marked as coming from the outside-friend entry and not in
        // selection mode.
        intent.putExtra("intent_from_extfriend_activity",true);
        intent.putExtra("intent_is_selected_model",false);
        startActivity(intent);
    }

    /**
     * fromColleagueFragment is true for the outside-friends entry and false for mobile contacts.
     */
    private void showContactChooser(final boolean fromColleagueFragment ){
        new ContactGuideDialog(mActivity, new ContactGuideDialog.Callback() {
            @Override
            public void onConfirm() {
                // The flag is set before the launch, so every later confirm takes the else branch
                // and goes where cancel goes.
                if (!AccountInfo.isRecommendShown()) {
                    // 从未显示过
                    AccountInfo.setRecommendShown(true);
                    Intent  intent = new Intent();
                    // The extra key tells the recommendation screen which entry opened it.
                    if(fromColleagueFragment) {
                        intent.putExtra("intent_from_xtcolleaguef_fragment", true);
                    }else{
                        intent.putExtra("intent_from_contact_extperson", true);
                    }
                    intent.setClass(mActivity, RecommendFamousUsersActivity.class);
                    mActivity.startActivity(intent);
                }else {
                    // 显示过，进入之前额组织界面
                    if(fromColleagueFragment){
                        Intent  intent = new Intent();
                        intent.putExtra("isEditModle", false);
                        intent.putExtra("fromwhere", getResources().getString(R.string.outside_friends));
                        intent.setClass(mActivity, OutSideFriendsActivity.class);
                        startActivity(intent);
                    }else{
                        openCloudHubContacts();
                    }
                }
            }

            @Override
            public void onCancel() {
                // Cancel never shows the recommendation screen, whatever the flag says.
                if(fromColleagueFragment){
                    Intent  intent = new Intent();
                    intent.putExtra("isEditModle", false);
                    intent.putExtra("fromwhere", getResources().getString(R.string.outside_friends));
                    intent.setClass(mActivity, OutSideFriendsActivity.class);
                    startActivity(intent);
                }else{
                    openCloudHubContacts();
                }
            }
        }).show();
    }
}
