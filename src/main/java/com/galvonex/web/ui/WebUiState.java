package com.galvonex.web.ui;

/**
 * The look of a light-app screen's title bar.
 */
public final class WebUiState {
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_LIGHT = 1;
    public static final int STATE_DARK = 2;

    private WebUiState() {
    }
}
