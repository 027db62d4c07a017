/*
 * Holds a token plus optional key info; @Keep preserves the names for reflection-based parsing.
 */
package com.galvonex.account.logout

import androidx.annotation.Keep

@Keep
data class CodeToken(
    val keyInfo: KeyInfo?,
    val token: String
) {
    @Keep
    class KeyInfo(val keyUpdateTime: String, val key: String)
}
