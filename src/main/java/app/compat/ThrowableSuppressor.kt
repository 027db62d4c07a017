/*
 * Attaches a suppressed exception to a cause, using the platform's own addSuppressed when the
 * reflected SDK level allows it and the base class otherwise.
 */
package app.compat

import app.platform.ThrowableSuppressorBase

open class ThrowableSuppressor : ThrowableSuppressorBase() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object SdkVersion {
        @JvmField
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()
            ?.takeIf { it > 0 }
    }

    private fun isSdkAtLeast(version: Int): Boolean {
        // A level that cannot be read counts as new enough, so off Android the native call is
        // used; level 18 fails the check for 19 and falls back.
        return SdkVersion.sdkInt == null || SdkVersion.sdkInt >= version
    }
}
