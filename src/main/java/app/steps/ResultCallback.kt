/*
 * Reports whether an operation succeeded; implementations may throw JSONException.
 */
package app.steps

import org.json.JSONException

interface ResultCallback {
    @Throws(JSONException::class)
    fun onResult(success: Boolean)
}
