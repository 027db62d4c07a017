package nv

import android.util.Log

/**
 * The app's usage-event log: each event goes to the system log under the tag "TraceEvent".
 */
object TraceEventLogger {
    fun trace(key: String, content: String?) {
        Log.i("TraceEvent", "$key: $content")
    }
}
