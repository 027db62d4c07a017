package app.appcenter;

import android.app.Activity;

import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.newappcenter.data.AppSortedEntity;
import com.galvonex.newappcenter.request.AppCategoriesRequest;

import java.util.List;

/**
 * Keeps the app centre's apps of the user up to date: refreshApps fetches them from the server
 * into the app cache.
 */
public final class AppCenterManager {
    private static final AppCenterManager INSTANCE = new AppCenterManager();

    private AppCenterManager() {
    }

    public static AppCenterManager getInstance() {
        return INSTANCE;
    }

    public void refreshApps(Activity activity) {
        NetManager.getInstance().sendRequest(new AppCategoriesRequest(new Response.Listener<List<AppSortedEntity>>() {
            @Override
            protected void onSuccess(List<AppSortedEntity> categories) {
                AppCacheManager.INSTANCE.cacheAppCategories(categories);
            }
        }));
    }
}
