/*
 * Adds an app to the current user through a background request and, when the server reports result
 * code 4001, shows a dialog whose click handler produces a saved logo path for the app.
 * addAppToUser runs the request in doInBackground and records the outcome in fields of its task
 * callback, which onSuccess then reads to choose among reporting success, showing the dialog or
 * passing on an error message. The dialog branch casts the supplied Context to Activity, so
 * callers reaching it must pass an Activity. resolveAppLogoPath saves a logo with no bitmap when
 * the app has no logo URL, otherwise loads the URL through Glide first.
 */
package app.center;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.melvenix.android.network.exception.AbsException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.newappcenter.request.AppAddToUserRequest;
import com.galvonex.room.appcenter.AppEntity;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import app.context.ActivityStack;
import app.logo.AppLogoUtils;
import app.res2.DrawableIds;
import app.res2.StringIds;
import task.AsyncTaskRunner;
import app.util.ResourceUtils;

public class AppAddHelper {

    public interface PathCallback {

        void onPathReady(String path);
    }

    public interface AddAppCallback {

        void onPathReady(String path);

        void onAddResult(boolean result);

        void onError(String error);
    }

    /**
     * The click listener given to the dialog starts logo resolution, so the callback is reached
     * only through that click.
     */
    public static void showAddAppDialog(final Activity activity, final AppEntity app,
            final String scope, int resId, final PathCallback callback) {
        DialogUtils.showDialog(
                activity,
                null, ActivityStack.getContext().getString(resId),
                ResourceUtils.getStringRes(StringIds.m_app_center_account_60), null,
                ResourceUtils.getStringRes(StringIds.m_app_center_account_61),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        resolveAppLogoPath(activity, app, scope, callback);
                    }
                });
    }

    public static void resolveAppLogoPath(final Activity activity, final AppEntity app,
            final String scope, final PathCallback callback) {
        // With no logo URL there is nothing to load, so a logo is saved from a null bitmap and
        // reported at once.
        if (TextUtils.isEmpty(app.getAppLogo())) {
            String path = AppLogoUtils.saveAppLogo(activity, null, scope, app);
            if (callback != null) {
                callback.onPathReady(path);
            }
        } else {
            Glide.with(ActivityStack.getContext())
                    .load(app.getAppLogo())
                    .asBitmap()
                    .placeholder(DrawableIds.app_img_app_normal)
                    .error(DrawableIds.app_img_app_normal)
                    .listener(new RequestListener<String, Bitmap>() {
                        // On a load failure the logo is still saved from a null bitmap, so the
                        // callback gets a path in both the failure and success cases; returning
                        // false leaves Glide's own failure handling in place.
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target,
                                boolean isFirstResource) {
                            String path = AppLogoUtils.saveAppLogo(activity, null, scope, app);
                            if (callback != null) {
                                callback.onPathReady(path);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets the bitmap go on to the target below, where the
                            // saving happens.
                            return false;
                        }
                    })
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            String path = AppLogoUtils.saveAppLogo(activity, resource, scope, app);
                            if (callback != null) {
                                callback.onPathReady(path);
                            }
                        }
                    });
        }
    }

    public static void addAppToUser(final Context context, final AppEntity app,
            final AddAppCallback callback) {
        // A null app returns without calling any callback method.
        if (app == null) {
            return;
        }

        AsyncTaskRunner.TaskCallback<AppEntity> taskCallback = new AsyncTaskRunner.TaskCallback<AppEntity>() {

            // These three fields are written on the background side in doInBackground and read
            // afterwards in onSuccess; they carry the outcome across, since onSuccess receives
            // only the app.
            private boolean added = false;

            private int resultCode = 0;

            private String errorMessage = "";

            @Override
            public void onFailure(AppEntity currentResult, AbsException e) {
                if (callback != null) {
                    callback.onAddResult(false);
                }
            }

            @Override
            public void doInBackground(AppEntity currentResult) throws AbsException {
                AppAddToUserRequest addToUser = new AppAddToUserRequest(null);
                addToUser.setAppIds(currentResult.getAppId());
                Response response = NetManager.getInstance().performRequest(addToUser);
                // A successful response can still carry code 4001, which is kept apart from a
                // plain success; a null response leaves all three fields at their initial values,
                // so onSuccess ends in onError.
                if (response != null && response.isSuccess()) {

                    if (((AppAddToUserRequest.Result) response.getResult()).code == 4001) {
                        added = false;
                        resultCode = 4001;
                        errorMessage = ((AppAddToUserRequest.Result) response.getResult()).message;
                    } else {
                        added = true;
                    }
                } else if (response != null) {
                    errorMessage = response.getError().getErrorMessage();
                }
            }

            @Override
            public void onSuccess(AppEntity currentResult) {
                if (callback != null) {
                    // With a null callback none of the branches runs, including the dialog.
                    if (added) {
                        callback.onAddResult(added);
                    } else if (resultCode == 4001) {
                        // Result code 4001 leads to the permission dialog
                        String scope = ActivityStack.getContext()
                                .getString(StringIds.apply_dredge_app_content_user);
                        // The path from the dialog is forwarded to onPathReady; onAddResult is not
                        // called in this branch.
                        showAddAppDialog((Activity) context, app, scope, StringIds.add_app_permission_error_msg,
                                new PathCallback() {
                                    @Override
                                    public void onPathReady(String path) {
                                        callback.onPathReady(path);
                                    }
                                });
                    } else {
                        callback.onError(errorMessage);
                    }
                }
            }
        };

        AsyncTaskRunner.execute(app, taskCallback);
    }
}
