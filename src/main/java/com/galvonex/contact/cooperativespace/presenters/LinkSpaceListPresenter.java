package com.galvonex.contact.cooperativespace.presenters;

import android.content.Context;

import com.galvonex.contact.domain.SpaceInfo;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.google.gson.Gson;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import util.ToastUtils;
import zj.LinkSpacePresenter;
import zj.LinkSpaceView;

/** Loads the linked spaces the user is in from the server, and those whose name holds a keyword. */
public class LinkSpaceListPresenter implements LinkSpacePresenter {
    private final Context context;
    private LinkSpaceView view;

    public LinkSpaceListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(LinkSpaceView view) {
        this.view = view;
    }

    @Override
    public void start() {
        load("", false);
    }

    @Override
    public void search(String keyword) {
        load(keyword, keyword != null && !keyword.isEmpty());
    }

    private void load(final String keyword, final boolean isSearch) {
        NetManager.getInstance().sendRequest(new PureJSONRequest<List<SpaceInfo>>(UrlUtils.buildUrl("openaccess/space/list"),
                new Response.Listener<List<SpaceInfo>>() {
                    @Override
                    protected void onSuccess(List<SpaceInfo> spaces) {
                        view.onSpacesLoaded(spaces, isSearch);
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        ToastUtils.show(context, exception.getErrorMessage());
                        view.onSpacesLoaded(null, isSearch);
                    }
                }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("keyword", keyword == null ? "" : keyword).toString();
            }

            @Override
            protected List<SpaceInfo> parse(String data) throws ParseException {
                try {
                    JSONArray array = new JSONArray(data);
                    List<SpaceInfo> spaces = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        spaces.add(new Gson().fromJson(array.getJSONObject(i).toString(), SpaceInfo.class));
                    }
                    return spaces;
                } catch (JSONException e) {
                    throw new ParseException(e);
                }
            }
        });
    }
}
