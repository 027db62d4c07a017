package com.galvonex.contact.navorg.selectedOrgs;

import com.dornemex.eas.eclite.model.OrgInfo;

import java.util.ArrayList;
import java.util.List;

/** The departments picked so far in the organisation picker, shared between its screens. */
public class SelectedOrgsManager {
    private static final SelectedOrgsManager INSTANCE = new SelectedOrgsManager();

    private final List<OrgInfo> selected = new ArrayList<>();

    public static SelectedOrgsManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        selected.clear();
    }
}
