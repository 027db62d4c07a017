package person;

import com.dornemex.eas.eclite.message.openserver.PersonInfoResponse;
import com.dornemex.eas.eclite.message.openserver.PersonInfoRequest;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.melvenix.android.dao.PersonDao;

import callback.NetCallback;

/**
 * Finds a person: from the contacts kept on the device, else from the server (kept then); the
 * callback gets null when neither knows them.
 */
public class PersonDetailLoader {

    public interface Callback {
        void onLoaded(PersonDetail person);
    }

    public void load(String personId, final Callback callback) {
        PersonDetail cached = PersonDao.getInstance().getPersonById(personId);
        if (cached != null) {
            callback.onLoaded(cached);
            return;
        }
        NetClient.send(new PersonInfoRequest(personId), new PersonInfoResponse(), new NetCallback<NetResponse>() {
            public void onResponse(NetResponse response) {
                PersonDetail person = response.isOk() ? ((PersonInfoResponse) response).getPersonDetail() : null;
                if (person != null) {
                    PersonDao.getInstance().savePerson(person);
                }
                callback.onLoaded(person);
            }
        });
    }
}
