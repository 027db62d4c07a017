/*
 * Shows a group's media files as a four-column grid that pages through RefreshHelper and is fed by
 * the GroupFileViewModel store. initViews builds the grid, adapter and pager. observeViewModel,
 * run from onViewCreated, then reacts to list results, edit-mode changes and refresh requests.
 * Every list result posts GFEvent 102 on the event bus, and this same page receives it to update
 * the host's action buttons while in edit mode. Reloads always ask for root folder "0" with a
 * count of 32, the same number later passed to the pager.
 */
package com.galvonex.chatfile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.domain.KdFileInfo;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.nbg.melvenix.client.R;
import com.galvonex.chatfile.data.FileTarget;
import com.galvonex.chatfile.data.FolderNav;
import com.galvonex.chatfile.data.GroupTransfer;
import com.galvonex.chatfile.data.event.GFEvent;
import com.galvonex.chatfile.data.response.ListFileResult;
import com.galvonex.chatfile.model.GroupFileViewModel;
import com.galvonex.chatfile.ui.adapter.GFGridDecoration;
import com.galvonex.chatfile.ui.adapter.MediaTabAdapter;
import com.galvonex.chatfile.ui.base.BaseGroupFileFragment;

import app.util.ActivityUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import bus.EventBusHelper;

import callback.FileItemCallback;
import callback.FolderNavCallback;

import refresh.RefreshHelper;

import selection.FileSelectionState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 群文件-媒体
 */
public class TabMediaFilePage extends BaseGroupFileFragment implements FolderNavCallback<FileTarget>, FileItemCallback<KdFileInfo, FileTarget> {

    /**
     * Obtained in initViews from the host activity; every observer and handler below assumes it is
     * already set.
     */
    private GroupFileViewModel viewModel;
    private MediaTabAdapter adapter;
    protected TextView emptyView;
    private RecyclerView listView;
    private View progressView;
    /**
     * Wraps the refresh layout and the adapter; this page is registered as its callback.
     */
    private RefreshHelper pager;

