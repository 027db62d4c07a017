package linkspace;

/** Loads a page of a linked space's partner companies, those whose name holds the keyword. */
public interface ILinkSpacePartnersPresenter {
    void attachView(ILinkSpacePartnersView view);

    void loadPersons(String spaceId, String keyword, int page, int pageSize, boolean isSearch, boolean isRefresh);
}
