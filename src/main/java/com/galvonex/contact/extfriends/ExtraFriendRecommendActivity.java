package com.galvonex.contact.extfriends;

import com.galvonex.contact.RecommendFamousUsersActivity;

/** The recommendations of the contact tabs and the outside friends: the famous users' screen. */
public class ExtraFriendRecommendActivity extends RecommendFamousUsersActivity {
}
