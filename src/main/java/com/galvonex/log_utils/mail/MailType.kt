/*
 * Enumerates the mail provider kinds a caller can choose between.
 */
package com.galvonex.log_utils.mail

import androidx.annotation.Keep

@Keep
enum class MailType {
    QQ,
    WANGYI,
    OTHER
}
