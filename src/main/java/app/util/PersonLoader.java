/*
 * Gets a PersonDetail by id, from the local PersonDao cache when present and otherwise through a
 * PersonInfoRequest, and may then open a screen for it. In both network paths, a fetched person is
 * saved to PersonDao before it is dispatched or passed to a callback. The action code decides what
 * dispatchPersonAction does after loading; for codes other than 0 and 3 it also sends a subscribe
 * request when isPubAccSubscribed is false. Results reach an optional PersonCallback as (person,
 * null), (null, error), or (null, null) when the server returns no person.
 */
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

    /**
     * Either argument can be null; a non-null error means the request failed.
     */
    public interface PersonCallback {
        void onResult(PersonDetail personDetail, String error);
    }

    /**
     * Always goes to the network. On success with a person it saves the person, dispatches the
     * action and then calls back, so any screen is opened before the callback runs.
     */
    public static void fetchPersonDetail(final Activity activity, String personId, final int action, final PersonCallback personCallback) {
        NetClient.send(activity, new PersonInfoRequest(personId), new PersonInfoResponse(), new NetCallback<NetResponse>() {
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
                    PersonLoader.dispatchPersonAction(activity, fetchedPerson, action);
                    if (personCallback != null) {
                        personCallback.onResult(fetchedPerson, null);
                    }
                } else if (personCallback != null) {
                    personCallback.onResult(null, null);
                }
            }
        });
    }

    private static void loadAndDispatch(Activity activity, String personId, int action, PersonCallback personCallback) {
        // A cached person is dispatched and returned without a network call; only a cache miss
        // calls fetchPersonDetail.
        PersonDetail cachedPerson = PersonDao.getInstance().getPersonById(personId);
        if (cachedPerson != null) {
            dispatchPersonAction(activity, cachedPerson, action);
            if (personCallback != null) {
                personCallback.onResult(cachedPerson, null);
            }
            return;
        }
        fetchPersonDetail(activity, personId, action, personCallback);
    }

    // Action 1 opens the public account, action 3 opens the person's info page.
    private static void dispatchPersonAction(Activity activity, PersonDetail personDetail, int action) {
        // For example, an unsubscribed person with action 1 gets a subscribe request and the
        // public account screen, while action 3 only opens the info page. Codes other than 1 and 3
        // open nothing.
        if (!personDetail.isPubAccSubscribed() && action != 0 && 3 != action) {
            subscribePubAcc(activity, personDetail);
        }
        if (action == 1) {
            // When manager is 1 the screen is opened by id only; any other value passes the whole
            // PersonDetail.
            if (personDetail.manager == 1) {
                ActivityLauncher.openManagedPubAcc(activity, personDetail.id);
            } else {
                ActivityLauncher.openPubAcc(activity, personDetail);
            }
        } else if (action == 3) {
            ActivityLauncher.openPersonInfo(activity, personDetail.id, personDetail);
        }
    }

    /**
     * Sends a subscribe request of type 1. On success it sets the local subscribe field to 0 and
     * writes the person back to PersonDao; a failed response is ignored.
     */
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

    private static void fetchPersonAndOpen(Activity activity, String personId, int action) {
        fetchPersonDetail(activity, personId, action, null);
    }

    public static void showPerson(Activity activity, String personId, int action) {
        loadAndDispatch(activity, personId, action, null);
    }

    public static void showPersonWithCallback(Activity activity, String personId, int action, PersonCallback personCallback) {
        loadAndDispatch(activity, personId, action, personCallback);
    }

    /**
     * Uses cache first and then the network, like loadAndDispatch, but never opens a screen or
     * subscribes.
     */
    public static void loadPersonDetail(final Activity activity, String personId, final PersonCallback personCallback) {
        PersonDetail cachedPerson = PersonDao.getInstance().getPersonById(personId);
        if (cachedPerson != null) {
            if (personCallback != null) {
                personCallback.onResult(cachedPerson, null);
            }
        } else {
            NetClient.send(activity, new PersonInfoRequest(personId), new PersonInfoResponse(), new NetCallback<NetResponse>() {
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

    public static void openPerson(Activity activity, String personId) {
        // A cached person opens the info page directly; on a miss the person is fetched with
        // action 3, which also saves the person before opening the page.
        PersonDetail cachedPerson = PersonDao.getInstance().getPersonById(personId);
        if (cachedPerson == null) {
            fetchPersonAndOpen(activity, personId, 3);
        } else {
            ActivityLauncher.openPersonInfo(activity, personId, cachedPerson);
        }
    }
}
