/*
 * Pairs a list of items with its page number, which defaults to 1.
 */
package contact.list.item

/**
 * 包含分页信息的数据列表
 */
class PagedItems(private var items: List<Any> = ArrayList(), private var page: Int = 1) {
    fun getItems() = items
    fun getPage() = page
}
