/*
 * Stand-in for AndroidX's view binding interface (served only outside Maven Central): the type
 * that the hand-written binding classes of the app's layouts implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
