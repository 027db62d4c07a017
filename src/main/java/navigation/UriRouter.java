package navigation;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.didi.drouter.api.DRouter;
import com.didi.drouter.router.Result;
import com.didi.drouter.router.RouterCallback;

/** Opens an address through the app's router table; the result tells how many targets took it. */
public final class UriRouter {
    private UriRouter() {
    }

    public interface Callback {
        void onResult(@NonNull Result result);
    }

    public static void open(Activity activity, String uri, Bundle extras, final Callback callback) {
        DRouter.build(uri).putExtras(extras).start(activity, new RouterCallback() {
            @Override
            public void onResult(@NonNull Result result) {
                callback.onResult(result);
            }
        });
    }
}
