package userinfo;

/** A colleague's one superior, as the profile shows them: the row's title, and who it is. */
public class OneLeaderItem {
    private final String title;
    private final String personId;
    private final String name;
    private final String photoUrl;

    public OneLeaderItem(String title, String personId, String name, String photoUrl) {
        this.title = title;
        this.personId = personId;
        this.name = name;
        this.photoUrl = photoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPersonId() {
        return personId;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
