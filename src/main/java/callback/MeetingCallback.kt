package callback

/**
 * Told of changes to the current meeting's settings.
 */
interface MeetingCallback {
    fun onTitleChanged(title: String?)

    /** Does nothing for each change: override the ones you need. */
    open class Adapter : MeetingCallback {
        override fun onTitleChanged(title: String?) {
        }
    }
}
