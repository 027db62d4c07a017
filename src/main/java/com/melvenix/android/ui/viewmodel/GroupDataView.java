package com.melvenix.android.ui.viewmodel;

import android.content.Intent;

import com.dornemex.eas.eclite.model.Group;

import java.util.ArrayList;

import views.GroupListener;

/**
 * Declares what a group selection view must do: return the selected entries, add a group with a
 * count, handle an intent, refresh, and accept a GroupListener.
 */
public interface GroupDataView {

    ArrayList<Object> getSelected();

    void addGroup(Group group, int count);

    void setGroupListener(GroupListener listener);

    void handleIntent(Intent intent);

    void refresh();
}
