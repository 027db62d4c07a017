/*
 * Tree node that wraps a PersonDetail and is keyed by its id.
 */
package contact.list.item

import com.dornemex.eas.eclite.model.PersonDetail

/**
 * 用来绑定人员信息的数据类，用作具体的人员信息展示等
 */
class PersonItem(value: PersonDetail, parent: TreeNode<*>?): TreeNode<PersonDetail>(value, parent) {
    override fun getKey(): String = getValue().id
}
