package app.util;

import android.app.Activity;

import com.melvenix.android.dao.PersonDao;
import com.dornemex.eas.eclite.message.openserver.PersonInfoRequest;
import com.dornemex.eas.eclite.message.openserver.PersonInfoResponse;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;

import callback.NetCallback;
import pubacc.SubscribeRequest;
import pubacc.SubscribeResponse;

public class PersonLoader {

    public interface PersonCallback {
        void onResult(PersonDetail personDetail, String str);
    }

    public static void fetchPersonDetail(final Activity activity, String str, final int i, final PersonCallback personCallback) {
        NetClient.send(activity, new PersonInfoRequest(str), new PersonInfoResponse(), new NetCallback<NetResponse>() {
            public void onResponse(NetResponse netResponse) {
                if (!netResponse.isOk()) {
                    if (personCallback != null) {
                        personCallback.onResult(null, netResponse.getError());
                    }
                    return;
                }
                PersonDetail fetchedPerson = ((PersonInfoResponse) netResponse).getPersonDetail();
                if (fetchedPerson != null) {
                    PersonDao.getInstance().savePerson(fetchedPerson);
                    PersonLoader.dispatchPersonAction(activity, fetchedPerson, i);
                    if (personCallback != null) {
                        personCallback.onResult(fetchedPerson, null);
                    }
                } else if (personCallback != null) {
                    personCallback.onResult(null, null);
                }
            }
        });
    }

    private static void loadAndDispatch(Activity activity, String str, int i, PersonCallback personCallback) {
        PersonDetail cachedPerson = PersonDao.getInstance().getPersonById(str);
        if (cachedPerson != null) {
            dispatchPersonAction(activity, cachedPerson, i);
            if (personCallback != null) {
                personCallback.onResult(cachedPerson, null);
            }
            return;
        }
        fetchPersonDetail(activity, str, i, personCallback);
    }

    // Action 1 opens the public account, action 3 opens the person's info page.
    private static void dispatchPersonAction(Activity activity, PersonDetail personDetail, int i) {
        if (!personDetail.isPubAccSubscribed() && i != 0 && 3 != i) {
            subscribePubAcc(activity, personDetail);
        }
        if (i == 1) {
            if (personDetail.manager == 1) {
                ActivityLauncher.openManagedPubAcc(activity, personDetail.id);
            } else {
                ActivityLauncher.openPubAcc(activity, personDetail);
            }
        } else if (i == 3) {
            ActivityLauncher.openPersonInfo(activity, personDetail.id, personDetail);
        }
    }

    public static void subscribePubAcc(Activity activity, final PersonDetail personDetail) {
        SubscribeRequest subscribeRequest = new SubscribeRequest();
        subscribeRequest.setPersonId(personDetail.id);
        subscribeRequest.setSubscribeType(1);
        NetClient.send(activity, subscribeRequest, new SubscribeResponse(), new NetCallback<NetResponse>() {
            public void onResponse(NetResponse netResponse) {
                if (netResponse.isOk()) {
                    personDetail.subscribe = 0;
                    PersonDao.getInstance().updatePerson(personDetail);
                }
            }
        });
    }

    private static void fetchPersonAndOpen(Activity activity, String str, int i) {
        fetchPersonDetail(activity, str, i, null);
    }

    public static void showPerson(Activity activity, String str, int i) {
        loadAndDispatch(activity, str, i, null);
    }

    public static void showPersonWithCallback(Activity activity, String str, int i, PersonCallback personCallback) {
        loadAndDispatch(activity, str, i, personCallback);
    }

    public static void loadPersonDetail(final Activity activity, String str, final PersonCallback personCallback) {
        PersonDetail cachedPerson = PersonDao.getInstance().getPersonById(str);
        if (cachedPerson != null) {
            if (personCallback != null) {
                personCallback.onResult(cachedPerson, null);
            }
        } else {
            NetClient.send(activity, new PersonInfoRequest(str), new PersonInfoResponse(), new NetCallback<NetResponse>() {
                public void onResponse(NetResponse netResponse) {
                    if (!netResponse.isOk()) {
                        if (personCallback != null) {
                            personCallback.onResult(null, netResponse.getError());
                        }
                        return;
                    }
                    PersonDetail fetchedPerson = ((PersonInfoResponse) netResponse).getPersonDetail();
                    if (fetchedPerson != null) {
                        PersonDao.getInstance().savePerson(fetchedPerson);
                        if (personCallback != null) {
                            personCallback.onResult(fetchedPerson, null);
                        }
                    } else if (personCallback != null) {
                        personCallback.onResult(null, null);
                    }
                }
            });
        }
    }

    public static void openPerson(Activity activity, String str) {
        PersonDetail cachedPerson = PersonDao.getInstance().getPersonById(str);
        if (cachedPerson == null) {
            fetchPersonAndOpen(activity, str, 3);
        } else {
            ActivityLauncher.openPersonInfo(activity, str, cachedPerson);
        }
    }
}
