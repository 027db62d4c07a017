/*
 * Lets operations expose an optional result string and signal completion.
 */
package app.jsbridge

interface ResultCallback {
    fun getResult():String?
    fun complete()
}
