package com.galvonex.group.look;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.galvonex.group.abs.AbsGroupMemberViewModel;

/** The members of a group to look at, kept for the screen across configuration changes. */
public class LookMemberViewModel extends AbsGroupMemberViewModel {

    public LookMemberViewModel(@NonNull Application application) {
        super(application);
    }

    public static LookMemberViewModel of(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(LookMemberViewModel.class);
    }
}
