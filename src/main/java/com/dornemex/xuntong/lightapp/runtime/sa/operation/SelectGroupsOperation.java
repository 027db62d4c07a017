/*
 * Lets a JS page pick chat groups through GroupSelectListActivity and returns them as a groups
 * array of groupId and groupName pairs. dispose requires a params object and launches the picker
 * on the UI thread with multi-select and keyword options. It leaves the response open.
 * onActivityResult then completes the response from the list the picker left in the shared
 * ObjectHolder singleton.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.GroupSelectListActivity;
import com.nbg.melvenix.client.R;

import listener.ActivityResultListener;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ObjectHolder;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择群组，结果以 groups 数组返回
 */
public class SelectGroupsOperation extends BaseJsOperation implements
        ActivityResultListener {

    /**
     * Request code 1 marks this picker's result in onActivityResult; results with other codes are
     * ignored here.
     */
    private final int requestCode = 0x1;

    public SelectGroupsOperation(Activity activity, Object... param) {
        super(activity, param);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        final JSONObject options = req.getParams();
        mResp.setAsync(true);
        if (options == null) {
            // Params are required even though both options have defaults: isMulti false and
            // keyword empty.
            mResp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //调用选择群组页面接口
                Intent intent = new Intent(mActivity, GroupSelectListActivity.class);
                intent.putExtra("forward_multi_mode", options.optBoolean("isMulti"));
                intent.putExtra("keyword", options.optString("keyword"));
                intent.putExtra("from_select_groups_bridge", true);
                mActivity.startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result, or an OK result with null data, fails with an empty message. The group
        // list itself comes from ObjectHolder, not from data.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    mResp.succeed(this.buildGroupsJson());
                } else {
                    mResp.fail("");
                }
            } else {
                mResp.fail("");
            }
        }
        return false;
    }

    private JSONObject buildGroupsJson() {

        // The holder's value is copied and then the holder is cleared, so a null value gives an
        // empty groups array.
        List<PersonDetail> groupDetailList = (List<PersonDetail>) ObjectHolder
                .getInstance().getValue();
        List<PersonDetail> groups = new ArrayList<PersonDetail>();
        if (groupDetailList != null) {
            groups.addAll(groupDetailList);
        }
        ObjectHolder.getInstance().clear();

        JSONObject json = null;
        try {
            JSONArray pa = new JSONArray();
            for (int i = 0; i < groups.size(); i++) {
                JSONObject fo = new JSONObject();
                fo.put("groupId", groups.get(i).id);
                fo.put("groupName", groups.get(i).name);
                // Entries are placed by index, which keeps the order of the held list.
                pa.put(i, fo);
            }
            json = new JSONObject();
            json.put("groups", pa);

        } catch (JSONException e) {
            // On a JSON failure, null is returned and passed on to succeed as the result.
            return null;
        }
        return json;
    }

}
