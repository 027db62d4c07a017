package com.melvenix.android.ui.viewmodel;

import com.melvenix.android.ui.entity.EmotionEditListItem;

import java.util.List;

import views.EmotionEditListener;

/**
 * Declares what an emoticon edit screen must do. It shows or clears list items, sets a title and a
 * loading state, reports whether there are unsaved changes, and is told when a save completes.
 */
public interface EmotionEditView extends ContextAwareView {

    void showItems(List<EmotionEditListItem> items);


    void setEditListener(EmotionEditListener editListener);

    void setLoading(boolean isLoading);

    void showTitle(String title);

    void clearItems();

    boolean hasChanges();

    void dismissLoading();

    void onSaveComplete();
}
