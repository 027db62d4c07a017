package app.profile;

import com.dornemex.eas.eclite.model.PersonDetail;

/**
 * The header row of a colleague's profile: the person, the photo and name shown, the gender
 * (1 male, 2 female, 0 none), the friendship icon's type (0 none, 1 follow, 2 followed), whether
 * the person is an outside friend, and the id the avatar's status is read for.
 */
public class UserInfoHeaderItem {
    private final PersonDetail personDetail;

    public UserInfoHeaderItem(PersonDetail personDetail) {
        this.personDetail = personDetail;
    }

    public PersonDetail getPersonDetail() {
        return personDetail;
    }

    public boolean isExtraFriend() {
        return personDetail != null && personDetail.isExtFriend();
    }

    public int getFriendshipType() {
        return 0;
    }

    public String getPhotoUrl() {
        return personDetail == null ? null : personDetail.photoUrl;
    }

    public String getPersonOpenid() {
        return personDetail == null ? null : personDetail.workStatus;
    }

    public String getName() {
        return personDetail == null ? null : personDetail.name;
    }

    public int getGender() {
        return personDetail == null ? 0 : personDetail.gender;
    }
}
