package searchpage;

import com.galvonex.search.base.SearchBaseFragment;

/** One tab of the search screen: its page, place, title and the search box's hint there. */
public class SearchPageItem {
    public SearchBaseFragment page;
    public int position;
    public String title;
    public String hint;
}
