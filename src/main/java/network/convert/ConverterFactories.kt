package network.convert

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The body converter of the app's Retrofit clients: JSON through Gson.
 */
object ConverterFactories {
    fun create(): Converter.Factory = GsonConverterFactory.create()
}
