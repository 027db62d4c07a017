package com.galvonex.chatfile.ui;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The screens a test opened, closed after it. The file screens' pages stay on the event bus while open, and a
 * later test's deletion or move would make each of them reload, queued on the one file worker ahead of
 * that test's own loads; an open chat would hear a later test's messages (OpenChats).
 */
public class OpenFileScreens extends ExternalResource {
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The screen opened here, destroyed and made again as the system does (a rotation): its new activity. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T recreate(T activity) {
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen.get() == activity) {
                return (T) screen.recreate().get();
            }
        }
        throw new IllegalArgumentException("not opened here");
    }

    @Override
    protected void after() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }
}
