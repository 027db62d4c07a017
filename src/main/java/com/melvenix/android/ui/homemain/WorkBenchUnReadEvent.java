package com.melvenix.android.ui.homemain;

/**
 * The workbench's unread count changed.
 */
public class WorkBenchUnReadEvent {
    public int mUnReadCount;

    public WorkBenchUnReadEvent(int unReadCount) {
        mUnReadCount = unReadCount;
    }
}
