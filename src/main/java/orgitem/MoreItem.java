package orgitem;

/** The "more" row that loads the next page of people. */
public class MoreItem {
}
