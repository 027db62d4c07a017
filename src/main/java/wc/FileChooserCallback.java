package wc;

import android.net.Uri;

/** A screen whose web page waits for a chosen file (its file input): the file goes to the page. */
public interface FileChooserCallback {
    void onFileChosen(Uri uri, Uri[] uris);
}
