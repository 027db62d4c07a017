package com.melvenix.android.ui.model;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The company (team) operations on the server, told to the listeners: handing the manager's rights to another person. */
public class TeamOperateModel {

    /** What the operations tell; a listener overrides the ones it shows. */
    public interface TeamOperateListener {
        default void onTransferManagerSuccess() {
        }

        default void onTransferManagerFail() {
        }

        default void onPhotoUploadStart() {
        }

        default void onPhotoUploadEnd() {
        }

        default void onDissolveTeamSuccess() {
        }

        default void onDissolveTeamFail() {
        }

        default void onQuitTeamSuccess() {
        }

        default void onQuitTeamFail() {
        }
    }

    private final List<TeamOperateListener> listeners = new ArrayList<>();

    public void addListener(TeamOperateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TeamOperateListener listener) {
        listeners.remove(listener);
    }

    /** Makes the person (userId) the manager of the company (networkId) in the signed-in user's place. */
    public void transferManager(final String networkId, final String userId) {
        NetManager.getInstance().sendRequest(new PureJSONRequest<Object>(UrlUtils.buildUrl("openaccess/navorg/transferManager"),
                new Response.Listener<Object>() {
                    @Override
                    protected void onSuccess(Object result) {
                        Me.get().isAdmin = false; // no longer the company's admin, as the dialog told him
                        Me.put(Me.get());
                        for (TeamOperateListener listener : new ArrayList<>(listeners)) {
                            listener.onTransferManagerSuccess();
                        }
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        for (TeamOperateListener listener : new ArrayList<>(listeners)) {
                            listener.onTransferManagerFail();
                        }
                    }
                }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("networkId", networkId).put("userId", userId).toString();
            }

            @Override
            protected Object parse(String data) throws ParseException {
                return data;
            }
        });
    }
}
