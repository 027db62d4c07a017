/*
 * Retrofit interface that posts a prepared request body to updateUserStep and emits the JSON reply
 * as an Observable.
 */
package stepcount.upload

import io.reactivex.Observable
import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface StepApi {

    @POST("updateUserStep")
    fun uploadSteps(@Body body: RequestBody): Observable<JsonObject>
}
