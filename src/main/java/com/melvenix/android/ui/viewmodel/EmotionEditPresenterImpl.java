package com.melvenix.android.ui.viewmodel;

import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.melvenix.android.ui.entity.EmotionEditListItem;
import com.melvenix.android.ui.model.EmotionEditModel;
import com.melvenix.android.ui.model.FileUploadModel;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.ResourceUtils;
import callback.NetCallback;
import emotionmodel.EmojiItem;
import ja.EmotionEditView;
import store.AccountManager;

/**
 * The user's custom emotions, kept on the server: the list ("emotion/list", in the user's order),
 * an image added (uploaded to the file store, then "emotion/add"), and the selected ones moved to
 * the front ("emotion/moveToFront") or deleted ("emotion/delete"). The add cell closes the grid.
 */
public class EmotionEditPresenterImpl implements EmotionEditPresenter {

    private EmotionEditView view;
    private final List<EmotionEditListItem> items = new ArrayList<>();
    private final List<EmotionEditListItem> selected = new ArrayList<>();
    private boolean editMode;

    @Override
    public void onCreate() {
    }

    @Override
    public void attachView(EmotionEditView view) {
        this.view = view;
        load();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void onAddClick() {
        if (view != null) {
            view.openImagePicker();
        }
    }

    @Override
    public void onSelectionChanged(List<EmotionEditListItem> selectedItems) {
        selected.clear();
        if (editMode && selectedItems != null) {
            selected.addAll(selectedItems);
        }
        updateState();
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selected.clear();
        for (EmotionEditListItem item : items) {
            item.setEditMode(editMode);
            item.setChecked(false);
        }
        show();
    }

    @Override
    public void uploadEmotion(String path) {
        if (view == null || path == null) {
            return;
        }
        view.showLoading(ResourceUtils.getString(R.string.emotion_edit_uploading));
        FileUploadModel upload = new FileUploadModel();
        upload.setCallback(new FileUploadModel.UploadCallback() {
            @Override
            public void onUploadFailed(String message) {
                fail(message);
            }

            @Override
            public void onUploadSuccess(List<String> filePaths, List<String> ids) {
                EmotionRequest request = new EmotionRequest("emotion/add");
                request.fileId = ids.isEmpty() ? null : ids.get(0);
                send(request);
            }
        });
        upload.upload(Collections.singletonList(path), true, null, "emotion");
    }

    @Override
    public void moveToFront() {
        change("emotion/moveToFront");
    }

    @Override
    public void deleteSelected() {
        change("emotion/delete");
    }

    private void change(String path) {
        if (selected.isEmpty() || view == null) {
            return;
        }
        EmotionRequest request = new EmotionRequest(path);
        request.emotionIds = new ArrayList<>();
        for (EmotionEditListItem item : selected) {
            request.emotionIds.add(item.getEmotionDataItem().getEmotionId());
        }
        view.showLoading(ResourceUtils.getString(R.string.emotion_edit_saving));
        send(request);
    }

    /** Sends a change; its answer is the list as it now stands. */
    private void send(EmotionRequest request) {
        NetClient.send(request, new EmotionListResponse(), new NetCallback<EmotionListResponse>() {
            @Override
            public void onResponse(EmotionListResponse response) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (!response.isSuccess()) {
                    fail(response.getError());
                    return;
                }
                setEmotions(response.emotions);
            }
        });
    }

    private void load() {
        send(new EmotionRequest("emotion/list"));
    }

    private void fail(String message) {
        if (view != null) {
            view.hideLoading();
            view.showToast(message == null || message.isEmpty() ? ResourceUtils.getString(R.string.contact_error_server) : message);
        }
    }

    private void setEmotions(List<EmojiItem> emotions) {
        EmotionEditModel.setEmotionCount(emotions.size()); // the count a GIF's collect checks against the cap
        items.clear();
        selected.clear();
        String baseUrl = NetworkClient.getBaseUrl();
        for (EmojiItem emotion : emotions) {
            items.add(item(emotion, EmotionEditListItem.ItemType.Default, baseUrl));
        }
        items.add(item(new EmojiItem(0, R.drawable.emotion_edit_add, null, null, null, null), EmotionEditListItem.ItemType.Add, baseUrl));
        show();
    }

    private EmotionEditListItem item(EmojiItem emotion, EmotionEditListItem.ItemType type, String baseUrl) {
        EmotionEditListItem item = new EmotionEditListItem();
        item.setEmotionDataItem(emotion);
        item.setItemType(type);
        item.setBaseUrl(baseUrl);
        item.setEditMode(editMode);
        return item;
    }

    private void show() {
        if (view != null) {
            view.showEmotions(new ArrayList<>(items));
            updateState();
        }
    }

    private void updateState() {
        if (view != null) {
            view.updateSelectionState(items.size() - 1, selected.size(), editMode);
        }
    }

    static final class EmotionRequest extends NetRequest {
        private final transient String path;
        String userId = AccountManager.getInstance().getUserId();
        String fileId;
        List<String> emotionIds;

        EmotionRequest(String path) {
            this.path = path;
        }

        @Override
        public String getPath() {
            return path;
        }
    }

    static final class EmotionListResponse extends NetResponse {
        final List<EmojiItem> emotions = new ArrayList<>();

        @Override
        protected void decode(JSONObject json) throws Exception {
            JSONObject data = json.optJSONObject("data");
            JSONArray list = data == null ? null : data.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject emotion = list.getJSONObject(i);
                emotions.add(new EmojiItem(1, 0, null, emotion.optString("fileName"),
                        "docrest/file/download?fileId=" + emotion.optString("fileId"), emotion.optString("emotionId")));
            }
        }
    }
}
