package com.galvonex.chatfile.model;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

/** The group's files as the move-folder picker shows them (see GroupFileViewModel). */
public class FolderSelectViewModel extends GroupFileViewModel {

    public static FolderSelectViewModel get(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(FolderSelectViewModel.class);
    }
}
