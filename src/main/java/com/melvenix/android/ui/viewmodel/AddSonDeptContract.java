/*
 * Declares what a sub-department screen must do. It shows a user's details, hints and a confirm
 * dialog. It also converts lists: DeptMember lists become joined id or name strings or a name
 * list, and PersonDetail lists become DeptMember lists. Lifecycle methods come from LifecycleView.
 */
package com.melvenix.android.ui.viewmodel;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.ArrayList;
import java.util.List;

import dept.DeptMember;
import mvp.LifecycleView;
import views.DeptSettingView;

public interface AddSonDeptContract extends LifecycleView {

    void showUserInfo(String userId, String name, String phone, String email, String department, String position, String authUrl, String perName);

    void showHint(String msg);

    void showDialog(String account, String name);

    String joinIds(List<DeptMember> list);

    String joinNames(List<DeptMember> list);

    ArrayList<String> toNameList(List<DeptMember> list);

    List<DeptMember> convertToMembers(List<PersonDetail> personDetails);

    void setSelectListener(DeptSettingView view);
}
