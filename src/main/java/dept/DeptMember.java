package dept;

/** A person chosen for a department's secrecy settings: the one hidden from it or the one it stays visible to. */
public class DeptMember {
    private String personId;
    private String name;
    private String photoUrl;

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
