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
    public static final String EXTRA_APP_QUERY = "extra_app_query";
    public static final String EXTRA_SHOW_MENU = "extra_show_menu";
    public static final String EXTRA_SHOW_SHARE = "extra_show_share";
    public static final String EXTRA_SHOW_TITLE_BAR = "extra_show_title_bar";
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

    /** Opens the page of the params' app; with a request code its result comes back to the activity. */
    public static void goToWeb(Activity activity, WebParams.Builder builder) {
        WebParams params = builder.build();
        Intent intent = intent(activity, params.url, params.title).putExtra(EXTRA_APP_ID, params.appId)
                .putExtra(EXTRA_SHOW_MENU, params.showMenu).putExtra(EXTRA_SHOW_SHARE, params.showShare)
                .putExtra(EXTRA_SHOW_TITLE_BAR, params.showTitleBar);
        if (params.requestCode >= 0) {
            activity.startActivityForResult(intent, params.requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /** Opens the light app with this id. */
    public static void goToApp(Activity activity, String appId) {
        activity.startActivity(intent(activity, null, null).putExtra(EXTRA_APP_ID, appId));
    }

    /** Opens the light app with this id under the given title. */
    public static void goToApp(Activity activity, String appId, String title) {
        activity.startActivity(intent(activity, null, title).putExtra(EXTRA_APP_ID, appId));
    }

    /** Opens the light app with this id, with the query its page is to get. */
    public static void goToAppUrl(Activity activity, String appId, String query) {
        activity.startActivity(intent(activity, null, null).putExtra(EXTRA_APP_ID, appId).putExtra(EXTRA_APP_QUERY, query));
    }

    private static Intent intent(Context context, String url, String title) {
        return new Intent(context, LightAppActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title);
    }
}
