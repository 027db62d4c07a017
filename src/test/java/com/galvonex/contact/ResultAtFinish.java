package com.galvonex.contact;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** As on a device, the caller gets the result set when the screen called finish(); a later one is lost. */
@Implements(Activity.class)
public class ResultAtFinish extends ShadowActivity {
    @Override
    @Implementation
    protected void setResult(int code, Intent data) {
        if (!isFinishing()) {
            super.setResult(code, data);
        }
    }
}
