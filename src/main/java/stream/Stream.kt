package stream

import android.os.Handler
import android.os.Looper
import disposable.DisposableHandle
import java.util.concurrent.TimeUnit

/**
 * Small timed streams run on the main thread.
 */
object Stream {

    /** A stream that fires once after the delay. */
    fun timer(delay: Long, unit: TimeUnit) = Timer(unit.toMillis(delay))

    class Timer internal constructor(private val delayMillis: Long) {
        /** Runs the action on the main thread after the delay, unless disposed first. */
        fun subscribe(action: () -> Unit): DisposableHandle {
            val handler = Handler(Looper.getMainLooper())
            val runnable = Runnable { action() }
            handler.postDelayed(runnable, delayMillis)
            return DisposableHandle { handler.removeCallbacks(runnable) }
        }
    }
}
