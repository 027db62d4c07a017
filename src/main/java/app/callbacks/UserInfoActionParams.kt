/*
 * Wraps an optional PersonDetail, null by default, exposed through a getter.
 */
package app.callbacks

import com.dornemex.eas.eclite.model.PersonDetail

/**
 * 用户信息行为的参数
 * @param personDetail 用户信息类，可能为空
 */
data class UserInfoActionParams(private val personDetail: PersonDetail? = null) {

    fun getPersonDetail(): PersonDetail? = personDetail
}
