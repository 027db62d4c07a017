package linkspace;

import java.util.List;

import spacedata.PartnerSpace;

/** The partner companies of a linked space, a page at a time. */
public interface ILinkSpacePartnersView {
    void onPersonsLoaded(List<PartnerSpace> data, boolean isRefresh, boolean fromSearch);

    void onLoadComplete(boolean isSearch, boolean success);

    void showLoading();

    void showNoMore();
}
