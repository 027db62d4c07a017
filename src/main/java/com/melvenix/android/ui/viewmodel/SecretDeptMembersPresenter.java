/*
 * Holds the member list of a secret department. start reads member ids from the intent, looks up
 * their PersonDetail records through PersonDao inside AsyncTaskRunner, sorts them and shows them.
 * `members` is the working list, shown whenever the search text is empty. Request code 11 replaces `members` with a list taken
 * from ObjectHolder, and removeMember drops one entry by id. setView must be called before start,
 * because `view` is used without a null check.
 */
package com.melvenix.android.ui.viewmodel;

import android.content.Context;
import android.content.Intent;

import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.PersonDetail;

import event.MemberRemoveEvent;
import task.AsyncTaskRunner;
import app.util.ObjectHolder;
import app.util.PinyinUtils;
import util.StringUtils2;
import util.ToastUtils;
import views.SecretDeptView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SecretDeptMembersPresenter implements SecretDeptMembersView {
    private Context context;
    private SecretDeptView view;
    private List<PersonDetail> members;
    private List<PersonDetail> selectedMembers;
    private Intent intent;
    /**
     * Null when the intent is null or has no such extra; in that case loadMembers does nothing.
     */
    private List<String> memberIds;

    public SecretDeptMembersPresenter(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    private void initData() {
        if (intent != null) {
            memberIds = intent.getStringArrayListExtra("intent_secretdept_members_ids");
        }
        // Every call to start creates both lists anew, so members loaded earlier are discarded.
        members = new ArrayList<>();
        selectedMembers = new ArrayList<>();
    }

    private void loadMembers(List<String> memberIds) {
        if (memberIds != null && memberIds.size() > 0) {
            AsyncTaskRunner.execute(context, new AsyncTaskRunner.TaskCallback<Object>() {
                List<PersonDetail> result;

                @Override
                public void onExecute(Object data) throws AbsException {
                    List<String> ids = memberIds;
                    result = PersonDao.getInstance().getPersonsByIds(ids, false);
                    if (result != null) {
                        // sortMembers sorts `result` in place and returns the same list, which is
                        // then copied into `members`.
                        members.addAll(sortMembers(result));
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    // `members` was created in initData, so this check always passes after start.
                    if (members != null) {
                        view.showMembers(members);
                        selectedMembers.addAll(members);
                    }
                }

                @Override
                public void onFailure(Object data, AbsException exception) {
                    ToastUtils.showToast(context, exception.getMessage());
                }
            });
        }
    }

    private List<PersonDetail> filterMembers(String s) {
        List<PersonDetail> filter = new ArrayList<>();
        if (members != null && members.size() > 0) {
            for (PersonDetail member : members) {
                // Matching is a case-sensitive substring test on name, then pinyin, then default
                // phone. `continue` stops a member that matches more than one field from being
                // added twice. For example, "138" matches a phone of "13800000000".
                if (member.name != null && member.name.indexOf(s) >= 0) {
                    filter.add(member);
                    continue;
                }
                if (member.pinyin != null && member.pinyin.indexOf(s) >= 0) {
                    filter.add(member);
                    continue;
                }
                if (member.defaultPhone != null && member.defaultPhone.indexOf(s) >= 0) {
                    filter.add(member);
                }
            }
        }
        return filter;
    }

    /**
     * Sets each person's sort letter and sorts the list by pinyin, with "#" entries last.
     */
    private List<PersonDetail> sortMembers(List<PersonDetail> personDetails) {
        // The passed list is reordered in place: it is copied, cleared, refilled with sort letters
        // set, then sorted and returned. Callers therefore see their own list changed.
        if (personDetails != null && personDetails.size() > 0) {
            List<PersonDetail> tmp = new ArrayList<>();
            tmp.addAll(personDetails);
            personDetails.clear();
            for (PersonDetail person : tmp) {
                if (person.pinyin != null && person.pinyin.length() > 0) {
                    // The sort letter is the first character of the pinyin in upper case. For
                    // example, "zhangsan" gives "Z", while "1abc" gives "#" because "1" is not A
                    // to Z.
                    String firstName = person.pinyin.substring(0, 1)
                            .toUpperCase();
                    if (firstName.matches("[A-Z]")) {
                        person.sortLetter = firstName;
                    } else {
                        person.sortLetter = "#";
                    }
                } else {
                    if (!StringUtils2.isBlank(person.name)) {
                        // A person without pinyin gets pinyin computed from the name only to find
                        // the letter. It is not stored here; the comparator below fills it in when
                        // needed.
                        String pinyin = PinyinUtils.getPinyin(person.name);
                        String firstName = pinyin.substring(0, 1).toUpperCase();
                        if (firstName.matches("[A-Z]")) {
                            person.sortLetter = firstName;
                        } else {
                            person.sortLetter = "#";
                        }
                    } else {
                        person.sortLetter = "#";
                    }
                }
                personDetails.add(person);
            }
            Collections.sort(personDetails, new Comparator<PersonDetail>() {
                @Override
                public int compare(PersonDetail lhs, PersonDetail rhs) {
                    // Entries with "#" sort after the rest. Other entries compare by lower-cased
                    // pinyin, and blank pinyin is filled from the name on the person itself during
                    // the comparison.
                    if (rhs.sortLetter.equals("#")) {
                        return lhs.sortLetter.equals("#") ? 0 : -1;
                    }
                    if (lhs.sortLetter.equals("#")) {
                        return 1;
                    } else {
                        if (StringUtils2.isBlank(lhs.pinyin))
                            lhs.pinyin = PinyinUtils.getPinyin(lhs.name);
                        if (StringUtils2.isBlank(rhs.pinyin))
                            rhs.pinyin = PinyinUtils.getPinyin(rhs.name);
                        return lhs.pinyin.toLowerCase().compareTo(rhs.pinyin.toLowerCase());
                    }
                }
            });

            return personDetails;
        } else {
            return personDetails;
        }
    }

    @Override
    public void start() {
        initData();
        // initData must run first, because it sets memberIds from the intent.
        loadMembers(memberIds);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11:
                // For code 11 the chosen list comes from ObjectHolder and the `data` intent is
                // ignored. The holder is cleared afterwards even if it was null, so a later result
                // cannot reuse an old value.
                List<PersonDetail> list = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
                if (list != null) {

                    if (members != null) {
                        members.clear();
                    } else {
                        members = new ArrayList<>();
                    }
                    members.addAll(sortMembers(list));
                    view.showMembers(members);
                }
                ObjectHolder.getInstance().setValue(null);
                break;
        }
    }

    @Override
    public void search(String s) {
        // `s` must be non-null. Empty text shows the current `members` again.
        if (s.length() <= 0) {
            view.showMembers(members);
        } else {
            view.showMembers(filterMembers(s));
        }
    }

    @Override
    public void removeMember(MemberRemoveEvent removeEvent) {
        if (removeEvent != null && !StringUtils2.isBlank(removeEvent.personId)) {
            // Only the first member with a matching id is removed. `members` must already exist,
            // which means start has been called.
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).id.equals(removeEvent.personId)) {
                    members.remove(i);
                    break;
                }
            }
            view.showMembers(members);
        }
    }

    @Override
    public void setView(SecretDeptView view) {
        this.view = view;
    }
}
