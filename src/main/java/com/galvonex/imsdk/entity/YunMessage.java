package com.galvonex.imsdk.entity;

import com.dornemex.eas.eclite.model.RecMessageItem;

/**
 * A message as the IM layer's answers carry it: the app's chat message.
 */
public class YunMessage extends RecMessageItem {
    private static final long serialVersionUID = 1L;
}
