/*
 * Stand-in for the old support library's FragmentActivity, which no registry here serves. Glide
 * 3.7.0 checks "context instanceof android.support.v4.app.FragmentActivity" before it falls back to
 * plain activities; the class only has to exist for that check. The app's screens are AndroidX
 * activities, so nothing extends this.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
