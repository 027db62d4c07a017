package lightapp.shortcut

import com.galvonex.log_utils.log.FileUtils
import locator.ServiceLocator
import storage.MmkvStore

object LoginPrefs {

    /**
     * Runs once, on first access, so MmkvStore is initialized before any get or put here.
     */
    init {
        MmkvStore.initialize(
            FileUtils.getDefaultMMKVDir(ServiceLocator.getInstance().applicationContext)
        )
    }

    fun isLogin(): Boolean {
        return MmkvStore.getBoolean("nbg.isLogin", false)
    }

    fun setLogin(isLogin: Boolean) {
        MmkvStore.putBoolean("nbg.isLogin", isLogin)
    }
}
