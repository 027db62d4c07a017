package app.callbacks

import androidx.fragment.app.FragmentActivity

/**
 * 用户信息操作处理类，用于定制化替换用户信息页的行为处理
 */
interface UserInfoActionHandler {

    /**
     * 该操作是否可执行
     * @param userInfoActionParams 参数
     */
    fun isActionEnabled(userInfoActionParams: UserInfoActionParams): Boolean

    /**
     * 操作文本名称，需要返回展示的文本
     */
    fun getActionName(userInfoActionParams: UserInfoActionParams): String

    /**
     * 行为的处理方式，实现用户点击之后的处理行为
     */
    fun performAction(activity: FragmentActivity, param: UserInfoActionParams)
}
