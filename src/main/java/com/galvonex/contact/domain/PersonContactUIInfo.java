package com.galvonex.contact.domain;

import java.io.Serializable;
import java.util.List;

/**
 * What the person picker (PersonContactsSelectActivity) shows, handed in by its opener in the
 * "intent_personcontact_select_personcontactuiinfo" extra: its title and button text, the most
 * people that may be picked (0 or less: no limit), which entries its header offers, and the people
 * already picked, whom it lists (whitePersonIds; null: the recent contacts are listed).
 */
public class PersonContactUIInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String bottomBtnText;
    private int maxSelect;
    private boolean showMe;
    private boolean showOrganizationView;
    private boolean showGroupView;
    private boolean showExtraFriendView;
    private boolean showFileHelperView;
    private boolean showHeaderCompanyRoleTags;
    private boolean showNavOrgActivityRoleTags;
    private boolean showMobileContactSelector;
    private boolean showMobileContactView;
    private boolean showHeaderJobTitle;
    private boolean showLinkSpace;
    private boolean showBottomBtnEmptySelected;
    private List<String> whitePersonIds;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBottomBtnText() {
        return bottomBtnText;
    }

    public void setBottomBtnText(String bottomBtnText) {
        this.bottomBtnText = bottomBtnText;
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public boolean isShowMe() {
        return showMe;
    }

    public void setShowMe(boolean showMe) {
        this.showMe = showMe;
    }

    public boolean isShowOrganizationView() {
        return showOrganizationView;
    }

    public void setShowOrganizationView(boolean showOrganizationView) {
        this.showOrganizationView = showOrganizationView;
    }

    public boolean isShowGroupView() {
        return showGroupView;
    }

    public void setShowGroupView(boolean showGroupView) {
        this.showGroupView = showGroupView;
    }

    public boolean isShowExtraFriendView() {
        return showExtraFriendView;
    }

    public void setShowExtraFriendView(boolean showExtraFriendView) {
        this.showExtraFriendView = showExtraFriendView;
    }

    public boolean isShowFileHelperView() {
        return showFileHelperView;
    }

    public void setShowFileHelperView(boolean showFileHelperView) {
        this.showFileHelperView = showFileHelperView;
    }

    public boolean isShowHeaderCompanyRoleTags() {
        return showHeaderCompanyRoleTags;
    }

    public void setShowHeaderCompanyRoleTags(boolean showHeaderCompanyRoleTags) {
        this.showHeaderCompanyRoleTags = showHeaderCompanyRoleTags;
    }

    public boolean isShowNavOrgActivityRoleTags() {
        return showNavOrgActivityRoleTags;
    }

    public void setShowNavOrgActivityRoleTags(boolean showNavOrgActivityRoleTags) {
        this.showNavOrgActivityRoleTags = showNavOrgActivityRoleTags;
    }

    public boolean isShowMobileContactSelector() {
        return showMobileContactSelector;
    }

    public void setShowMobileContactSelector(boolean showMobileContactSelector) {
        this.showMobileContactSelector = showMobileContactSelector;
    }

    public void setShowMobileContactView(boolean showMobileContactView) {
        this.showMobileContactView = showMobileContactView;
    }

    public void setShowHeaderJobTitle(boolean showHeaderJobTitle) {
        this.showHeaderJobTitle = showHeaderJobTitle;
    }

    public void setShowLinkSpace(boolean showLinkSpace) {
        this.showLinkSpace = showLinkSpace;
    }

    public boolean isShowBottomBtnEmptySelected() {
        return showBottomBtnEmptySelected;
    }

    public void setShowBottomBtnEmptySelected(boolean showBottomBtnEmptySelected) {
        this.showBottomBtnEmptySelected = showBottomBtnEmptySelected;
    }

    public List<String> getWhitePersonIds() {
        return whitePersonIds;
    }

    public void setWhitePersonIds(List<String> whitePersonIds) {
        this.whitePersonIds = whitePersonIds;
    }
}
