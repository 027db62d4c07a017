package androidx.fragment.app;

/**
 * The base of the app's dialog fragments: a DialogFragment that the app's dialogs extend, kept in
 * the fragment package beside the class it builds on.
 */
public class KingdeeDialogFragment extends DialogFragment {
}
