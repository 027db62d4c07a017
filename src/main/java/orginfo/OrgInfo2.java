package orginfo;

/** A department the user belongs to, as the colleagues tab lists it. */
public class OrgInfo2 {
    private final String id;
    private final String name;

    public OrgInfo2(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
