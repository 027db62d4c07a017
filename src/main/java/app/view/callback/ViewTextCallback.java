/*
 * Callback that receives a view together with a string value for it.
 */
package app.view.callback;

import android.view.View;

public interface ViewTextCallback {
	public void onViewText(View v, String value);
}
