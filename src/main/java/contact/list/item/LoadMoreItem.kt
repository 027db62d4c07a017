/*
 * Tree node for a load-more row. It holds a page number (default 1), text taken from a string
 * resource, and a loading flag. Any LoadMoreItem sibling stops TreeNode from selecting the parent
 * automatically.
 */
package contact.list.item

import app.res5.StringRes
import app.util.ResourceUtils

/**
 * 加载更多
 */
class LoadMoreItem(private val page: Int = 1, private val loadMoreText: String = ResourceUtils.getStringRes(StringRes.contact_list_load_more), parent: TreeNode<*>? = null): TreeNode<String>(loadMoreText, parent) {
    override fun getKey(): String = ""
    fun getLoadMoreText() = loadMoreText
    fun getPage() = page
    private var loading = false

    fun isLoading() = loading
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }
}
