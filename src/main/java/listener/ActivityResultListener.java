package listener;

import android.content.Intent;

/**
 * An operation waiting for the result of a screen it opened; true when it took the result.
 */
public interface ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
