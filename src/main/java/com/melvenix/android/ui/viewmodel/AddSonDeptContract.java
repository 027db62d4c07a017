/*
 * Declares what the presenter of a sub-department screen does. It loads the secrecy settings and
 * the department group and saves the edited settings. It also converts lists: DeptMember lists
 * become joined id or name strings or an id list, and PersonDetail lists become DeptMember lists.
 * Lifecycle methods come from LifecycleView.
 */
package com.melvenix.android.ui.viewmodel;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.ArrayList;
import java.util.List;

import dept.DeptMember;
import mvp.LifecycleView;
import deptsetting.DeptSettingView;

public interface AddSonDeptContract extends LifecycleView {

    void updateDeptSettings(String eid, String orgId, String orgName, String adminUserId, String hideType, String hidePerson, String visiType, String visiPerson);

    void loadDeptGroup(String orgId);

    void loadSecretSettings(String eid, String orgId);

    String joinMemberNames(List<DeptMember> list);

    String joinMemberIds(List<DeptMember> list);

    ArrayList<String> getMemberIds(List<DeptMember> list);

    List<DeptMember> toDeptMembers(List<PersonDetail> personDetails);

    void attachView(DeptSettingView view);
}
