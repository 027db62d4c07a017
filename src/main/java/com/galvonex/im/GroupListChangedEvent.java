package com.galvonex.im;

/**
 * The chats of the message list changed.
 */
public class GroupListChangedEvent {
}
