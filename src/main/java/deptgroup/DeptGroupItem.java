package deptgroup;

import com.dornemex.eas.eclite.model.Group;

/**
 * A department's group chat in the list.
 */
public class DeptGroupItem {
    public final Group group;

    public DeptGroupItem(Group group) {
        this.group = group;
    }
}
