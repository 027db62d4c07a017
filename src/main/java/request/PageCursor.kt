package request

/**
 * Where the next page of a paged list starts: the id and join time of an item of the last page.
 */
data class PageCursor(val id: String?, val lastJoinTime: Long)
