/*
 * Adds selected, visible and enabled flags to a held value. An item starts unselected, visible and
 * enabled. The setters have no side effects, and TreeNode builds cascading selection on top of
 * setSelected.
 */
package contact.list.item

/**
 * 用来描述条目是否选中的类
 */
open class SelectableItem<T>(value: T) : ValueHolder<T>(value) {
    /**
     * 是否选择
     */
    private var selected = false
    /**
     * 是否显示
     */
    private var visible = true
    /**
     * 是否启用
     */
    private var enabled = true

    fun isSelected() = selected

    fun isVisible() = visible

    fun isEnabled() = enabled

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
