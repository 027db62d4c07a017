package app.callbacks

import androidx.fragment.app.FragmentActivity

/**
 * 用于主界面 onCreate 中的一些初始化
 */
interface HomeCreatedListener {

    /**
     * 处理首页进入数据，在  [FragmentActivity.onCreate] 时执行
     */
    fun parseHomeCreated(activity: FragmentActivity)
}
