package com.galvonex.group.look;

import android.content.Context;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.group.abs.AbsGroupMemberAdapter;

import java.util.List;

/** The members of a group to look at: rows without check marks. */
public class LookGroupMemberAdapter extends AbsGroupMemberAdapter {

    public LookGroupMemberAdapter(Context context, List<PersonDetail> data) {
        super(context, data);
    }
}
