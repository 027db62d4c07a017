package disposable

/**
 * Stops something that was started (a timer, a subscription).
 */
fun interface DisposableHandle {
    fun dispose()
}
