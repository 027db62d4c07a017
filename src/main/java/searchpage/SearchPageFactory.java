package searchpage;

import com.galvonex.search.base.SearchBaseFragment;

/**
 * The pages of the search screen by tab: 0 all sections, then colleagues, chats, chat messages,
 * files and external contacts.
 */
public final class SearchPageFactory {
    private SearchPageFactory() {
    }

    public static SearchBaseFragment create(int pageIndex) {
        switch (pageIndex) {
            case 0:
                return SearchResultPage.create(SearchResultPage.COLLEAGUE, SearchResultPage.GROUP,
                        SearchResultPage.MESSAGE, SearchResultPage.FILE, SearchResultPage.EXT_CONTACT);
            case 1:
                return SearchResultPage.create(SearchResultPage.COLLEAGUE);
            case 2:
                return SearchResultPage.create(SearchResultPage.GROUP);
            case 3:
                return SearchResultPage.create(SearchResultPage.MESSAGE);
            case 4:
                return SearchResultPage.create(SearchResultPage.FILE);
            default:
                return SearchResultPage.create(SearchResultPage.EXT_CONTACT);
        }
    }
}
