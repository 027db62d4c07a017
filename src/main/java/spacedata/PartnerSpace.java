package spacedata;

/** A partner company of a linked space: the space's id, the partner's eid and its name. */
public class PartnerSpace {
    private String id;
    private String eid;
    private String name;

    public String getId() {
        return id;
    }

    public String getEid() {
        return eid;
    }

    public String getName() {
        return name;
    }
}
