package ak;

import com.dornemex.eas.eclite.message.openserver.PersonInfoRequest;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.google.gson.Gson;
import com.melvenix.android.dao.PersonDao;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.util.EventBusHolder;
import callback.NetCallback;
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
        NetClient.request(request, new PersonsResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResponse(NetResponse response) {
                if (response.isOk()) {
                    PersonDao.getInstance().savePersons(((PersonsResponse) response).persons, false);
                }
                EventBusHolder.post(new PersonSyncEvent());
            }
        });
    }

    public void cacheIds(List<String> ids) {
        requestPersons(ids);
    }

    /** The people of a PersonInfoRequest, read as PersonDetail. */
    static final class PersonsResponse extends NetResponse {
        final List<PersonDetail> persons = new ArrayList<>();

        @Override
        protected void decode(JSONObject json) {
            JSONArray data = json.optJSONArray("data");
            Gson gson = new Gson();
            for (int i = 0; data != null && i < data.length(); i++) {
                persons.add(gson.fromJson(data.optJSONObject(i).toString(), PersonDetail.class));
            }
        }
    }
}
