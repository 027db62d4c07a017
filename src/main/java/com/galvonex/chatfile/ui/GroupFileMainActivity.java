/*
 * Shows a group's files on two pages, common files and media, under a tab bar, and lets the user
 * pick files to forward, move or delete. onCreate reads the group id, admin flag and start tab
 * from the intent, then asks a shared view model to load both lists. The view model's select state
 * holds edit mode and the picked files, and the activity and its pages read both from it. The tab
 * bar and the pager are kept in step from both sides. Edit mode is left by cancel, by back, or by
 * a successful result.
 */
package com.galvonex.chatfile.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.didi.drouter.annotation.Router;
import com.flyco.tablayout.CommonTabLayout;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.nbg.melvenix.client.R;
import com.galvonex.chatfile.data.FolderNav;
import com.galvonex.chatfile.data.GroupTransfer;
import com.galvonex.chatfile.model.GroupFileViewModel;
import com.galvonex.chatfile.ui.adapter.GroupFilePageAdapter;
import com.galvonex.chatfile.ui.base.BaseGroupFileFragment;
import com.galvonex.common.ui.NoScrollViewPager;
import com.galvonex.ui.activity.KdFileMainActivity;

import app.util.ResourceUtils;
import util.ToastUtils;

import account.AccountInfo;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import callback.FileActionCallback;

import filehelper.FileMenuHelper;
import filehelper.FileOpener;

/**
 * The router annotation maps this uri to the activity, so it can be opened by route as well as by
 * the static launchers.
 */
@Router(uri = "cloudhub://chatFiles")
public class GroupFileMainActivity extends SwipeBackActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, FileActionCallback, OnTabSelectListener {

    private TextView moreText;
    private View cancelButton;
    private View backButton;
    private View deleteButton;
    private View forwardButton;
    private View moveButton;
    private ImageView deleteIcon;
    private ImageView moveIcon;
    private ImageView forwardIcon;
    /**
     * Built in initListeners and shown from onMoreClick, so it is null until initListeners has
     * run.
     */
    private FileMenuHelper morePopup;
    private CommonTabLayout tabLayout;
    private View bottomBar;
    private View bottomSpacer;

    private NoScrollViewPager viewPager;
    private GroupFilePageAdapter pageAdapter;
    private GroupFileViewModel viewModel;

    private String groupId;
    /**
     * Read from the intent and used both as the first tab and as the first pager page.
     */
    private int anchorTabPos;
    private boolean isAdmin;

    /**
     * The admin flag comes from the cached group; if the group is not in the cache, the user is
     * treated as not an admin.
     */
    public static void startWithGroupId(Activity activity, String groupId, int anchorTabPos) {
        Group group = Cache.getGroup(groupId);
        boolean isGroupAdmin = (group != null)
                && group.isGroupManagerIsMe();
        launch(activity, groupId, isGroupAdmin, anchorTabPos);
    }

    /**
     * The extra keys must match those read in readIntentExtras, or the activity falls back to
     * defaults.
     */
    public static void launch(Activity activity, String groupId, boolean isAdmin,
                              int anchorTabPos) {
        Intent intent = new Intent(activity, GroupFileMainActivity.class);
        intent.putExtra("EXTRA_ANCHOR_TAB_POS", anchorTabPos);
        intent.putExtra("EXTRA_IS_ADMIN", isAdmin);
        intent.putExtra("EXTRA_GROUP_ID", groupId);
        activity.startActivity(intent);
    }

