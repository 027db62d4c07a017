package userinfo;

import com.galvonex.contact.xtuserinfo.userinfoprovider.XTUserInfoLeaderMoreThanOneViewProvider.LeaderType;
import com.melvenix.android.domain.LeaderPerson;

import java.util.List;

/**
 * A colleague's superiors of one kind (default or assigned), as the profile shows them: the row's
 * title, the leaders, and whether the row offers to show more of them or fewer.
 */
public class LeaderGroupItem {
    private final String title;
    private final List<LeaderPerson> leaders;
    private final LeaderType leaderType;
    private boolean showMoreUp;
    private boolean showMoreDown;

    public LeaderGroupItem(String title, List<LeaderPerson> leaders, LeaderType leaderType) {
        this.title = title;
        this.leaders = leaders;
        this.leaderType = leaderType;
    }

    public String getTitle() {
        return title;
    }

    public List<LeaderPerson> getLeaders() {
        return leaders;
    }

    public LeaderType getLeaderType() {
        return leaderType;
    }

    public boolean isShowMoreUp() {
        return showMoreUp;
    }

    public void setShowMoreUp(boolean showMoreUp) {
        this.showMoreUp = showMoreUp;
    }

    public boolean isShowMoreDown() {
        return showMoreDown;
    }

    public void setShowMoreDown(boolean showMoreDown) {
        this.showMoreDown = showMoreDown;
    }
}
