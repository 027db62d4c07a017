package com.galvonex.checkin.domain;

import java.io.Serializable;

/**
 * A check-in point of a sign group: the place (name, address, position), the name staff see
 * (positionNameRemark), the radius in metres within which a check-in counts, and the working day:
 * clock-in from startWorkBegin to startWorkEnd and clock-out from endWorkBegin to endWorkEnd
 * (HH:mm), with 2 or 4 clock-ins a day (clockInSectionTimes). id is null until the server keeps it.
 */
public class CheckPointInfo implements Serializable {
    public String id;
    public String positionName;
    public String positionNameRemark;
    public String address;
    public double lat;
    public double lng;
    public int offset = 300;
    public String startWorkBegin = "09:00";
    public String startWorkEnd = "12:00";
    public String endWorkBegin = "13:00";
    public String endWorkEnd = "18:00";
    public int clockInSectionTimes = 2;
}
