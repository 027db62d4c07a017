package app.jsbridge

import android.app.Activity
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseAppOperation

/**
 * The operations of this package: a light-app operation that may also reach the host's
 * [ResultCallback].
 */
abstract class BaseOperation(activity: Activity?, vararg args: Any?) : BaseAppOperation(activity, *args) {

    /** The host's result callback among the callbacks or the activity; a host without one fails the call. */
    val resultCallback: ResultCallback
        get() = getImplFromArgs<ResultCallback>(ResultCallback::class.java)
}
