package com.galvonex.framework.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the app's screens by their cloudhub:// address. Each routed screen names its address in
 * the manifest (an intent filter on the scheme and host), so the address opens it inside the app.
 */
public class RouterHelper {

    public static Navigation build(Context context, String uri) {
        return new Navigation(context, uri);
    }

    public static Navigation route(Context context, String uri) {
        return build(context, uri);
    }

    public static final class Navigation {
        private final Context context;
        private final Intent intent;

        Navigation(Context context, String uri) {
            this.context = context;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.getPackageName());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        public Navigation putExtras(Bundle extras) {
            intent.putExtras(extras);
            return this;
        }

        public Navigation addFlags(int flags) {
            intent.addFlags(flags);
            return this;
        }

        /** False when no screen of the app has the address. */
        public boolean navigate() {
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
