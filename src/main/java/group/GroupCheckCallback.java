package group;

/** Hears whether a chat is known here. */
public interface GroupCheckCallback {
    void onResult(boolean ret);
}
