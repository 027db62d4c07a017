package request

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs a helper's work one piece at a time on its own named thread, so the lists it keeps are
 * only ever changed from that thread.
 */
abstract class BaseRequest(threadName: String) {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, threadName) }

    /**
     * Queues the work; it gets the tag it was posted with.
     */
    protected fun postRequest(tag: String, work: (String) -> Unit) {
        executor.execute { work(tag) }
    }
}
