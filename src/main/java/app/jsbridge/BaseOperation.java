package app.jsbridge;

import android.app.Activity;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseAppOperation;

/**
 * The operations of this package: a light-app operation that may also reach the host's
 * {@link ResultCallback}.
 */
public abstract class BaseOperation extends BaseAppOperation {
    public BaseOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    /**
     * The host's result callback among the callbacks or the activity, or null.
     */
    public ResultCallback getResultCallback() {
        return getImplFromArgs(ResultCallback.class);
    }
}
