/*
 * Hosts an invitation screen whose container shows one of two fragments: a local-contact invite
 * list or an external-friend invite list. onCreate sets the layout, sets up the action bar and
 * then calls showInviteFragment. That method picks the starting fragment and title-bar mode from
 * ActivityLauncher.isExtFriendInviteOnly and UserPrefs.isPersonalSpace. initTitleBar turns on a
 * two-button switcher in the title bar, and its click handlers restyle both buttons and swap the
 * fragment. Every switch builds a fresh fragment instance and a fresh transaction, stored in the
 * shared fragmentTransaction field.
 */
package com.galvonex.contact;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.util.ActivityLauncher;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.InviteLocalContactFragment;
import com.nbg.melvenix.client.R;
import com.galvonex.ui.fragment.InviteExtfriendFragment;

/**
 * 邀请联系人页面（包括，同事和外部友人）
 */
public class CommonInviteActivity extends SwipeBackActivity {
    /**
     * Holds the most recent fragment of each kind; each switch overwrites the field with a new
     * instance rather than reusing the old one.
     */
    private InviteLocalContactFragment localContactFragment;
    private InviteExtfriendFragment extfriendFragment;
    /**
     * Holds only the latest transaction; a new one is begun for every replace because a committed
     * transaction cannot be committed again.
     */
    FragmentTransaction fragmentTransaction;

    private void showInviteFragment() {
        if (ActivityLauncher.isExtFriendInviteOnly() || UserPrefs.isPersonalSpace()) {
            // This branch replaces the two-tab switcher that initTitleBar enables with a single
            // plain title.
            titleBar.getTopTitleView().setVisibility(View.VISIBLE);
            titleBar.setCommmonInviteTitleVisible(View.GONE);
            titleBar.setTopTitle(getResources().getString(R.string.extraFriend));
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            extfriendFragment = new InviteExtfriendFragment();
            fragmentTransaction.replace(R.id.fragment_container,
                    extfriendFragment);
            // commitAllowingStateLoss avoids an exception if the activity state was already saved,
            // at the cost that this replacement can be lost when the activity is restored.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            titleBar.getTopTitleView().setVisibility(View.GONE);
            titleBar.setCommmonInviteTitleVisible(View.VISIBLE);
            titleBar.setTopTitle(getResources().getString(
                    R.string.act_titlebar_btn_commoninvite_colleague_text));
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            localContactFragment = new InviteLocalContactFragment();
            fragmentTransaction.replace(R.id.fragment_container,
                    localContactFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.getTopTitleView().setVisibility(View.GONE);
        titleBar.setCommmonInviteTitleVisible(View.VISIBLE);
        // Neither handler checks which tab is active, so tapping the current tab again still
        // replaces its fragment with a new instance, dropping whatever the old one held.
        titleBar.getInviteColleagueBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tapped button gets the selected background and fc6 text, the other a
                // transparent background and fc1; the external-friend side uses the right-hand
                // variant of the selected drawable.
                titleBar.getInviteColleagueBtn().setBackgroundResource(
                        R.drawable.bg_title_invite_btn_selected);
                titleBar.getInviteExtfriendBtn().setBackgroundResource(
                        R.color.transparent);
                titleBar.getInviteColleagueBtn().setTextColor(
                        getResources().getColor(R.color.fc6));
                titleBar.getInviteExtfriendBtn().setTextColor(
                        getResources().getColor(R.color.fc1));

                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                localContactFragment = new InviteLocalContactFragment();
                fragmentTransaction.replace(R.id.fragment_container,
                        localContactFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        titleBar.getInviteExtfriendBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                titleBar.getInviteColleagueBtn().setBackgroundResource(
                        R.color.transparent);
                titleBar.getInviteExtfriendBtn().setBackgroundResource(
                        R.drawable.bg_title_invite_btn_selected_right);
                titleBar.getInviteColleagueBtn().setTextColor(
                        getResources().getColor(R.color.fc1));
                titleBar.getInviteExtfriendBtn().setTextColor(
                        getResources().getColor(R.color.fc6));

                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                extfriendFragment = new InviteExtfriendFragment();
                fragmentTransaction.replace(R.id.fragment_container,
                        extfriendFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_commoninvite_main);
        initActionBar(this);
        showInviteFragment();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so this activity contributes no option menu
        // entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
