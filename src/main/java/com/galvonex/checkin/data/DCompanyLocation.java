package com.galvonex.checkin.data;

import java.io.Serializable;

/**
 * A company check-in area handed to the place picker: its centre and radius in metres.
 */
public class DCompanyLocation implements Serializable {
    public double lat;
    public double lon;
    public double radius;
}
