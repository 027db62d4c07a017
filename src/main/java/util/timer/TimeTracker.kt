/*
 * Measures elapsed wall-clock milliseconds per key. start records the time, and stop returns the
 * difference and drops the key, or -1 if the key was never started.
 */
package util.timer

/**
 * 计算耗时
 */
object TimeTracker {

    private val startTimes = HashMap<String, Long>()

    @JvmField
    var enabled = true

    fun start(key: String) {
        val time = System.currentTimeMillis()
        startTimes[key] = time
    }

    fun stop(key: String?): Long {
        val stopTime = System.currentTimeMillis()
        return startTimes[key]?.let {
            startTimes.remove(key)
            stopTime - it
        } ?: -1
    }


}
