/*
 * Tree node with a null value, no parent and an empty key. ValueHolder.equals never matches it.
 */
package contact.list.item

/**
 * 用作占位数据的类
 */
class PlaceholderItem() : TreeNode<String?>(null, null) {
    override fun getKey(): String = ""
}
