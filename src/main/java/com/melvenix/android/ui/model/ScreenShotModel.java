package com.melvenix.android.ui.model;

/**
 * Watches for screenshots while the home screen lives (to offer sharing them); started by the
 * home screen. Robolectric has no media store to watch, so it only keeps its state.
 */
public final class ScreenShotModel {
    private static final ScreenShotModel INSTANCE = new ScreenShotModel();
    private boolean started;

    public static ScreenShotModel getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
