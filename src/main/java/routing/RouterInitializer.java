package routing;

import android.app.Application;

import com.didi.drouter.api.DRouter;

/**
 * Starts the page router, which loads the route table of the app's modules.
 */
public final class RouterInitializer {

    private RouterInitializer() {
    }

    public static void init(Application application) {
        DRouter.init(application);
    }
}
