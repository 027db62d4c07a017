package com.melvenix.android.ui.viewmodel;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.data.prefs.UserPrefs;
import com.nbg.melvenix.client.R;

import callback.NetCallback;
import company.CompanyListListener;

/**
 * Sends the company list's changes to the server (dissolve, common company, leave) and tells the
 * list: a message, and the list to load again once the server has changed it. The creator of a
 * company cannot leave it (he dissolves it instead).
 */
public class MyCompanyPresenterImpl implements MyCompanyPresenter {
    private CompanyListListener view;

    @Override
    public void onCreate() {
    }

    @Override
    public void attachView(CompanyListListener view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void destroyCompany(String networkId) {
        send("openaccess/network/dissolve", networkId, R.string.my_company_destroyed);
    }

    @Override
    public void setCommonCompany(String eid) {
        send("openaccess/network/setCommon", eid, R.string.my_company_common_set);
    }

    @Override
    public void exitCreatorCompany(String creatorId) {
        if (view != null) {
            view.showExitCompanyError(creatorId != null && creatorId.equals(Me.get().userId) ? Me.get().name : "");
        }
    }

    @Override
    public void exitCompany(String networkId) {
        send("openaccess/network/exit", networkId, R.string.my_company_exited);
    }

    private void send(String path, String networkId, final int doneText) {
        CompanyRequest request = new CompanyRequest(path);
        request.token = UserPrefs.getToken();
        request.networkId = networkId;
        NetClient.send(request, new NetResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResult(NetResponse response) {
                if (view == null) {
                    return;
                }
                if (response.isSuccess()) {
                    view.showToast(MelvenixApplication.getAppContext().getString(doneText));
                    view.reloadList();
                } else {
                    view.showToast(response.getError());
                }
            }
        });
    }

    private static final class CompanyRequest extends NetRequest {
        private final transient String path;
        String token;
        String networkId;

        CompanyRequest(String path) {
            this.path = path;
        }

        @Override
        public String getPath() {
            return path;
        }
    }
}
