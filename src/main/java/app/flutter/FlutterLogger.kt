/*
 * Forwards each message to Logger under one fixed tag.
 */
package app.flutter

import logging.Logger

object FlutterLogger {
    fun log(msg: String) {
        Logger.log("yzj_flutter_log", msg)
    }
}
