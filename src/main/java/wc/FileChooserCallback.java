package wc;

import android.net.Uri;

/**
 * A screen whose web page may wait for a chosen file (its file input): while it waits
 * (shouldIntercept), the chosen file goes to the page, null when none was.
 */
public interface FileChooserCallback {
    boolean shouldIntercept();

    void onFileChosen(Uri uri, Uri[] uris);
}
