/*
 * Tree node whose value is its title, with optional content text and a mutable expanded flag.
 * TreeNode's parent-selection check skips these nodes.
 */
package contact.list.item

/**
 * 可展开标题
 */
class ExpandableTitleItem(
    private val title: String, private val content: String = ""
        , private var expanded: Boolean = false, parent: TreeNode<*>? = null
): TreeNode<String>(title, parent) {
    override fun getKey(): String = ""

    fun getContent(): String {
        return content
    }

    fun getTitle() = title

    fun isExpanded() = expanded

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }
}
