/*
 * Handles a JS bridge request to open a chat page, choosing the target from the request params. A
 * non-blank openId leads to a one-to-one chat or a person page; failing that, a non-blank groupId
 * leads to a group chat once GroupChecker accepts the group; with neither, the request fails. A
 * person is found through PersonDao, through a PersonRequest sent with NetClient, or through a
 * background PersonListRequest in openPersonById. openChat builds the ChatActivity intent for a
 * person. When isPopToRoot is set, the chat is started for result with RequestCodes.OPEN_CHAT, so
 * onActivityResult later calls goToMain when that chat returns.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.dao.PersonDao;
import com.dornemex.eas.eclite.message.openserver.PersonRequest;
import com.dornemex.eas.eclite.message.openserver.PersonResponse;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.nbg.melvenix.client.R;
import com.galvonex.im.chat.ui.ChatActivity;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.ResourceUtils;
import org.apache.commons.lang3.StringUtils;
import config.AppConfig;
import store.AccountManager;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import callback.NetCallback;
import listener.ActivityResultListener;
import task.AsyncTaskRunner;
import contact.PersonListRequest;
import contact.PersonListResponse;
import group.GroupCheckCallback;
import group.GroupChecker;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 打开会话页面
 */
public class OpenChatOperation extends BaseJsOperation implements ActivityResultListener {

    public OpenChatOperation(Activity activity) {
        super(activity);
    }

