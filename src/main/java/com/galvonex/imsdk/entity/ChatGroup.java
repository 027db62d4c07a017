package com.galvonex.imsdk.entity;

import com.dornemex.eas.eclite.model.Group;

/**
 * A chat as the IM layer's group list answers it: the app's chat.
 */
public class ChatGroup extends Group {
    private static final long serialVersionUID = 1L;
}
