/*
 * Lets the page pick people through the organization picker and returns them as JSON. dispose
 * reads the options into fields. Then, on the main thread, loadPersons shows a loading dialog,
 * looks up the preselected ids in the background, and calls startOrganStructure to open the picker
 * for a result. Preselected and returned person lists pass through the shared ObjectHolder slot,
 * not the intent. The picker's result reaches onActivityResult, which reads the list back from
 * that slot, clears it, and answers the request.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import app.util.ActivityUtils;
import app.util.LoadingDialogHelper;
import app.util.ObjectHolder;
import app.util.ResourceUtils;
import util.StringUtils2;
import task.AsyncTaskRunner;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.navorg.OrganStructureActivity;
import logging.Logger;
import config.AppConfig;
import listener.ActivityResultListener;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectConcernPersonsOperation extends BaseJsOperation implements ActivityResultListener {
    /**
     * These fields are filled by readParams and read when the picker is launched, so readParams
     * must run before loadPersons.
     */
    private boolean multiChoice;
    /**
     * Stays null when the request has no ignore array, and then no blacklist extra is put on the
     * intent.
     */
    private List<String> blacklist;
    private boolean showMe;
    private int concernType;

    private void startOrganStructure(List<PersonDetail> details) {
        Intent organIntent = new Intent();
        organIntent.setClass(mActivity, OrganStructureActivity.class);
        organIntent.putExtra("is_multiple_choice", multiChoice);
        organIntent.putExtra("intent_is_from_person_select", true);
        organIntent.putExtra("intent_is_showMe", showMe);
        organIntent.putExtra("intent_is_from_select_concernpersons",true);
        organIntent.putExtra("intent_concernPersons_type",concernType);
        organIntent.putExtra("intent_is_selectmodel", true);
        if(blacklist != null){
            // The cast holds because readParams only ever assigns an ArrayList to this field.
            organIntent.putStringArrayListExtra("intent_select_persons_blacklist",(ArrayList<String>)blacklist);
        }
        // The preselected people, possibly null, are left in the shared holder, the same slot
        // handleSelectResult later reads the chosen people from.
        ObjectHolder.getInstance().setValue(details);
        organIntent.putExtra("intent_isfrom_light_app_selectPerson",false);
        mActivity.startActivityForResult(organIntent, RequestCodes.ORGAN_STRUCTURE_REQUEST);
    }
    //结果处理
    private void handleSelectResult(int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            // The chosen people are read from the holder, which is cleared at once so a later call
            // does not see this list.
            List<PersonDetail> returnedPerson = (List<PersonDetail>)ObjectHolder.getInstance().getValue();
            ObjectHolder.getInstance().setValue(null);
            if(returnedPerson != null && returnedPerson.size() > 0) {
                sendPersons(returnedPerson);
            }else{
                // An OK result with no people fails with an empty message, unlike a cancel, which
                // carries the user-cancel text.
                mResp.fail("");
            }
        } else {
            mResp.fail(ResourceUtils.getStringRes(R.string.user_cancel));
        }
    }
    private void sendPersons(List<PersonDetail> persons){
        JSONArray data = new JSONArray();
        try {
            for (PersonDetail entity : persons) {
                String id = entity.oid;
                String name = entity.name;
                String photoUrl = entity.photoUrl;
                // People with a blank oid are skipped, so a result made up only of such people
                // ends in the failure branch below.
                if (!StringUtils2.isBlank(id)) {
                    JSONObject json = new JSONObject();
                    json.put("openId", id);
                    json.put("name", name);
                    json.put("avatarUrl", StringUtils2.isEmpty(photoUrl)?AppConfig.getDefaultAvatar(null):photoUrl);
                    json.put("status",entity.status);
                    json.put("jobTitle",entity.jobTitle);
                    json.put("department",entity.department);
                    json.put("manager",entity.manager);
                    data.put(json);
                }
            }

            if (data.length() > 0) {
                JSONObject result = new JSONObject();
                result.put("persons", data);
                mResp.succeed(result);
            } else {
                mResp.setSuccess(false);
                mResp.setData(null);
                mResp.send();
            }
        }catch (Exception e){
            // A JSON error here is only logged, so the page gets no response for this call.
            Logger.error("WebActivity","SelectConcernPersonsOperation:"+e.getMessage());
        }

    }

    /**
     * Set by readParams from the selected array. It stays null when that array is absent; then no
     * lookup runs and the picker gets null.
     */
    private List<String> selectedIds;
    public void loadPersons() {
        // Returns silently if the activity is gone, so no picker opens and no answer is sent.
        if (ActivityUtils.isActivityDestroyed(mActivity)) return;
        LoadingDialogHelper.getInstance().show(mActivity, mActivity.getString(R.string.contact_please_wait));
        AsyncTaskRunner.execute(null,
                new AsyncTaskRunner.TaskCallback<Object>() {

                    // Filled on the background thread and read in onComplete or onCancelled. It
                    // stays null when there are no selected ids.
                    List<PersonDetail> persons = null;

                    @Override
                    public void onComplete(Object o, AbsException exception) {
                        if (ActivityUtils.isActivityDestroyed(mActivity)) return;
                        LoadingDialogHelper.getInstance().dismiss();
                        // The picker opens whether or not the lookup threw, because the exception
                        // argument is not checked.
                        startOrganStructure(persons);
                    }

                    @Override
                    public void doInBackground(Object o) throws AbsException {
                        if (selectedIds != null && !selectedIds.isEmpty()) {
                            persons = PersonDao.getInstance().getPersonsByIds(selectedIds);
                        }
                    }

                    @Override
                    public void onCancelled(Object o) {
                        if (ActivityUtils.isActivityDestroyed(mActivity)) return;
                        LoadingDialogHelper.getInstance().dismiss();
                        startOrganStructure(persons);
                    }
                });

    }

    public void readParams(JsRequest req, JsResponse resp) {
        JSONObject json = req.getParams();
        // Without params, the response is marked failed synchronously, and setAsync is not called
        // on this path.
        if (json == null) {
            resp.setSuccess(false);
            resp.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        resp.setAsync(true);
        // Missing keys default to false and 0 through the opt getters.
        multiChoice = json.optBoolean("isMulti");
        showMe = json.optBoolean("isShowMe");
        concernType = json.optInt("concernType");
        JSONArray ignore = null;
        if (json.optJSONArray("ignore") != null) {
            ignore = json.optJSONArray("ignore");
        }

        if (ignore != null) {
            blacklist = new ArrayList<>();
            for (int i = 0; i < ignore.length(); i++) {
                String id = ignore.optString(i);
                // Entries that StringUtils2 treats as blank are left out of the blacklist, and the
                // same filter applies to the selected ids below.
                if (!StringUtils2.isBlank(id)) {
                    blacklist.add(id);
                }
            }
        }
        JSONArray selected = null;
        if (json.optJSONArray("selected") != null) {
            selected = json.optJSONArray("selected");
        }
        if(selected != null){
            selectedIds = new ArrayList<>();
            for (int i = 0; i < selected.length(); i++) {
                String id = selected.optString(i);
                if (!StringUtils2.isBlank(id)) {
                    selectedIds.add(id);
                }
            }
        }
        // Loading shows a dialog and starts an activity, so it is posted to the main thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadPersons();
            }
        });
    }

    @Override
    public void dispose(JsRequest req, final JsResponse resp) throws Exception {
        try {
            readParams(req, resp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SelectConcernPersonsOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        handleSelectResult(resultCode, data);
        return false;
    }
}
