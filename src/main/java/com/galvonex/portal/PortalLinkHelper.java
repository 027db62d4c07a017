package com.galvonex.portal;

/**
 * A link from the portal that asks the home screen to forward to the workbench.
 */
public enum PortalLinkHelper {
    INSTANCE;

    private boolean forward;

    public boolean isForward() {
        return forward;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }
}
