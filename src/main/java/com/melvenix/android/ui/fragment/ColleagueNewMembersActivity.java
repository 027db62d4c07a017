/*
 * Lists newly joined colleagues from NewMemberManager and lets the user mark them all as greeted.
 * onCreate binds an empty list to the adapter and calls loadMembers, whose callback swaps the
 * fetched members into the adapter. The title bar's right button and finish both set greeted to 1
 * on each member and save it through PersonDao in an AsyncTaskRunner task. The right button also
 * empties the list and saves NewMemberManager's latestTime. Leaving the screen through finish or
 * onDestroy disables NewMemberManager.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.web.ui.LightAppUIHelper;

import java.util.ArrayList;
import java.util.List;

import task.AsyncTaskRunner;
import task.AsyncTaskRunner.TaskCallback;

import app.util.ActivityLauncher;

import store.AccountManager;

import app.widget.NewMembersAdapter;

import account.AccountInfo;

import ub.NewMemberManager;

public class ColleagueNewMembersActivity extends SwipeBackActivity {
    private NewMembersAdapter adapter;
    private ListView listView;
    private TextView reportView;
    private List<PersonDetail> members;
    /**
     * App id and query string passed to LightAppUIHelper.goToAppUrl when the report text is
     * tapped.
     */
    private final String appId = "10171";
    private final String sourceParam = "source=newbie";

    @Override
    public void finish() {
        AsyncTaskRunner.execute(null, new TaskCallback<Object>() {
            List<PersonDetail> greetedMembers = new ArrayList<PersonDetail>();

            @Override
            public void onSuccess(Object obj) {
            }

            @Override
            public void onFailure(Object obj, AbsException e) {
            }

            @Override
            public void onExecute(Object obj) throws AbsException {
                // The members are copied into the task's own list first; the null check covers a
                // load that produced null.
                if (members != null)
                    greetedMembers.addAll(members);

                for (PersonDetail greet : greetedMembers) {
                    greet.greeted = 1;
                    PersonDao.getInstance().save(greet, false);
                }
            }
        });

        NewMemberManager.getInstance().setEnabled(false);

        super.finish();
    }

    @Override
    protected void configTitleBar() {
        super.configTitleBar();
        getTitleBar().setTopTitle(R.string.ext_280);
        getTitleBar().setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleBar().setRightBtnText(getString(R.string.ext_281));
        getTitleBar().setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when there is no one to mark.
                if (members == null || members.isEmpty())
                    return;
                //标记成功入库
                final List<PersonDetail> toGreet = new ArrayList<PersonDetail>(members);
                AsyncTaskRunner.execute(null, new TaskCallback<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Clearing empties the list in place, so a later finish copies an empty
                        // list and saves nothing again. The adapter is refreshed afterwards.
                        if (members != null)
                            members.clear();
                        if (adapter != null)
                            adapter.notifyDataSetChanged();

                        // latestTime is saved only when positive, under the id read from the
                        // switch_company_current account entry.
                        if (NewMemberManager.getInstance().latestTime > 0) {
                            String userId = AccountManager.getInstance().getString("switch_company_current");
                            AccountInfo.saveTime(userId, NewMemberManager.getInstance().latestTime);
                        }
                    }

                    @Override
                    public void onFailure(Object obj, AbsException e) {
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onExecute(Object obj) throws AbsException {
                        for (PersonDetail greet : toGreet) {
                            greet.greeted = 1;
                            PersonDao.getInstance().save(greet, false);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xt_nav_org_last);
        initActionBar(this);
        // Starts with an empty list so the adapter and the click handlers have a non-null list
        // before loading completes.
        members = new ArrayList<PersonDetail>();
        adapter = new NewMembersAdapter(this, members);

        listView = (ListView) findViewById(R.id.org_last_listview);
        reportView = (TextView) findViewById(R.id.tv_newmember_report);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Item positions include list header views, so the header count is subtracted to
                // index into members.
                ActivityLauncher.openPersonDetail(ColleagueNewMembersActivity.this, members.get(pos - listView.getHeaderViewsCount()));
            }
        });
        listView.setAdapter(adapter);

        loadMembers();
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LightAppUIHelper.goToAppUrl(ColleagueNewMembersActivity.this, appId, sourceParam);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disabled here too, so NewMemberManager is also switched off when the activity is
        // destroyed without passing through finish.
        NewMemberManager.getInstance().setEnabled(false);
        super.onDestroy();
    }

    /**
     * Opens a chat with the person. It passes the id, the person object, the name, the hasOpened
     * flag and an isFromNewMembers marker. CLEAR_TOP closes any activities above an existing
     * ChatActivity in the task instead of stacking a new one.
     */
    public void openChat(PersonDetail person) {
        Intent intent = new Intent();
        intent.putExtra("isFromNewMembers", true);
        intent.putExtra("userId", person.id);
        intent.putExtra("header", person);
        intent.putExtra("title", person.name);
        intent.putExtra("hasOpened", person.hasOpened);
        intent.setClass(this, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void loadMembers() {
        // onExecute stores the fetched members in the callback's loaded field, and onSuccess
        // replaces members with it, so the click handlers and the title bar button then work on
        // the fetched list. A null result leaves members null.
        AsyncTaskRunner.execute(null, new TaskCallback<Object>() {
            List<PersonDetail> loaded;

            @Override
            public void onSuccess(Object obj) {
                if (adapter != null) {
                    members = loaded;
                    // The report text becomes visible only when at least one member arrived;
                    // otherwise it keeps its layout visibility.
                    if (members != null && members.size() > 0) {
                        reportView.setVisibility(View.VISIBLE);
                    }
                    adapter.setData(members);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object obj, AbsException e) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onExecute(Object obj) throws AbsException {
                if (loaded != null) {
                    loaded.clear();
                }
                loaded = NewMemberManager.getInstance().getNewMembers();
            }
        });
    }
}
