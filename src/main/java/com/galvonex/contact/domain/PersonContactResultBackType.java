package com.galvonex.contact.domain;

import java.io.Serializable;

/**
 * How the person picker hands its selection back, set by its opener in the
 * "personcontactselect_needresult_type" extra: needPersonListBack asks for the picked people as a
 * list in the result (ObjectHolder), rather than the picker going on to a chat.
 */
public class PersonContactResultBackType implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean needPersonListBack;

    public boolean isNeedPersonListBack() {
        return needPersonListBack;
    }

    public void setNeedPersonListBack(boolean needPersonListBack) {
        this.needPersonListBack = needPersonListBack;
    }
}
