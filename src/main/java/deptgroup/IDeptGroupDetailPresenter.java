package deptgroup;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

import contactview.MainThreadOperation;

/** A department's group chat: its managers and members, made or dissolved. */
public interface IDeptGroupDetailPresenter {
    void attachView(MainThreadOperation view);

    void loadManagers(String orgId);

    void loadManagersByIds(List<String> personIds);

    void loadMembers(String orgId, int count);

    void createDeptGroup(String orgId, String name, String photoUrl, List<PersonDetail> managers);

    void deleteDeptGroup(String orgId);
}
