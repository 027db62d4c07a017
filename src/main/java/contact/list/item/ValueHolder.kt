/*
 * Equality and hashing use only the held value and ignore the subclass type and selection flags. A
 * null value equals nothing and hashes to 0.
 */
package contact.list.item

/**
 * 持有值的引用类，所有定义的item都需要继承此类
 */
open class ValueHolder<T>(private var value: T) {
    fun getValue() = value

    override fun equals(other: Any?): Boolean {
        var equals = false

        if (other is ValueHolder<*> && value != null) {
            equals = value == other.value
        }
        return equals
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