    /**
     * Same extras as launch, but the caller gets a result: RESULT_OK after the more menu is
     * opened, or the local picker's result passed through.
     */
    public static void launchForResult(Activity activity, String groupId, boolean isAdmin,
                                       int anchorTabPos, int reqCode) {
        Intent intent = new Intent(activity, GroupFileMainActivity.class);
        intent.putExtra("EXTRA_ANCHOR_TAB_POS", anchorTabPos);
        intent.putExtra("EXTRA_IS_ADMIN", isAdmin);
        intent.putExtra("EXTRA_GROUP_ID", groupId);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_file_main);
        setStatusBarColorRes(R.color.fc6);
        // Order matters: the extras come first because loading needs groupId and isAdmin. The view
        // model must exist before initViews, whose updateActionButtons reads its selected map.
        // Views and listeners must exist before onEnterEditMode touches them.
        readIntentExtras();
        loadGroupFiles();
        initViews();
        initListeners();
        if (viewModel.getSelectState().isEditMode()) { // made again while picking (the device turned): the picks keep their bar and 取消
            onEnterEditMode();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("EXTRA_GROUP_ID");
            // Missing extras fall back to not admin and tab 0; a null intent leaves groupId null,
            // so no files are requested.
            isAdmin = intent.getBooleanExtra("EXTRA_IS_ADMIN", false);
            anchorTabPos = intent.getIntExtra("EXTRA_ANCHOR_TAB_POS", 0);
        }
    }

    private void loadGroupFiles() {
        viewModel = GroupFileViewModel.obtain(this);
        // The select state is set to allow many picks and told whether the user may act as admin.
        viewModel.getSelectState().setAdmin(isAdmin);
        viewModel.getSelectState().setSingleChoice(false);
        // An empty or null group id skips both loads.
        if (!TextUtils.isEmpty(groupId)) {
            //从群文件根目录开始加载
            viewModel.loadCommonFiles(groupId, "0", FolderNav.FOLDER_GROUP_ROOT_NAME, 0, 0, 20, null, true);
            viewModel.loadMediaFiles(groupId, "0", FolderNav.FOLDER_GROUP_ROOT_NAME, 0, 0, 32, null, true);
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.gf_nav_head_iv_back);
        cancelButton = findViewById(R.id.gf_nav_head_iv_cancel);
        moreText = findViewById(R.id.gf_nav_more);
        tabLayout = findViewById(R.id.gf_common_tab);
        bottomBar = findViewById(R.id.ll_bottom);
        bottomSpacer = findViewById(R.id.bottomSpacer);
        deleteButton = findViewById(R.id.delete_btn);
        forwardButton = findViewById(R.id.forward_btn);
        moveButton = findViewById(R.id.move_btn);
        deleteIcon = findViewById(R.id.img_delete);
        moveIcon = findViewById(R.id.img_move);
        forwardIcon = findViewById(R.id.img_forward);
        // Run once here, so the red dot matches the stored flag and the action buttons start
        // disabled while nothing is picked.
        updateMoreButton();
        updateActionButtons();
        //初始化文件tab数据
        ArrayList<CustomTabEntity> mTabEntities = FileOpener.createTabEntities();
        FileOpener.initTabs(tabLayout, mTabEntities);
        tabLayout.setTabData(mTabEntities);
        // The tab position is used as given, while the pager page below is clamped to at least 0.
        tabLayout.setCurrentTab(anchorTabPos);
        FileOpener.refreshTabs(tabLayout);
        tabLayout.setOnTabSelectListener(this);
        // Both pages get the same transfer object with the group id and admin flag. Page 0 is
        // common files and page 1 is media, and tab positions are used directly as page indexes.
        GroupTransfer data = new GroupTransfer(groupId, isAdmin);
        ArrayList<BaseGroupFileFragment> fragments = new ArrayList<>();
        fragments.add(TabCommonFilePage.newInstance(data));
        fragments.add(TabMediaFilePage.newInstance(data));
        viewPager = findViewById(R.id.gf_viewpager);
        pageAdapter = new GroupFilePageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(Math.max(0, anchorTabPos));
        viewPager.setScroll(true);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setSmooth(true);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Does nothing without a current page. Otherwise it clears the stored red dot flag, marks the
     * result OK for a caller that asked for one, redraws the button without the dot, and shows the
     * menu built from the adapter.
     */
    private void onMoreClick(View v) {
        BaseGroupFileFragment fragment = getCurrentFragment();
        if (fragment == null) return;
        AccountInfo.setMoreRedDotShown(false);
        setResult(RESULT_OK);
        updateMoreButton();
        morePopup.show(v, FileOpener.getMenuItems(pageAdapter), false);
    }

    /**
     * INVISIBLE keeps the more label's space in the header while the back button gives way to
     * cancel. The flag goes both to the select state and to the edit mode live data, so observers
     * of either see the change.
     */
    @Override
    public void onEnterEditMode() {
        moreText.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        viewModel.getSelectState().setEditMode(true);
        viewModel.getUiState().getEditModeData().setValue(true);
        setBottomBarVisible(true);
    }

    /**
     * The label text is the same in both branches; only the red dot changes. setBounds is needed
     * because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private void updateMoreButton() {
        Drawable red_msg_tip = getResources().getDrawable(
                R.drawable.red_circle_btn_small);
        if (AccountInfo.isMoreRedDotShown()) {
            red_msg_tip.setBounds(0, 0, red_msg_tip.getMinimumWidth(),
                    red_msg_tip.getMinimumHeight());
            moreText.setCompoundDrawables(null, null, red_msg_tip, null);
            moreText.setText(ResourceUtils.getStringRes(R.string.more));
        } else {
            moreText.setCompoundDrawables(null, null, null, null);
            moreText.setText(ResourceUtils.getStringRes(R.string.more));
        }
    }

    /**
     * The spacer is shown and hidden with the bar. The enter animation plays only when showing;
     * hiding is immediate.
     */
    private void setBottomBarVisible(boolean visible) {
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomSpacer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
            bottomBar.startAnimation(anim);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the local file picker started in onPickLocalFile: on OK its result is
        // handed to this activity's caller and the activity closes.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode, data);
                finish();
            }
        } else if (requestCode == 104) {
            // For request 104, only an OK result that carries data leaves edit mode.
            if (resultCode == RESULT_OK && data != null) {
                tryExitEditMode();
            }
        }
        // Every result, including one that just finished the activity, is also passed to the page
        // now showing.
        BaseGroupFileFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns null after a toast when nothing is picked, so callers only check for null. The list
     * follows HashMap order, not the order of picking.
     */
    @Nullable
    private List<KdFileInfo> getSelectedFiles() {
        HashMap<String, KdFileInfo> fileInfoHashMap = viewModel.getSelectState().getSelectedMap();
        if (fileInfoHashMap.size() <= 0) {
            ToastUtils.showToast(this, R.string.gf_tip_no_select);
            return null;
        }
        List<KdFileInfo> list = new ArrayList<>();
        if (fileInfoHashMap.size() > 0) {
            Set<Map.Entry<String, KdFileInfo>> set = fileInfoHashMap.entrySet();
            for (Map.Entry<String, KdFileInfo> entry : set) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

    /**
     * Forward, move and delete share the same empty-selection guard. Move and delete also get the
     * group id and admin flag; forward gets only the list.
     */
    private void onForwardSelected() {
        List<KdFileInfo> list = getSelectedFiles();
        if (list == null) return;
        viewModel.getFileOperator().shareFiles(this, list);
    }

    private void onMoveSelected() {
        List<KdFileInfo> list = getSelectedFiles();
        if (list == null) return;
        viewModel.getFileOperator().moveFiles(this, groupId, isAdmin, list);
    }

    private void onDeleteSelected() {
        List<KdFileInfo> list = getSelectedFiles();
        if (list == null) return;
        viewModel.getFileOperator().deleteFiles(this, groupId, isAdmin, list, viewModel);
    }

    /**
     * A first back press only leaves edit mode; back closes the activity only when edit mode is
     * off.
     */
    @Override
    public void onBackPressed() {
        if (!tryExitEditMode()) {
            super.onBackPressed();
        }
    }

    /**
     * The header back button finishes directly, without the edit mode check that system back
     * makes; in edit mode it is hidden and cancel shows instead.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == moreText) {
            onMoreClick(v);
        } else if (v == cancelButton) {
            tryExitEditMode();
        } else if (v == deleteButton) {
            onDeleteSelected();
        } else if (v == forwardButton) {
            onForwardSelected();
        } else if (v == moveButton) {
            onMoveSelected();
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is released before super.onDestroy, and only if initViews got far enough to
        // create it.
        if (pageAdapter != null) {
            pageAdapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the tab bar in step when the user swipes pages; tabs are refreshed after each change.
     */
    @Override
    public void onPageSelected(int position) {
        tabLayout.setCurrentTab(position);
        FileOpener.refreshTabs(tabLayout);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void initListeners() {
        // Created before any click can arrive; onMoreClick relies on it being set.
        morePopup = new FileMenuHelper(this, this);
        backButton.setOnClickListener(this);
        moreText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
    }

    /**
     * Picks are cleared here, so the next edit mode starts empty. The edit mode live data is set
     * to false so its observers leave edit mode too.
     */
    private void exitEditMode() {
        moreText.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        viewModel.getSelectState().setEditMode(false);
        viewModel.getSelectState().clearSelected();
        viewModel.getUiState().getEditModeData().setValue(false);
        setBottomBarVisible(false);
    }

    /**
     * Returns true only if edit mode was on and has now been left, which back and cancel use to
     * decide what else to do.
     */
    private boolean tryExitEditMode() {
        if (viewModel.getSelectState().isEditMode()) {
            exitEditMode();
            return true;
        }
        return false;
    }

    /**
     * Returns null until the adapter exists; otherwise it gives the fragment at the pager's
     * current index.
     */
    private BaseGroupFileFragment getCurrentFragment() {
        if (pageAdapter != null && viewPager.getCurrentItem() >= 0)
            return pageAdapter.getItem(viewPager.getCurrentItem());
        return null;
    }

    /**
     * The tab position is used as the pager index, which moves the page and in turn calls
     * onPageSelected.
     */
    @Override
    public void onTabSelect(int position) {
        FileOpener.refreshTabs(tabLayout);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
        // Reselecting a tab only redraws the tabs; the page does not change.
        FileOpener.refreshTabs(tabLayout);
    }

    /**
     * Opens the local file picker with request 100, which onActivityResult matches to hand the
     * picked result on and close this activity.
     */
    @Override
    public void onPickLocalFile() {
        KdFileMainActivity.startForResult(GroupFileMainActivity.this, groupId,
                null, null, true, 100);
    }

    /**
     * All three buttons and their three icons are turned on or off together: on when at least one
     * file is picked, off when none are.
     */
    public void updateActionButtons() {
        Boolean btnEnabled = viewModel.getSelectState().getSelectedMap().size() > 0;
        forwardIcon.setEnabled(btnEnabled);
        deleteIcon.setEnabled(btnEnabled);
        moveIcon.setEnabled(btnEnabled);
        moveButton.setEnabled(btnEnabled);
        forwardButton.setEnabled(btnEnabled);
        deleteButton.setEnabled(btnEnabled);
    }

    @Override
    public void finish() {
        super.finish();
    }

}
