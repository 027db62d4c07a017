/*
 * Callback for an item moving from one position to another, returning a Boolean.
 */
package app.recycler

interface ItemMoveListener {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
}
