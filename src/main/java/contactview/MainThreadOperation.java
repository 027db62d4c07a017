package contactview;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

/** The department group screen: what its presenter shows on it, on the main thread. */
public interface MainThreadOperation {
    void setCreateEnabled(boolean enabled);

    void onMemberCountLoaded(int memberCount);

    void onManagersLoaded(List<PersonDetail> managers);

    void onMembersLoaded(List<PersonDetail> members);
}
