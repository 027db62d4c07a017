package com.galvonex.chatfile.model;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.dornemex.eas.eclite.message.FileListResponse;
import com.dornemex.eas.eclite.message.openserver.FileRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.chatfile.data.FileTarget;
import com.galvonex.chatfile.data.FolderNav;
import com.galvonex.chatfile.data.response.CreateDirResult;
import com.galvonex.chatfile.data.response.FolderResult;
import com.galvonex.chatfile.data.response.GFSearchResult;
import com.galvonex.chatfile.data.response.ListFileResult;
import com.melvenix.android.domain.KdFileInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.groupfile.GroupFileActions;
import selection.FileSelectionState;
import util.ToastUtils;

/**
 * The files of one group as its screens show them, kept for the screen's life: a folder's listing
 * (the "all" tab and folder pages), the media listing (the media tab), the folders alone (the
 * move picker) and a search, each page fetched from the server and handed to the LiveData the
 * page observes; making, renaming, moving and removing folders and files, whose results reload
 * the listings. A failed load hands on null; a failed change shows the server's reason.
 */
public class GroupFileViewModel extends ViewModel {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What a page observes. */
    public static class Store {
        private final MutableLiveData<ListFileResult> listResult = new MutableLiveData<>();
        private final MutableLiveData<FolderResult> folderResult = new MutableLiveData<>();
        private final MutableLiveData<CreateDirResult> createDirResult = new MutableLiveData<>();
        private final MutableLiveData<JSONObject> renameResult = new MutableLiveData<>();
        private final MutableLiveData<JSONObject> removeResult = new MutableLiveData<>();
        private final MutableLiveData<JSONObject> moveFileResult = new MutableLiveData<>();
        private final MutableLiveData<JSONObject> moveFolderResult = new MutableLiveData<>();
        private final MutableLiveData<JSONObject> fileChanged = new MutableLiveData<>();
        private final MutableLiveData<JSONObject> folderChanged = new MutableLiveData<>();
        private final MutableLiveData<JSONObject> refreshEvent = new MutableLiveData<>();
        private final MutableLiveData<FolderNav> folderNav = new MutableLiveData<>();
        private final MutableLiveData<Boolean> selectMode;

        Store(MutableLiveData<Boolean> selectMode) {
            this.selectMode = selectMode;
        }

        public MutableLiveData<ListFileResult> getListResult() {
            return listResult;
        }

        public MutableLiveData<FolderResult> getFolderResult() {
            return folderResult;
        }

        public MutableLiveData<CreateDirResult> getCreateDirResult() {
            return createDirResult;
        }

        public MutableLiveData<JSONObject> getRenameResult() {
            return renameResult;
        }

        public MutableLiveData<JSONObject> getRemoveResult() {
            return removeResult;
        }

        public MutableLiveData<JSONObject> getMoveFileResult() {
            return moveFileResult;
        }

        public MutableLiveData<JSONObject> getMoveFolderResult() {
            return moveFolderResult;
        }

        public MutableLiveData<JSONObject> getFileChanged() {
            return fileChanged;
        }

        public MutableLiveData<JSONObject> getFolderChanged() {
            return folderChanged;
        }

        public MutableLiveData<JSONObject> getRefreshEvent() {
            return refreshEvent;
        }

        public MutableLiveData<FolderNav> getFolderNav() {
            return folderNav;
        }

        /** The edit mode again: the "all" tab redraws its rows by it (the media tab by getEditMode). */
        public MutableLiveData<Boolean> getAllSelectedData() {
            return selectMode;
        }

        /** Picking several files: one for both tabs of a group. */
        public MutableLiveData<Boolean> getSelectMode() {
            return selectMode;
        }

        public MutableLiveData<Boolean> getEditMode() {
            return selectMode;
        }

        public MutableLiveData<Boolean> getEditModeData() {
            return selectMode;
        }
    }

    private final MutableLiveData<Boolean> selectMode = new MutableLiveData<>();
    private final Store folders = new Store(selectMode);
    private final Store media = new Store(selectMode);
    private final MutableLiveData<GFSearchResult> searchResult = new MutableLiveData<>();
    private final FileSelectionState selectionState = new FileSelectionState();
    private final GroupFileActions actions = new GroupFileActions();
    private int searchSerial;

    public static GroupFileViewModel get(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(GroupFileViewModel.class);
    }

    public static GroupFileViewModel of(FragmentActivity activity) {
        return get(activity);
    }

