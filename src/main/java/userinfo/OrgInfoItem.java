package userinfo;

import com.dornemex.eas.eclite.model.PersonInfo;
import com.galvonex.contact.xtuserinfo.userinfoprovider.XTUserInfoOrgInfoViewProvider.OrgItemType;

/**
 * A row of a colleague profile's organisation part: a department, the job titles or the roles,
 * its title and value, an optional tag (as "main department"), and how the row is drawn (arrow,
 * dividers, the expand row and its open or closed state, the parent departments under it).
 */
public class OrgInfoItem {
    private final OrgItemType itemType;
    private String title;
    private String value;
    private String tag;
    private String orgId;
    private String jobTitle;
    private String extraJobTitle;
    private PersonInfo personInfo;
    private boolean showTag;
    private boolean showArrow;
    private boolean showDivideLine;
    private boolean showDown;
    private boolean showDivider;
    private boolean opened;
    private boolean closed;
    private boolean showParentDepartment;

    public OrgInfoItem(OrgItemType itemType) {
        this.itemType = itemType;
    }

    public OrgItemType getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getExtraJobTitle() {
        return extraJobTitle;
    }

    public void setExtraJobTitle(String extraJobTitle) {
        this.extraJobTitle = extraJobTitle;
    }

    public PersonInfo getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    public boolean isShowTag() {
        return showTag;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public boolean isShowDivideLine() {
        return showDivideLine;
    }

    public void setShowDivideLine(boolean showDivideLine) {
        this.showDivideLine = showDivideLine;
    }

    public boolean isShowDown() {
        return showDown;
    }

    public void setShowDown(boolean showDown) {
        this.showDown = showDown;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isShowParentDepartment() {
        return showParentDepartment;
    }

    public void setShowParentDepartment(boolean showParentDepartment) {
        this.showParentDepartment = showParentDepartment;
    }
}
