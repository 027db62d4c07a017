package com.galvonex.chatfile.model;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

/** The group's files as the search of a group's files shows them (see GroupFileViewModel). */
public class GFSearchViewModel extends GroupFileViewModel {

    public static GFSearchViewModel get(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(GFSearchViewModel.class);
    }
}
