/*
 * Supplies the Random to use: PlatformRandom on SDK N or later, or when the SDK level cannot be
 * read, and otherwise whatever the superclass creates. The level is read once, when the nested
 * object is first used.
 */
package app.random

import android.os.Build
import app.compat.ThrowableSuppressor
import app.platform.PlatformRandom
import kotlin.jvm.JvmField
import kotlin.random.Random

open class SafeRandomProvider : ThrowableSuppressor() {

    override fun createRandom(): Random {
        return if (isSdkAtLeast(Build.VERSION_CODES.N)) PlatformRandom() else super.createRandom()
    }

    /**
     * The SDK version is null when it cannot be read; the platform random is used then.
     */
    private fun isSdkAtLeast(sdk: Int): Boolean {
        // A zero or negative SDK_INT is turned into null, so it also selects the platform random.
        return BuildVersion.sdkInt == null || BuildVersion.sdkInt >= sdk
    }

    private object BuildVersion {
        // Read by reflection so that no Android class has to be present; only positive values count.
        @JvmField
        val sdkInt: Int? =
            try {
                val version = Class.forName("android.os.Build\$VERSION");
                val field = version.getField("SDK_INT")
                val value = field[null]
                value as? Int
            } catch (ignored: Throwable) {
                // Any failure, such as a missing class or field, ends here.
                null
            }?.takeIf { it > 0 }
    }
}
