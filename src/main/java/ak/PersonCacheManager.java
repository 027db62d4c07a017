package ak;

import com.dornemex.eas.eclite.message.openserver.PersonInfoRequest;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.melvenix.android.dao.PersonDao;

import org.json.JSONArray;

import java.util.List;

import app.util.EventBusHolder;
import callback.NetCallback;
import contact.PersonListResponse;
import uo.PersonSyncEvent;

/**
 * Fetches people that the device knows only by id from the server, stores them in PersonDao and
 * then posts a PersonSyncEvent.
 */
public final class PersonCacheManager {
    private static final PersonCacheManager INSTANCE = new PersonCacheManager();

    public static PersonCacheManager getInstance() {
        return INSTANCE;
    }

    public void requestPersons(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        PersonInfoRequest request = new PersonInfoRequest();
        request.ids = new JSONArray(ids).toString();
        NetClient.request(request, new PersonListResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResponse(NetResponse response) {
                if (response.isOk()) {
                    PersonDao.getInstance().savePersons(((PersonListResponse) response).persons, false);
                }
                EventBusHolder.post(new PersonSyncEvent());
            }
        });
    }

    public void cacheIds(List<String> ids) {
        requestPersons(ids);
    }
}
