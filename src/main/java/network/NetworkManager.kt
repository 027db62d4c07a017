package network

import com.dornemex.eas.eclite.support.net.NetworkClient

/**
 * The hosts that the app's Retrofit clients talk to.
 */
class NetworkManager private constructor() {

    /**
     * The chat/step service root, ending with "/" as Retrofit's base URL needs; it lives on the
     * app's one server.
     */
    fun getChatHost(): String = NetworkClient.getBaseUrl()

    companion object {
        @JvmStatic
        val instance: NetworkManager by lazy { NetworkManager() }
    }
}
