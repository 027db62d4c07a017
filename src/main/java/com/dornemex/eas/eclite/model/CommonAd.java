package com.dornemex.eas.eclite.model;

import java.io.Serializable;

/** An advert or banner: closeType 1 means once closed it stays closed. */
public class CommonAd implements Serializable {

    private static final long serialVersionUID = 1L;

    public String key;
    public String title;
    public String pictureUrl;
    public String detailUrl;
    public boolean canClose;
    public int closeType;
}
