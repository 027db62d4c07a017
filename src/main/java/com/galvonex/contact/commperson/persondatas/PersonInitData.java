package com.galvonex.contact.commperson.persondatas;

import java.io.Serializable;

/**
 * What a person list page starts from, handed over in the "intent_from_data" extra: the people
 * themselves, or the cooperative space whose people are to be fetched.
 */
public class PersonInitData implements Serializable {
    private static final long serialVersionUID = 1L;

    private Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
