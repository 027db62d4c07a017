package network.json

import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The call adapter of the app's Retrofit clients: each call as an RxJava Observable.
 */
object JsonConverters {
    fun create(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()
}
