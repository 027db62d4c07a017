package com.galvonex.domain;

import java.io.Serializable;

/** The company's watermark settings as the server answers them; the callers only decode it. */
public class WaterMarkInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
