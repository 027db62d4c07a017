package com.melvenix.android.ui.viewmodel;

import company.CompanyListListener;

/** What the company list asks of the server: dissolve, make common or leave one of the user's companies. */
public interface MyCompanyPresenter {
    void onCreate();

    void attachView(CompanyListListener view);

    void onDestroy();

    void destroyCompany(String networkId);

    void setCommonCompany(String eid);

    void exitCreatorCompany(String creatorId);

    void exitCompany(String networkId);
}
