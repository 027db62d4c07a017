/*
 * Tree node that wraps a JobTitleEntity and is keyed by its jobId. It has an arrow flag that is on
 * by default.
 */
package contact.list.item

import com.galvonex.contact.jobtitle.entity.JobTitleEntity

/**
 * 描述加载岗位数据的类
 */
class JobTitleItem(value: JobTitleEntity, private var showArrow: Boolean = true, parent: TreeNode<*>? = null)
    : TreeNode<JobTitleEntity>(value, parent){
    override fun getKey(): String = getValue().jobId

    fun isShowArrow() = showArrow
}
