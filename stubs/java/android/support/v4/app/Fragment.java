/*
 * Stand-in for the old support library's Fragment, which no registry here serves. Glide 3.7.0's
 * request-manager lookup names it (its SupportRequestManagerFragment extends it), so the class has
 * to exist for Glide to load at all; that path is only taken for a support FragmentActivity, and
 * the app's screens are AndroidX activities, so nothing here ever creates one.
 */
package android.support.v4.app;

public class Fragment {
}
