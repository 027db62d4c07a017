/*
 * Builds the signed JSON body for step uploads. Each record becomes an object in a list, which is
 * sent with a fixed cmpid of 1 and an MD5 sign over the list text plus a fixed suffix.
 */
package stepcount.upload

import app.step.StepDataEntity
import com.galvonex.stepcount_yzj.func.DateUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object StepRequestBuilder {

    private fun toStepJson(stepData: StepDataEntity, openId: String): JSONObject {
        val stepJson = JSONObject()
        try {
            stepJson.put("step", stepData.step)
            stepJson.put("date", DateUtils.formatTime(stepData.dateTime))
            stepJson.put("currSensorOffset", stepData.currSensorOffset)
            stepJson.put("openid", openId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return stepJson
    }


    @Throws(NoSuchAlgorithmException::class)
    fun buildRequestBody(userId: String, stepDataList: List<StepDataEntity>, networkId: String): RequestBody {

        val jsonArray = JSONArray()
        stepDataList.forEach {
            // userId fills the openid field of every record; an empty list gives the array [] and
            // is still signed.
            jsonArray.put(toStepJson(it, userId))
        }
        val object2 = JSONObject()
        try {
            object2.put("list", jsonArray)
            object2.put("cmpid", 1)
            object2.put("sign", md5(jsonArray.toString() + "SIGN_SALT_PLACEHOLDER"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody = object2.toString().toRequestBody("application/json".toMediaTypeOrNull())
        return requestBody
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun md5(srcString: String): String {
        val messaDigest = MessageDigest.getInstance("MD5")
        messaDigest.update(srcString.toByteArray(Charset.forName("UTF8")))
        // digest(input) feeds the bytes again before finishing, so the hash covers the string's
        // UTF-8 bytes twice; for example, "ab" is hashed as "abab".
        val messageDigest = messaDigest.digest(srcString.toByteArray())
        // BigInteger(1, …) reads the digest as positive and %032x pads with leading zeros, so the
        // result is always 32 lowercase hex digits.
        return "%032x".format(BigInteger(1, messageDigest))
    }
}
