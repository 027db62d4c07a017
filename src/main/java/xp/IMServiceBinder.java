package xp;

import android.os.Binder;

/**
 * The binder that the IM service hands to the clients bound to it.
 */
public class IMServiceBinder extends Binder {
}