    /**
     * Must run after initViews, since the observers dereference adapter, progressView and
     * viewModel. A null list result is treated as a finished load with nothing new: the spinner
     * hides, the pull ends and the empty text reflects what the adapter already holds.
     */
    private void observeViewModel() {
        viewModel.getStore().getListResult().observe(this, new Observer<ListFileResult>() {
            @Override
            public void onChanged(@Nullable ListFileResult listFileResult) {
                if (listFileResult != null) {
                    showFileResult(listFileResult);
                } else {
                    progressView.setVisibility(View.GONE);
                    pager.finishRefresh();
                    updateEmptyView(ResourceUtils.isEmpty(adapter.getDatas()));
                }
                // Posted for both outcomes; onEventReceived handles 102 by refreshing the host's
                // action buttons.
                EventBusHelper.getDefault().post(new GFEvent(102));
            }
        });
        viewModel.getStore().getEditMode().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isEdit) {
                // Setting the same provider again still matters, because setDataProvider calls
                // notifyDataSetChanged, so every cell redraws with the new edit state.
                if (isEdit != null) {
                    FileSelectionState state = viewModel.getSelectionState();
                    state.setEditMode(isEdit);
                    adapter.setDataProvider(state);
                }
            }
        });
        viewModel.getStore().getRefreshEvent().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(@Nullable JSONObject object) {
                // The payload is ignored and the page always reloads from the root. This page's
                // own handler falls through to default for event 100.
                reloadFiles();
                EventBusHelper.getDefault().post(new GFEvent(100));
            }
        });
    }

    public static BaseGroupFileFragment newInstance(GroupTransfer transfer) {
        TabMediaFilePage fragment = new TabMediaFilePage();
        Bundle data = new Bundle();
        data.putParcelable("BUNDLE_GROUP_INFO", transfer);
        fragment.setArguments(data);
        return fragment;
    }


    /**
     * Only a result that resets the list jumps to the top; appended pages keep the scroll
     * position.
     */
    private void scrollToTopIfNeeded(ListFileResult result) {
        if (result.isNeedResetAll()) {
            if (listView != null) {
                listView.scrollToPosition(0);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tab_media_file;
    }

    @Override
    protected void initViews(View rootView) {
        viewModel = GroupFileViewModel.get(getHostActivity());
        emptyView = rootView.findViewById(R.id.tvEmptyMsg);
        emptyView.setText(R.string.gf_tip_no_media);

        listView = rootView.findViewById(R.id.fileListRv);
        progressView = rootView.findViewById(R.id.gf_search_progress);

        // The spinner stays visible until the observer receives the first result, null or not.
        progressView.setVisibility(View.VISIBLE);

        // The four columns must match the span passed to GFGridDecoration and the divisor
        // MediaTabAdapter uses to size its cells.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        listView.setLayoutManager(layoutManager);

        List<KdFileInfo> items = new ArrayList<>();
        FileSelectionState state = viewModel.getSelectionState();
        // The group id is stored on the selection state before the adapter can read it through
        // BaseGFTabAdapter.getGroupId.
        state.setGroupId(getGroupId());
        adapter = new MediaTabAdapter(getHostActivity(), items, state);
        adapter.setListener(this);
        listView.setAdapter(adapter);

        GFGridDecoration decoration = new GFGridDecoration(4);
        listView.addItemDecoration(decoration);

        TwinklingRefreshLayout refreshLayout = rootView.findViewById(R.id.rl_twink);
        pager = new RefreshHelper(refreshLayout, adapter);
        pager.setListener(this);


    }

    /**
     * The reset flag is set on the pager before the result is delivered with the count 32.
     * Emptiness is read from the adapter only after the pager has handled the result.
     */
    protected void showFileResult(ListFileResult result) {
        progressView.setVisibility(View.GONE);
        pager.setResetAll(result.isNeedResetAll());
        pager.loadData(32, result);
        pager.finishRefresh();
        updateEmptyView(ResourceUtils.isEmpty(adapter.getDatas()));
        scrollToTopIfNeeded(result);
    }

    @Override
    public void onFileClick(String folderId, boolean group, int position, KdFileInfo item) {
        // Passes the whole loaded list along with the tapped item; folderId, group and position
        // are not used here.
        viewModel.getFileOperator().openFile(getHostActivity(), getGroupId(), item, adapter.getDatas(), 101);
    }

    @Override
    public void onFolderChanged(String folderId, String folderName, String parentId) {
        // The folder arguments are ignored: this tab always reloads the group root.
        reloadFiles();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDetach, so events arrive only between those two
        // points.
        EventBusHelper.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Case 102 updates the buttons only while the host is not finishing,
     * is a GroupFileMainActivity, and the selection is in edit mode. Example: a list result
     * arrives with edit mode off, so 102 is received and nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(GFEvent event) {
        switch (event.notifyType) {
            case 101:
                reloadFiles();
                break;
            case 102:
                if (!ActivityUtils.isFinishing(mActivity)) {
                    if (mActivity instanceof GroupFileMainActivity) {
                        if (viewModel.getSelectionState().isEditMode()) {
                            ((GroupFileMainActivity) mActivity).updateActionButtons();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
    }

    private void reloadFiles() {
        // Always the group root; no other folder is ever loaded from this tab.
        viewModel.loadFiles(getGroupId(), "0", FolderNav.FOLDER_GROUP_ROOT_NAME, 0, 0, 32, null, true);
    }

    @Override
    public boolean isListEmpty() {
        // Also true before initViews has created the adapter.
        return adapter == null || ResourceUtils.isEmpty(adapter.getDatas());
    }

    @Override
    public void onFileChecked(String folder, int selected, KdFileInfo item) {

    }

    @Override
    public void onFileLongClick(KdFileInfo item, int posInMedia) {
        //nothing
    }

    @Override
    public void onTargetClick(FileTarget fileTarget) {
        //nothing
    }

    /**
     * Only a picked folder leads to work, a move through the view model with the flag false; the
     * other callbacks above do nothing for media.
     */
    @Override
    public void onLoadMore(String folderId, String folderName, String opId, FileTarget fileTarget) {
        viewModel.moveToFolder(folderId, folderName, opId, fileTarget, false);
    }
}
