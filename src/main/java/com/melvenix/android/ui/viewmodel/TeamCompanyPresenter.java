/*
 * Passes team search, update and company removal to a TeamOperateModel, and turns the model's
 * failure callbacks into tips shown on a CompanyListListener. onCreate must run before any of
 * those calls, because it creates the model and registers as its listener. onDestroy unregisters
 * again. loadCreatorName skips the model and sends its own request through NetManager. setView
 * must be called before any callback arrives, because `view` is never null-checked.
 */
package com.melvenix.android.ui.viewmodel;

import com.melvenix.android.ui.model.TeamOperateModel;
import com.nbg.melvenix.client.R;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.GetCreatorNameByIdRequest;

import app.util.ResourceUtils;
import util.StringUtils2;
import views.CompanyListListener;

public class TeamCompanyPresenter implements TeamCompanyView, TeamOperateModel.TeamOperateListener {
    /**
     * Null until onCreate runs, so searchTeam, updateTeam, removeCompany and onDestroy all depend
     * on onCreate having been called first.
     */
    private com.melvenix.android.ui.model.TeamOperateModel model;
    private CompanyListListener view;

    @Override
    public void setView(CompanyListListener view) {
        this.view = view;
    }

    @Override
    public void onCreate() {
        model = new TeamOperateModel();
        model.addListener(this);
    }

    @Override
    public void loadCreatorName(final String creatorId) {
        // A blank id sends no request, so the view's creator name is left as it was.
        if (StringUtils2.isBlank(creatorId)) {
            return;
        }

        GetCreatorNameByIdRequest request = new GetCreatorNameByIdRequest(new Response.ResponseCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                view.setCreatorName(result);
            }

            @Override
            protected void onFail(NetworkException e) {
                // On failure the view gets an empty name instead of no call at all.
                view.setCreatorName("");
            }
        });
        request.setUserid(creatorId);
        NetManager.getInstance().sendRequest(request);
    }

    @Override
    public void searchTeam(String tag) {
        model.searchTeam(tag);
    }

    @Override
    public void updateTeam(String keyString) {
        model.updateTeam(keyString);
    }

    @Override
    public void removeCompany(String tag) {
        model.removeCompany(tag);
    }

    /**
     * Success and finish notifications from the model are ignored by this presenter.
     */
    @Override
    public void onTeamOperateSuccess() {

    }

    @Override
    public void onTeamOperateFinish() {

    }

    @Override
    public void showCompanyNameFailed() {
        view.showTip(ResourceUtils.getStringRes(R.string.me_my_company_1));
    }

    @Override
    public void showCompanyTransferFailed() {
        view.showTip(ResourceUtils.getStringRes(R.string.me_my_company_3));
    }

    @Override
    public void showCompanyJoinFailed() {
        view.showTip(ResourceUtils.getStringRes(R.string.me_my_company_2));
        // Join, create and quit failures also dismiss the loading indicator. Name, transfer and
        // delete failures only show a tip.
        view.dismissLoading();
    }

    @Override
    public void showCompanyCreateFailed() {
        view.showTip(ResourceUtils.getStringRes(R.string.me_my_company_4));
        view.dismissLoading();

    }

    @Override
    public void showCompanyDeleteFailed() {
        view.showTip(ResourceUtils.getStringRes(R.string.me_my_company_5));
    }

    @Override
    public void showCompanyQuitFailed() {
        view.showTip(ResourceUtils.getStringRes(R.string.me_my_company_6));
        view.dismissLoading();
    }

    @Override
    public void onDestroy() {
        model.removeListener(this);
    }
}
