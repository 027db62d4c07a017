package group;

/** The id of a department's group chat; empty when the department has none. */
public class GroupIdResult {
    private String groupId;

    public GroupIdResult(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
