package com.dornemex.eas.eclite.controller;

import java.io.Serializable;

/** The person headers (avatar and name) that profile screens are opened with. */
public final class HeaderController {
    private HeaderController() {
    }

    /** What a profile screen is handed as its "header" extra: a person, or another header, with its photo. */
    public abstract static class Header implements Serializable {
        private static final long serialVersionUID = 1L;

        public String photoUrl;
    }
}
