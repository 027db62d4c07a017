/*
 * Answers a JS bridge request with the current location mode: handleImpl reads isHome from the
 * LocationInfo state and replies with "home" or "single". getImplClass names LocationInfo as the
 * state type. LocationState is a LocationInfo whose mode is fixed when it is built.
 */
package lightapp.location

import android.app.Activity
import com.dornemex.xuntong.lightapp.runtime.sa.operation.TypedOperation
import jsbridge.JsRequest
import jsbridge.JsResponse
import org.json.JSONObject

/**
 *     @desc    : 返回当前定位：home 或 single
 */
class LocationBridgeAction(
    activity: Activity?,
    vararg callbacks: Any?
) : TypedOperation<LocationInfo>(activity, *callbacks) {
    override fun handleImpl(
        req: JsRequest?,
        resp: JsResponse?,
        state: LocationInfo?
    ) {
        // With a null state, resp is given neither success nor fail.
        state?.let {
            val data = JSONObject()
            data.put("location", if (it.isHome()) "home" else "single")
            resp?.success(data)
        }
    }

    override fun getImplClass(): Class<LocationInfo> {
        return LocationInfo::class.java
    }

    override fun isLoadingRequired(): Boolean {
        return true
    }

    class LocationState(private val home: Boolean) : LocationInfo {
        override fun isHome(): Boolean {
            return home
        }

    }

    companion object
}
