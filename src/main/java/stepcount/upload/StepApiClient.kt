/*
 * Builds the Retrofit service for step uploads against the chat host, using an OkHttp client with
 * body logging and fixed connect, read and write timeouts.
 */
package stepcount.upload

import network.NetworkManager
import network.convert.ConverterFactories
import network.json.JsonConverters
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object StepApiClient {

    private fun createHttpClient(): OkHttpClient {
        //添加一个log拦截器,打印所有的log
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // 可以设置请求过滤的水平,body,basic,headers
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        //设置连接和超时时间
        return OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(httpLoggingInterceptor)
            .build()
    }

    /**
     * Each call builds a new OkHttp client and Retrofit instance; Retrofit requires the host to
     * end with a slash, since updateUserStep is resolved relative to it.
     */
    fun createApi(): StepApi {
        return Retrofit.Builder()
            .baseUrl(NetworkManager.instance.getChatHost())
            .client(createHttpClient())
            .addCallAdapterFactory(JsonConverters.create())
            .addConverterFactory(ConverterFactories.create())
            .build()
            .create(StepApi::class.java)
    }
}
