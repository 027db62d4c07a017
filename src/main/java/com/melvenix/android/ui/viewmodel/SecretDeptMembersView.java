package com.melvenix.android.ui.viewmodel;

import android.content.Intent;

import event.MemberRemoveEvent;
import mvp.LifecycleView;
import views.SecretDeptView;

/**
 * Declares the operations that SecretDeptMembersPresenter implements: removing a member, handling
 * an activity result, searching, and attaching its view.
 */
public interface SecretDeptMembersView extends LifecycleView {

    void removeMember(MemberRemoveEvent removeEvent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setView(SecretDeptView view);

    void search(String s);
}
