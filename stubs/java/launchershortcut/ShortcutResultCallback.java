/*
 * Stand-in for the launcher-shortcut library (not served): how a request to add a shortcut ended.
 */
package launchershortcut;

public interface ShortcutResultCallback {
    /** The launcher took the shortcut; updated is true when one with its id was there already. */
    void onShortcutAdded(boolean updated);

    /** The launcher can't take it (errorCode ShortcutHelper.ERROR_*); executor is the request. */
    void onShortcutFailed(boolean updated, int errorCode, ShortcutExecutor executor);
}
