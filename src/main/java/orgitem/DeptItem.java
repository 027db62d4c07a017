package orgitem;

import com.dornemex.eas.eclite.model.OrgInfo;

/** A department row of the organisation list. */
public class DeptItem {
    private final OrgInfo org;

    public DeptItem(OrgInfo org) {
        this.org = org;
    }

    public OrgInfo getOrg() {
        return org;
    }
}
