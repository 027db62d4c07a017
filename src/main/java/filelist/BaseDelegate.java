/*
 * Base for screen delegates: subclasses must supply onInit, while the other lifecycle hooks
 * default to doing nothing.
 */
package filelist;

import android.content.Intent;

public abstract class BaseDelegate {
    public abstract void onInit();
    public void onShow(){}
    public void onHide(){}
    public void onRelease(){}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