    public static GroupFileViewModel obtain(FragmentActivity activity) {
        return get(activity);
    }

    /** The folder listings (the "all" tab, folder pages, the move picker). */
    public Store getLiveData() {
        return folders;
    }

    /** The media tab's listing. */
    public Store getStore() {
        return media;
    }

    public Store getUiState() {
        return media;
    }

    public MutableLiveData<GFSearchResult> getSearchResult() {
        return searchResult;
    }

    public FileSelectionState getSelectionState() {
        return selectionState;
    }

    public FileSelectionState getSelectState() {
        return selectionState;
    }

    public GroupFileActions getFileOperator() {
        return actions;
    }

    public GroupFileActions getDialogHelper() {
        return actions;
    }

    public GroupFileActions getActionHelper() {
        return actions;
    }

    /** A page of count entries of a folder from start; a reset replaces what the list shows. */
    public void loadFolder(String groupId, String folderId, String folderName, int start, int sort, int count,
                           String after, boolean resetAll) {
        load(groupId, folderId, folderName, start, count, false, resetAll, null);
    }

    public void loadCommonFiles(String groupId, String folderId, String folderName, int start, int sort, int count,
                                String after, boolean resetAll) {
        loadFolder(groupId, folderId, folderName, start, sort, count, after, resetAll);
    }

    public void openFolder(String groupId, String folderId, String folderName, int start, int sort, int count,
                           String after, boolean resetAll) {
        loadFolder(groupId, folderId, folderName, start, sort, count, after, resetAll);
    }

    /** A page of the group's pictures and videos. */
    public void loadMediaFiles(String groupId, String folderId, String folderName, int start, int sort, int count,
                               String after, boolean resetAll) {
        load(groupId, folderId, folderName, start, count, true, resetAll, null);
    }

    public void loadFiles(String groupId, String folderId, String folderName, int start, int sort, int count,
                          String after, boolean resetAll) {
        loadMediaFiles(groupId, folderId, folderName, start, sort, count, after, resetAll);
    }

    /** The folder again from its start; then done runs. */
    public void backToFolder(String groupId, String folderId, String folderName, Runnable done) {
        load(groupId, folderId, folderName, 0, 20, false, true, done);
    }

    /** The page that follows the ones shown. */
    public void loadMore(String folderId, String folderName, String groupId, FileTarget page, boolean resetAll) {
        load(groupId, folderId, folderName, page.start, page.count, page.media, resetAll, null);
    }

    public void loadNextPage(String folderId, String folderName, String groupId, FileTarget page, boolean resetAll) {
        loadMore(folderId, folderName, groupId, page, resetAll);
    }

    public void moveToFolder(String folderId, String folderName, String groupId, FileTarget page, boolean resetAll) {
        loadMore(folderId, folderName, groupId, page, resetAll);
    }

    private void load(String groupId, String folderId, String folderName, int start, int count, boolean isMedia,
                      boolean resetAll, Runnable done) {
        final boolean folderOnly = selectionState.isFolderOnly();
        final String group = groupId != null ? groupId : selectionState.getGroupId();
        send(new Call("docrest/groupfile/list").with("groupId", group).with("folderId", folderId)
                .with("start", start).with("count", count).with("media", isMedia)
                .with("folderOnly", folderOnly), new FileListResponse(), response -> {
            ListFileResult result = folderOnly ? new FolderResult() : new ListFileResult();
            result.groupId = group;
            result.folderId = folderId;
            result.folderName = "0".equals(folderId) ? FolderNav.FOLDER_GROUP_ROOT_NAME : folderName;
            result.start = start;
            result.count = count;
            result.media = isMedia;
            result.needResetAll = resetAll;
            result.files = ((FileListResponse) response).files;
            if (done != null) {
                done.run();
            }
            if (folderOnly) {
                folders.folderResult.setValue((FolderResult) result);
            } else {
                (isMedia ? media : folders).listResult.setValue(result);
            }
        }, () -> (isMedia ? media : folders).listResult.setValue(null));
    }

    /** A folder in the folder shown (the root where none is), named name. */
    public void createFolder(String groupId, String name) {
        FolderNav current = selectionState.getCurrentFolder();
        final String group = groupId != null ? groupId : selectionState.getGroupId();
        send(new Call("docrest/groupfile/createdir").with("groupId", group)
                .with("parentId", current == null ? "0" : current.folderId).with("name", name), new FileListResponse(),
                response -> {
                    List<KdFileInfo> made = ((FileListResponse) response).files;
                    folders.createDirResult.setValue(new CreateDirResult(made.isEmpty() ? null : made.get(0)));
                }, null);
    }

