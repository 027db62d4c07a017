package com.galvonex.im.group.setting.ui;

/**
 * How many member cells one row of a group's member grid holds.
 */
public final class GridColumnHelper {

    private GridColumnHelper() {
    }

    public static int getColumnCount() {
        return 5;
    }
}
