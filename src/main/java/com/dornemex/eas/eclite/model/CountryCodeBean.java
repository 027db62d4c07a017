package com.dornemex.eas.eclite.model;

import java.io.Serializable;

/** A country as the country picker returns it: its name and its dialling code (e.g. "86"). */
public class CountryCodeBean implements Serializable {
    public String name;
    public String code;

    public CountryCodeBean(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
