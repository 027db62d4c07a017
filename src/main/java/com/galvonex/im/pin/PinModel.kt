package com.galvonex.im.pin

import com.dornemex.eas.eclite.model.RecMessageItem

/**
 * One pinned message of a chat. footer marks the closing row of the list instead of a message.
 */
data class PinModel @JvmOverloads constructor(
    @JvmField val bizMsgInfo: RecMessageItem,
    @JvmField val footer: Boolean = false
) {
    /** The key of the pin in selections and expand states: its message id. */
    val key: String
        get() = bizMsgInfo.msgId ?: ""
}
