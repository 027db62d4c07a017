package com.galvonex.chatfile.data.event;

/**
 * A change of a group's files told to its open pages: 100 files moved or a folder made, 101 files
 * removed, 102 a listing arrived or the selection changed.
 */
public class GFEvent {
    public final int notifyType;

    public GFEvent(int notifyType) {
        this.notifyType = notifyType;
    }
}
