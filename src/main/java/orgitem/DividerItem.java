package orgitem;

/** A gap between the groups of the organisation list. */
public class DividerItem {
}
