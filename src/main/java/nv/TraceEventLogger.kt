package nv

import android.util.Log

/**
 * The app's usage-event log: each event goes to the system log under the tag "TraceEvent", and the
 * latest ones are kept in memory.
 */
object TraceEventLogger {
    private const val MAX_KEPT = 100
    private val kept = ArrayDeque<Pair<String, String>>()

    @Synchronized
    fun trace(key: String, content: String?) {
        Log.i("TraceEvent", "$key: $content")
        kept.addLast(key to (content ?: ""))
        if (kept.size > MAX_KEPT) {
            kept.removeFirst()
        }
    }

    @Synchronized
    fun recent(): List<Pair<String, String>> = kept.toList()
}
