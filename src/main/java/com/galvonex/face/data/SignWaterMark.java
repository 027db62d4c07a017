package com.galvonex.face.data;

import java.io.Serializable;

/**
 * The lines stamped on a face sign-in photo: who, where and when.
 */
public class SignWaterMark implements Serializable {
    public String name;
    public String address;
    public long time;
}
