/*
 * Declares the company and team operations that TeamCompanyPresenter implements on top of
 * ContextAwareView.
 */
package com.melvenix.android.ui.viewmodel;

import views.CompanyListListener;

public interface TeamCompanyView extends ContextAwareView {
    void searchTeam(String img);

    void loadCreatorName(String s);

    void updateTeam(String id);

    void removeCompany(String tag);

    void setView(CompanyListListener view);
}
