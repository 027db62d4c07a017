package ub;

import com.dornemex.eas.eclite.message.openserver.NewMembersRequest;
import com.dornemex.eas.eclite.message.openserver.NewMembersResponse;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.melvenix.android.dao.PersonDao;

import java.util.ArrayList;
import java.util.List;

import account.AccountInfo;
import store.AccountManager;

/**
 * The colleagues who joined since the user last marked the new ones as greeted (the time that
 * AccountInfo keeps per user): fetched from the server, stored in PersonDao, and listed unless
 * already greeted. latestTime is the join time of the newest one fetched. It is enabled while the
 * new-members page fetches and shows them, and disabled when the page is left.
 */
public final class NewMemberManager {
    private static final NewMemberManager INSTANCE = new NewMemberManager();

    public long latestTime;
    private boolean enabled = true;

    private NewMemberManager() {
    }

    public static NewMemberManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Fetches on the calling thread (not the main one); null when the server can't answer. */
    public List<PersonDetail> getNewMembers() {
        enabled = true;
        NewMembersRequest request = new NewMembersRequest();
        request.since = AccountInfo.getTime(AccountManager.getInstance().getString("switch_company_current"));
        NewMembersResponse response = new NewMembersResponse();
        NetworkClient.sendSync(request, response);
        if (!response.isOk()) {
            return null;
        }
        latestTime = response.latestTime;
        List<PersonDetail> members = new ArrayList<>();
        for (PersonDetail person : response.persons) {
            PersonDetail known = PersonDao.getInstance().getPersonById(person.id);
            if (known != null && known.greeted == 1) {
                continue;
            }
            PersonDao.getInstance().save(person, false);
            members.add(person);
        }
        return members;
    }
}
