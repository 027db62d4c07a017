package com.galvonex.checkin.data;

import java.io.Serializable;

/**
 * The server's answer to a field check-in made on the sign-out screen: the record it keeps.
 */
public class DAttendNetWrapBean implements Serializable {
    private final DASignFinalData record;

    public DAttendNetWrapBean(DASignFinalData record) {
        this.record = record;
    }

    public DASignFinalData getRecord() {
        return record;
    }
}
