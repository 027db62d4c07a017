package common;

import app.appcenter.AppCacheManager;

import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.newappcenter.data.AppSortedEntity;
import com.galvonex.newappcenter.request.AppCategoriesRequest;
import com.galvonex.room.appcenter.AppEntity;

import java.util.Iterator;
import java.util.List;

/**
 * Light apps to preload once the home screen is up, by scope ("all" for every one, else the apps of
 * the category of that name): the user's app centre is fetched and those apps go into the app cache,
 * from which the light-app pages read an app's data.
 */
public final class PreloadHelper {

    private PreloadHelper() {
    }

    public static void load(final String scope) {
        NetManager.getInstance().sendRequest(new AppCategoriesRequest(new Response.Listener<List<AppSortedEntity>>() {
            @Override
            protected void onSuccess(List<AppSortedEntity> categories) {
                if (categories == null) {
                    return;
                }
                if (!"all".equals(scope)) {
                    for (AppSortedEntity category : categories) {
                        for (Iterator<AppEntity> apps = category.getApps().iterator(); apps.hasNext(); ) {
                            if (!String.valueOf(scope).equals(apps.next().getCategoryName())) {
                                apps.remove();
                            }
                        }
                    }
                }
                AppCacheManager.INSTANCE.cacheAppCategories(categories);
            }
        }));
    }
}