    /**
     * For RequestCodes.OPEN_CHAT, which only the popToRoot launches use, the whole effect is
     * ActivityLauncher.goToMain. Both branches return false, so the result is never reported as
     * consumed.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodes.OPEN_CHAT) {
            ActivityLauncher.goToMain(mActivity, null);
            return false;
        }
        return false;
    }

    /**
     * The branch is chosen by openId first and groupId second, so a request carrying both uses
     * openId and ignores groupId. optString returns an empty string for a missing key, so absent
     * fields read as blank rather than null.
     */
    @Override
    public void dispose(JsRequest req, final JsResponse resp) throws Exception {
        JSONObject jsonObject = req.getParams();

        // This failure is set before setAsync(true) and without commit, unlike every later failure
        // in this method.
        if (jsonObject == null) {
            resp.setSuccess(false);
            resp.setError(ResourceUtils.getString(R.string.js_bridge_2));
            return;
        }
        resp.setAsync(true);
        final String openId = jsonObject.optString("openId");
        final String groupId = jsonObject.optString("groupId");
        // isPopToRoot defaults to false, so a chat is started normally unless the page asks for
        // the goToMain behaviour on return.
        final boolean popToRoot = jsonObject.optBoolean("isPopToRoot", false);
        final String draft = jsonObject.optString("draft");
        final String msgId = jsonObject.optString("msgId");
        //根据openId和groupId判断是个人还是群聊
        if (!StringUtils.isBlank(openId)) {
            //openId判断是否是个人或者外部联系人
            if (openId.endsWith(AppConfig.EXT_SUFFIX)) {
                // An openId ending in AppConfig.EXT_SUFFIX is looked up only in the local
                // PersonDao. A person who is missing there or is not marked as an ext friend gets
                // the person info page instead of a chat.
                PersonDetail personDetail = PersonDao.getInstance().getPersonById(openId);
                if (personDetail == null || !personDetail.isExtFriend()) {
                    ActivityLauncher.showPersonInfo(mActivity, openId, null);

                } else {
                    // Both branches pass popToRoot through unchanged; the if only spells out its
                    // two values.
                    if (popToRoot) {
                        openChat(personDetail, draft, msgId, true);
                    } else {
                        openChat(personDetail, draft, msgId, false);
                    }
                }
            } else if (openId.startsWith("XT-")) {//XT前缀为个人
                // An XT- id opens the person detail page through openPersonById instead of a chat.
                openPersonById(openId);
            } else {
                // Any other openId is resolved by the server. The PersonRequest carries the openId
                // and the current account, and the reply decides between a chat with oneself, a
                // one-to-one chat built from wbUserId, or failure with js_bridge_3.
                PersonRequest request = new PersonRequest();
                request.setOpenId(openId);
                request.setAccount(AccountManager.getInstance().getAccount());
                NetClient.sendRequest(request, new PersonResponse(), new NetCallback<NetResponse>() {
                    @Override
                    public void onResponse(NetResponse netResponse) {
                        // The reply may arrive after the page has finished. Returning here starts
                        // nothing on a finished activity and leaves the response uncommitted.
                        if (ActivityUtils.isFinished(mActivity)) {
                            return;
                        }
                        if (netResponse.isOk()) {
                            PersonDetail personDetail = ((PersonResponse) netResponse).getPerson();
                            if (personDetail == null) {
                                resp.setSuccess(false);
                                resp.setError(ResourceUtils.getString(R.string.js_bridge_3));
                                resp.commit();
                                return;
                            }
                            // This local openId shadows the outer one. It holds the resolved
                            // person's eid, which is compared with the current user's open_eid.
                            String openId = personDetail.eid;
                            if (TextUtils.equals(Me.get().open_eid, openId)) {//跳转到我自己
                                if (popToRoot) {
                                    openChat(personDetail, draft, msgId, true);
                                } else {
                                    openChat(personDetail, draft, msgId, false);
                                }
                                resp.setSuccess(true);
                                resp.commit();
                            } else if (!StringUtils.isBlank(personDetail.wbUserId)) {//跳转到单聊
                                // For another user, the chat target is a new PersonDetail whose id
                                // is wbUserId plus EXT_SUFFIX, the same id form the first branch
                                // accepts; for example, wbUserId "u1" becomes "u1" + EXT_SUFFIX.
                                // userName is used for the title and falls back to name when
                                // blank. This branch always opens the chat without popToRoot.
                                PersonDetail person = new PersonDetail();
                                person.id = personDetail.wbUserId + AppConfig.EXT_SUFFIX;
                                person.name = StringUtils.isBlank(personDetail.userName) ? personDetail.name : personDetail.userName;
                                person.photoUrl = personDetail.photoUrl;
                                person.status = personDetail.status;
                                person.jobTitle = personDetail.jobTitle;
                                person.defaultPhone = personDetail.defaultPhone;
                                person.department = personDetail.department;
                                openChat(person, draft, msgId, false);
                                resp.setSuccess(true);
                                resp.commit();
                            } else {//openId不可用
                                resp.setSuccess(false);
                                resp.setError(ResourceUtils.getString(R.string.js_bridge_3));
                                resp.commit();
                            }
                        } else {
                            resp.setSuccess(false);
                            resp.setError(ResourceUtils.getString(R.string.js_bridge_3));
                            resp.commit();
                        }
                    }
                });
            }

        } else if (!StringUtils.isBlank(groupId)) {
            //先拉群资料再打开
            new GroupChecker(
                    new GroupCheckCallback() {
                        @Override
                        public void onResult(boolean ret) {
                            // ret comes from GroupChecker.check for this groupId, and only true
                            // opens the chat. False answers js_bridge_4.
                            if (ret) {
                                Intent intent = new Intent(mActivity, ChatActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP makes an existing ChatActivity in the
                                // task take the intent, and the activities above it are closed.
                                // The person chats from openChat set no flags.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("groupId", groupId);
                                // draft is added only when non-blank, while msgId only needs to be
                                // non-empty, so a whitespace-only msgId is still passed. openChat
                                // applies the same two checks.
                                if (!StringUtils.isBlank(draft)) {
                                    intent.putExtra("draft", draft);
                                }
                                if (!TextUtils.isEmpty(msgId)) {
                                    //通过msgId跳转消息
                                    intent.putExtra("msgId", msgId);
                                }
                                if (popToRoot) {
                                    mActivity.startActivityForResult(intent, RequestCodes.OPEN_CHAT);
                                } else {
                                    mActivity.startActivity(intent);
                                }
                                resp.setSuccess(true);
                                resp.commit();
                            } else {
                                resp.setSuccess(false);
                                resp.setError(ResourceUtils.getString(R.string.js_bridge_4));
                                resp.commit();
                            }
                        }
                    }, groupId).check(groupId);


        } else {
            // Neither openId nor groupId is present, so the call fails with js_bridge_5.
            resp.setSuccess(false);
            resp.setError(ResourceUtils.getString(R.string.js_bridge_5));
            resp.commit();

        }
    }

    /**
     * Builds the one-to-one ChatActivity intent. userId is the person's id, and the whole
     * PersonDetail goes in as "header", so it must be a type putExtra accepts. title, hasOpened
     * and defaultPhone are copied out. It never touches the JS response, so callers answer it
     * themselves.
     */
    private void openChat(PersonDetail personDetail, String msgContent, String msgId, boolean isPopToRoot) {
        Intent intent = new Intent();
        intent.putExtra("userId", personDetail.id);
        intent.putExtra("header", personDetail);
        intent.putExtra("title", personDetail.name);
        intent.putExtra("hasOpened", personDetail.hasOpened());
        intent.putExtra("defaultPhone", personDetail.defaultPhone);
        if (!StringUtils.isBlank(msgContent)) {
            intent.putExtra("draft", msgContent);
        }
        if (!TextUtils.isEmpty(msgId)) {
            //通过msgId跳转消息
            intent.putExtra("msgId", msgId);
        }
        intent.setClass(mActivity, ChatActivity.class);
        if (isPopToRoot) {
            mActivity.startActivityForResult(intent, RequestCodes.OPEN_CHAT);
        } else {
            mActivity.startActivity(intent);
        }
    }

    /**
     * Resolves the person off the main thread and shows the person detail page if one is found.
     * PersonDao is tried first. Only on a miss is a PersonListRequest sent synchronously, with a
     * one-element JSON array of ids such as ["XT-abc"], and the returned persons are saved to
     * PersonDao. onFail does nothing, and no JS response is answered here.
     */
    private void openPersonById(final String openId) {
        AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<Object>() {
            // This is a field of the callback object so that doInBackground can hand the person to
            // onSuccess. It stays null when neither source has a matching id.
            PersonDetail person = null;

            @Override
            public void doInBackground(Object arg) throws AbsException {
                PersonDetail p = PersonDao.getInstance().getPersonById(openId);
                if (p != null) {
                    person = p;
                    return;
                }
                PersonListRequest form = new PersonListRequest();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(openId);
                form.personIds = jsonArray.toString();
                PersonListResponse result = new PersonListResponse();
                NetworkClient.sendSync(form, result);

                List<PersonDetail> list = result.persons;
                if (list != null && !list.isEmpty()) {
                    // The server may return several persons. Only the one whose id equals openId
                    // is chosen, but all of them are saved on the next step.
                    for (int i = 0; i < result.persons.size(); i++) {
                        if (result.persons.get(i).id.equals(openId)) {
                            person = result.persons.get(i);
                            break;
                        }
                    }
                }
                PersonDao.getInstance().savePersons(result.persons, false);
            }

            @Override
            public void onFail(Object arg, AbsException e) {

            }

            @Override
            public void onSuccess(Object object) {
                // A null person, from a miss or an unmatched reply, shows nothing.
                if (person != null) {
                    ActivityLauncher.showPersonDetail(mActivity, person, "");
                }
            }
        });
    }
}
