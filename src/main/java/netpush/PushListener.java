package netpush;

import com.dornemex.eas.eclite.support.net.NetResponse;

/**
 * Hears the pushed answers of one type.
 */
public abstract class PushListener {
    public abstract void onResponse(NetResponse response);

    public abstract int getType();
}
