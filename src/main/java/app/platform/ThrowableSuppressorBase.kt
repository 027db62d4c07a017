package app.platform

import kotlin.random.Random

/**
 * Base of the platform helpers: suppressed exceptions are attached through reflection, where the
 * platform has Throwable.addSuppressed, and the default Random is the Kotlin one.
 */
open class ThrowableSuppressorBase {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        runCatching {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java).invoke(cause, exception)
        }
    }

    open fun createRandom(): Random = Random.Default
}
