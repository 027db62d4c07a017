package ip;

import android.os.IInterface;

/**
 * The IM service as its clients bind to it.
 */
public interface IMInterface extends IInterface {
}
