package com.galvonex.contact.cooperativespace.presenters;

import android.content.Context;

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

import linkspace.ILinkSpacePartnersPresenter;
import linkspace.ILinkSpacePartnersView;
import spacedata.PartnerSpace;
import util.ToastUtils;

/**
 * Loads the partner companies of a linked space from the server a page at a time; a page shorter
 * than asked for is the last one.
 */
public class LinkSpacePartnersPresenter implements ILinkSpacePartnersPresenter {
    private final Context context;
    private ILinkSpacePartnersView view;

    public LinkSpacePartnersPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(ILinkSpacePartnersView view) {
        this.view = view;
    }

    @Override
    public void loadPersons(final String spaceId, final String keyword, final int page, final int pageSize,
                            final boolean isSearch, final boolean isRefresh) {
        view.showLoading();
        NetManager.getInstance().sendRequest(new PureJSONRequest<List<PartnerSpace>>(UrlUtils.buildUrl("openaccess/space/partners"),
                new Response.Listener<List<PartnerSpace>>() {
                    @Override
                    protected void onSuccess(List<PartnerSpace> partners) {
                        view.onPersonsLoaded(partners, isRefresh, isSearch);
                        view.onLoadComplete(isSearch, true);
                        if (partners.size() < pageSize) {
                            view.showNoMore();
                        }
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        view.onLoadComplete(isSearch, false);
                        ToastUtils.show(context, exception.getErrorMessage());
                    }
                }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("spaceId", spaceId).put("keyword", keyword == null ? "" : keyword)
                        .put("page", page).put("size", pageSize).toString();
            }

            @Override
            protected List<PartnerSpace> parse(String data) throws ParseException {
                try {
                    JSONArray array = new JSONArray(data);
                    List<PartnerSpace> partners = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        partners.add(new Gson().fromJson(array.getJSONObject(i).toString(), PartnerSpace.class));
                    }
                    return partners;
                } catch (JSONException e) {
                    throw new ParseException(e);
                }
            }
        });
    }
}