    public void renameFolder(String newName, KdFileInfo folder, String groupId) {
        send(new Call("docrest/groupfile/rename").with("groupId", groupId).with("fileId", folder.getFileId())
                .with("name", newName), new NetResponse(), response -> {
            JSONObject changed = changed(folder);
            folders.renameResult.setValue(changed);
            folders.folderChanged.setValue(changed);
        }, null);
    }

    public void deleteFolder(String groupId, boolean showRecycleBin, KdFileInfo folder) {
        remove(groupId, java.util.Collections.singletonList(folder), folders.folderChanged);
    }

    public void deleteFiles(String groupId, boolean showRecycleBin, List<KdFileInfo> files) {
        remove(groupId, files, folders.fileChanged);
    }

    private void remove(String groupId, List<KdFileInfo> entries, MutableLiveData<JSONObject> changedData) {
        JSONArray ids = new JSONArray();
        for (KdFileInfo entry : entries) {
            ids.put(entry.getFileId());
        }
        send(new Call("docrest/groupfile/delete").with("groupId", groupId).with("fileIds", ids), new NetResponse(),
                response -> {
                    selectionState.clearSelected();
                    JSONObject changed = changed(entries.get(0));
                    folders.removeResult.setValue(changed);
                    changedData.setValue(changed);
                    if (media.refreshEvent.hasObservers()) {
                        media.refreshEvent.setValue(changed);
                    } else { // a folder page's: the media tab of the group's screen under it lists all folders' pictures
                        bus.EventBusHelper.getInstance().post(new com.galvonex.chatfile.data.event.GFEvent(101));
                    }
                }, null);
    }

    /** Files and folders into the folder toFolderId. */
    public void moveFiles(String groupId, List<KdFileInfo> entries, String toFolderId) {
        JSONArray ids = new JSONArray();
        boolean anyFolder = false;
        for (KdFileInfo entry : entries) {
            ids.put(entry.getFileId());
            anyFolder |= entry.isFolder();
        }
        final boolean folderMoved = anyFolder;
        send(new Call("docrest/groupfile/move").with("groupId", groupId).with("fileIds", ids)
                .with("toFolderId", toFolderId), new NetResponse(), response -> {
            JSONObject changed = changed(entries.get(0));
            (folderMoved ? folders.moveFolderResult : folders.moveFileResult).setValue(changed);
        }, null);
    }

    /** A page (from 1) of the group's entries whose name holds keyword; a later answer replaces an earlier one. */
    public void search(String keyword, String groupId, int page, boolean resetAll) {
        final int serial = ++searchSerial;
        send(new Call("docrest/groupfile/search").with("groupId", groupId).with("keyword", keyword)
                .with("page", page).with("count", 20), new FileListResponse(), response -> {
            if (serial != searchSerial) {
                return;
            }
            GFSearchResult result = new GFSearchResult();
            result.groupId = groupId;
            result.files = ((FileListResponse) response).files;
            result.pageIndex = page;
            result.count = 20;
            result.hasMore = result.files.size() >= 20;
            result.needResetAll = resetAll;
            searchResult.setValue(result);
        }, () -> {
            if (serial == searchSerial) {
                searchResult.setValue(null);
            }
        });
    }

    /** Drops the answer of the search on the way. */
    public void cancelSearch() {
        searchSerial++;
    }

    private static JSONObject changed(KdFileInfo entry) {
        JSONObject changed = new JSONObject();
        try {
            changed.put("fileId", entry.getFileId()).put("fileName", entry.getFileName());
        } catch (JSONException ignored) {
        }
        return changed;
    }

    private interface Done {
        void run(NetResponse response);
    }

    private static void send(Call call, NetResponse response, Done ok, Runnable failed) {
        WORKER.execute(() -> {
            NetworkClient.sendSync(call, response);
            MAIN.post(() -> {
                if (response.isOk()) {
                    ok.run(response);
                } else if (failed != null) {
                    failed.run();
                } else {
                    ToastUtils.show(response.getError());
                }
            });
        });
    }

    /** A request of the group's file space: its path and JSON body. */
    static class Call extends FileRequest {
        Call(String path) {
            super(path);
        }

        Call with(String key, Object value) {
            try {
                put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }
}
