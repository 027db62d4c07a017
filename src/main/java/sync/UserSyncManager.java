package sync;

import com.dornemex.eas.eclite.message.openserver.PersonInfoRequest;
import com.dornemex.eas.eclite.message.openserver.PersonInfoResponse;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.google.gson.Gson;
import com.melvenix.android.dao.PersonDao;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.util.EventBusHolder;
import uo.PersonSyncEvent;
import thread.ThreadPoolHelper;

/**
 * Fetches persons the device doesn't know yet from the server into the local store, then posts a
 * PersonSyncEvent so that screens showing them reload.
 */
public final class UserSyncManager {
    private static final UserSyncManager INSTANCE = new UserSyncManager();

    private UserSyncManager() {
    }

    public static UserSyncManager getInstance() {
        return INSTANCE;
    }

    /** Syncs the persons of the ids in the background; type 1 keeps them as colleagues. */
    public void syncUsers(List<String> ids, int type) {
        final List<String> copy = new ArrayList<>(ids);
        ThreadPoolHelper.getExecutor().submit(() -> {
            if (syncNow(copy, type != 1)) {
                EventBusHolder.post(new PersonSyncEvent());
            }
        });
    }

    /** Syncs on the calling thread; true when persons were saved. */
    public static boolean syncNow(List<String> ids, boolean ext) {
        List<PersonDetail> persons = fetch(ids);
        if (persons.isEmpty()) {
            return false;
        }
        PersonDao.getInstance().savePersons(persons, ext);
        return true;
    }

    /** The persons of the ids as the server has them, fetched on the calling thread; none when it fails. */
    public static List<PersonDetail> fetch(List<String> ids) {
        PersonInfoRequest request = new PersonInfoRequest();
        request.ids = new JSONArray(ids).toString();
        PersonInfoResponse response = new PersonInfoResponse();
        NetworkClient.sendSync(request, response);
        List<PersonDetail> persons = new ArrayList<>();
        if (!response.isOk()) {
            return persons;
        }
        Gson gson = new Gson();
        for (PersonInfo info : response.persons) {
            persons.add(gson.fromJson(gson.toJson(info), PersonDetail.class));
        }
        return persons;
    }
}
