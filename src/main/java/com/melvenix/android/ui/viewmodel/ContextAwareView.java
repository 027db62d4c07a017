package com.melvenix.android.ui.viewmodel;

/** A screen's view or presenter that follows the screen's creation and destruction. */
public interface ContextAwareView {
    void onCreate();

    void onDestroy();
}
