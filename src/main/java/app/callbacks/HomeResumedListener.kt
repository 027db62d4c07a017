package app.callbacks

import androidx.fragment.app.FragmentActivity

/**
 * 用于主界面 onResume 中的一些初始化
 */
interface HomeResumedListener {

    /**
     * 处理首页进入数据，在  [FragmentActivity.onResume] 时执行
     */
    fun parseHomeResumed(activity: FragmentActivity)
}
