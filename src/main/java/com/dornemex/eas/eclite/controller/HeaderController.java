package com.dornemex.eas.eclite.controller;

import java.io.Serializable;

/** The person headers (avatar and name) that profile screens are opened with. */
public final class HeaderController {
    private HeaderController() {
    }

    /** What a profile screen is handed as its "header" extra: a person, or another header. */
    public interface Header extends Serializable {
    }
}
