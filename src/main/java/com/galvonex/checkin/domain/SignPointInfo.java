package com.galvonex.checkin.domain;

import java.io.Serializable;

/**
 * A check-in point that the sign group already has, as the point editor gets it from the group:
 * its id, name and position.
 */
public class SignPointInfo implements Serializable {
    public String id;
    public String positionName;
    public double lat;
    public double lng;
}
