package route

import android.content.Context
import app.util.WebLauncher

/** Opens an app address (cloudhub://...) at the screen that has it. */
fun Context.openUri(uri: String) {
    WebLauncher.openUri(this, uri, null)
}
