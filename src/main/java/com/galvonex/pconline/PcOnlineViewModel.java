package com.galvonex.pconline;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Which of the listed people are signed in on a PC, asked of the server for the ids given. */
public class PcOnlineViewModel extends ViewModel {
    private final MutableLiveData<Map<String, Boolean>> status = new MutableLiveData<>();
    private JSONArray personIds = new JSONArray();

    public void setPersonIds(JSONArray personIds) {
        this.personIds = personIds;
    }

    public LiveData<Map<String, Boolean>> getPcOnlineStatus() {
        return status;
    }

    public void requestOnlineStatus() {
        final JSONArray ids = personIds;
        NetManager.getInstance().sendRequest(new PureJSONRequest<Map<String, Boolean>>(
                UrlUtils.buildUrl("openaccess/user/pconline"), new Response.Listener<Map<String, Boolean>>() {
            @Override
            protected void onSuccess(Map<String, Boolean> result) {
                status.setValue(result);
            }

            @Override
            protected void onError(NetworkException error) {
            }
        }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("personIds", ids).toString();
            }

            @Override
            protected Map<String, Boolean> parse(String data) throws ParseException {
                try {
                    JSONObject json = new JSONObject(data);
                    Map<String, Boolean> map = new HashMap<>();
                    for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                        String id = it.next();
                        map.put(id, json.optBoolean(id));
                    }
                    return map;
                } catch (JSONException e) {
                    throw new ParseException(e);
                }
            }
        });
    }
}
