package pubapp;

import android.app.Activity;

import com.dornemex.eas.eclite.model.CsPubAppInfo;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;

/**
 * Loads a public account for a screen; the callback runs only when the server knows it and the
 * screen is still open.
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    public static void loadPubApp(final Activity activity, String pubId, String type, final PubAppLoader.Callback callback) {
        NetManager.getInstance().sendRequest(new PubAppLoader(pubId, type, new Response.Listener<CsPubAppInfo>() {
            @Override
            protected void onSuccess(CsPubAppInfo info) {
                callback.onResult(info);
            }

            @Override
            protected boolean isCanceled() {
                return activity.isFinishing();
            }
        }));
    }
}
