package com.galvonex.chatfile.model;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

/** The group's files as a folder page of a group's files shows them (see GroupFileViewModel). */
public class FolderDetailViewModel extends GroupFileViewModel {

    public static FolderDetailViewModel get(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(FolderDetailViewModel.class);
    }
}
