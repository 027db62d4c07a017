package com.galvonex.contact.navorg.items;

import com.dornemex.eas.eclite.model.PersonDetail;

/** A person row of the organisation list, with its selection state in select mode. */
public class OrganStructMembersViewItem {

    public enum State {
        NORMAL, UN_SELECT, SELECT, DISABLE
    }

    private final PersonDetail person;
    private State state;
    private boolean showDivider;

    public OrganStructMembersViewItem(PersonDetail person, State state) {
        this.person = person;
        this.state = state;
    }

    public PersonDetail getPerson() {
        return person;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
