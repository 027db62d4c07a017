package rolemodel;

/** A group of roles inside a role group (parentId names the group); shown under its group. */
public class RoleSubGroup extends RoleGroup {
    private String parentId;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
