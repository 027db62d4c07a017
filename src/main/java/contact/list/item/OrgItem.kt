/*
 * Tree node that wraps a JobTitleOrgEntity and is keyed by its orgId.
 */
package contact.list.item

import com.galvonex.contact.jobtitle.entity.JobTitleOrgEntity

/**
 * 描述加载组织数据的类
 */
class OrgItem(value: JobTitleOrgEntity, parent: TreeNode<*>?): TreeNode<JobTitleOrgEntity>(value, parent){
    override fun getKey(): String  = getValue().orgId
}
