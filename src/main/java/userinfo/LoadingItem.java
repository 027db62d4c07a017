package userinfo;

/** The row at the end of a colleague profile's list while more of it loads. */
public class LoadingItem {
}
