package com.galvonex.group.abs;

import android.content.Context;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

/** The plain member picker's rows, starting from the given selection (or none). */
public class NormalSelectedGroupMemberAdapter extends AbsSelectGroupMemberAdapter {

    public NormalSelectedGroupMemberAdapter(Context context, List<PersonDetail> data) {
        this(context, data, null);
    }

    public NormalSelectedGroupMemberAdapter(Context context, List<PersonDetail> data, List<PersonDetail> selected) {
        super(context, data, selected);
    }
}
