package presenters;

import android.content.Intent;

import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;

import views.OutSideFriendView;

/**
 * What the outside-friends screen asks of its presenter.
 */
public interface IOutSideFriendPresenter {

    void setIntent(Intent intent);

    void setView(OutSideFriendView view);

    /** Fetches the friends from the server into the person store, which the screen's loader reads. */
    void start();

    /** The screen's cursor of friends has (re)loaded. */
    void onPersonsLoaded();

    /** Ends the friendship with this person, on the server and on the device. */
    void deleteExtFriend(PersonDetail person);

    /** True when this person may not be picked. */
    boolean isSelectBlocked(PersonDetail person);

    void onInviteJoinGroupResult(boolean success, Group group);

    void destroy();
}
