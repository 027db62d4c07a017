package stepcount.upload

import c00.l_2
import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface StepApi {

    @POST("updateUserStep")
    fun uploadSteps(@Body body: RequestBody): l_2<JsonObject>
}
