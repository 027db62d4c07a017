package com.galvonex.userdetail.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.galvonex.account.login.LoginContact;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.GetPersonInfoRequest;
import com.melvenix.android.data.prefs.UserPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback.NetCallback;

/**
 * The data of the profile screen: a person's card (null when it can't be had) and the contact
 * rows bound to the person's accounts elsewhere (each with its publicid), as the server has them.
 */
public class UserInfoViewModel extends ViewModel {
    private final MutableLiveData<PersonInfo> personInfoData = new MutableLiveData<>();
    private final MutableLiveData<List<LoginContact>> visibleContactsData = new MutableLiveData<>();

    public LiveData<PersonInfo> getPersonInfoData() {
        return personInfoData;
    }

    public LiveData<List<LoginContact>> getVisibleContactsData() {
        return visibleContactsData;
    }

    public void loadPersonInfo(String personId) {
        GetPersonInfoRequest request = new GetPersonInfoRequest(new Response.Listener<List<PersonInfo>>() {
            @Override
            protected void onSuccess(List<PersonInfo> result) {
                personInfoData.setValue(result == null || result.isEmpty() ? null : result.get(0));
            }

            @Override
            protected void onFail(NetworkException exception) {
                personInfoData.setValue(null);
            }
        });
        request.setParams(UserPrefs.getToken(), new JSONArray(Collections.singletonList(personId)).toString());
        NetManager.getInstance().sendRequest(request);
    }

    public void loadVisibleContacts(final String personId) {
        VisibleContactsRequest request = new VisibleContactsRequest();
        request.personId = personId;
        final List<LoginContact> contacts = new ArrayList<>();
        NetClient.request(request, new NetResponse() {
            @Override
            protected void decode(JSONObject json) {
                JSONArray data = json.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    contacts.add(LoginContact.parse(data.optJSONObject(i)));
                }
            }
        }, new NetCallback<NetResponse>() {
            @Override
            public void onResponse(NetResponse response) {
                if (response.isOk()) {
                    visibleContactsData.setValue(contacts);
                }
            }
        });
    }

    /** The contact rows bound to a person's accounts elsewhere. */
    static final class VisibleContactsRequest extends NetRequest {
        String personId;

        @Override
        public String getPath() {
            return "openaccess/user/visibleContacts";
        }
    }
}
