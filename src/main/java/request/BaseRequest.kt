package request

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Runs a helper's work one piece at a time on its own named thread, so the lists it keeps are
 * only ever changed from that thread. The thread ends when it has been idle for a while (a new
 * piece of work starts another), so a helper that is dropped leaves none behind.
 */
abstract class BaseRequest(threadName: String) {
    private val executor = ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, LinkedBlockingQueue(), ThreadFactory { Thread(it, threadName) })

    /**
     * Queues the work; it gets the tag it was posted with.
     */
    protected fun postRequest(tag: String, work: (String) -> Unit) {
        executor.execute { work(tag) }
    }
}
