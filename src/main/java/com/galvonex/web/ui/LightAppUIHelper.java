package com.galvonex.web.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens web pages and light apps in the light-app screen.
 */
public final class LightAppUIHelper {
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_APP_ID = "extra_app_id";
    private LightAppUIHelper() {
    }

    public static void goToUrl(Context context, String url) {
        goToUrl(context, url, null);
    }

    public static void goToUrl(Context context, String url, String title) {
        Intent intent = intent(context, url, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the page for a result, which comes back to the activity under requestCode.
     */
    public static void goToUrl(Activity activity, String url, String title, int requestCode) {
        activity.startActivityForResult(intent(activity, url, title), requestCode);
    }

    private static Intent intent(Context context, String url, String title) {
        // by its name: the screen routes through OperationFactory, which is built later than this
        return new Intent().setClassName(context, "com.galvonex.web.ui.LightAppActivity")
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title);
    }
}
