package com.melvenix.android.ui.viewmodel;

import com.melvenix.android.ui.entity.EmotionEditListItem;

import java.util.List;

import ja.EmotionEditView;

/**
 * Holds the user's custom emotions for the edit screen: the list, edit mode and the selection, and
 * the add, move-to-front and delete operations.
 */
public interface EmotionEditPresenter {

    void onCreate();

    void attachView(EmotionEditView view);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onAddClick();

    void onSelectionChanged(List<EmotionEditListItem> selected);

    boolean isEditMode();

    void setEditMode(boolean editMode);

    void uploadEmotion(String path);

    void moveToFront();

    void deleteSelected();
}
