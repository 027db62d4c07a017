/*
 * Adds a parent link and an optional child list so that selection cascades through a tree. select
 * marks the node and every descendant, then walks upward, selecting each parent whose children are
 * now all selected. deselect clears the node, each ancestor and every descendant. Subclasses
 * supply getKey.
 */
package contact.list.item

/**
 * 用来描述具备选择及树结构的类
 * 此类设置了最基本数据，非基础数据使用其子类
 */
abstract class TreeNode<T>(value: T, private var parent: TreeNode<*>?): SelectableItem<T>(value){
    abstract fun getKey(): String
    private var children: List<TreeNode<*>>? = null

    /**
     * 获取子项
     */
    fun getChildren() = children

    /**
     * 获取父节点
     */
    fun getParent() = parent

    /**
     * 设置子节点
     */
    fun setChildren(children: List<TreeNode<*>>?) {
        this.children = children
    }

    /**
     * 选择当前节点
     */
    fun select() {
        selectDescendants()
        updateParentSelection()
    }

    /**
     * 取消选择
     */
    fun deselect() {
        deselectAncestors()
        deselectDescendants()
    }

    /**
     * 选择所有子节点
     */
    private fun selectDescendants() {
        setSelected(true)
        getChildren()?.forEach {
            it.select()
        }
    }

    /**
     * 根据当前节点被选择的动作更新其父节点状态
     */
    private fun updateParentSelection() {
        if (getParent()?.isSelected() == false) {
            // 如果所有兄弟节点都被选择，则父节点也要被选择
            var allSelected = true
            // Example: parent P has children A and B, and B is already selected. Selecting A
            // leaves every sibling selected, so P is selected and the check repeats for P's
            // parent. An ExpandableTitleItem child is ignored, while a LoadMoreItem child keeps P
            // unselected.
            getParent()?.getChildren()?.reversed()?.forEach { siblings ->
                if(siblings is LoadMoreItem || (siblings !is ExpandableTitleItem && siblings.isSelected() == false)) {
                    allSelected = false
                    return@forEach
                }
            }

            if (allSelected) {
                getParent()?.setSelected(true)
                getParent()?.updateParentSelection()
            }
        }
    }

    /**
     * 取消选择所有子节点
     */
    private fun deselectDescendants() {
        setSelected(false)
        getChildren()?.forEach {
            it.deselectDescendants()
        }
    }

    /**
     * 取消选择所有父节点
     */
    private fun deselectAncestors() {
        setSelected(false)
        getParent()?.deselectAncestors()
    }
}
