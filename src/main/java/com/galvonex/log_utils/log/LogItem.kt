/*
 * Immutable pair of a log message and its integer type code.
 */
package com.galvonex.log_utils.log

data class LogItem(val msg: String, val type: Int)
