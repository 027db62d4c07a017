package com.galvonex.contact.extfriends;

import android.os.Bundle;

import com.galvonex.contact.RecommendFamousUsersActivity;

/** The recommendations of the contact tabs and the outside friends: the famous users' screen. */
public class ExtraFriendRecommendActivity extends RecommendFamousUsersActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // opened from a contact tab or the outside friends: the next step goes to the outside friends
        getIntent().putExtra("intent_from_xtcolleaguef_fragment", true);
        super.onCreate(savedInstanceState);
    }
}
