/*
 * Answers a JS bridge call with the signed-in user's orgId, department and fulldepartment. It
 * builds a person-info request holding only the current user's id, marks the response async, and
 * replies from the network callback. Each outcome ends in one send(): success, a failed or empty
 * lookup, or an exception. The exception is when the hosting activity is finishing.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.dornemex.eas.eclite.message.openserver.PersonInfoRequest;
import com.dornemex.eas.eclite.message.openserver.PersonInfoResponse;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.nbg.melvenix.client.R;

import callback.NetCallback;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ActivityUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: GetMyDepartmentOperation
 * @PackageName: com.dornemex.xuntong.lightapp.runtime.sa.operation
 * @Description: 获取当前用户的部门信息
 */
public class GetMyDepartmentOperation extends BaseJsOperation {
    public GetMyDepartmentOperation(Activity activity) {
        super(activity);
    }


    @Override
    public void dispose(JsRequest req, final JsResponse response) throws Exception {
        // The ids field takes a JSON array string, so the single id from Me.get() is wrapped in a
        // list; an id u1 becomes ["u1"].
        PersonInfoRequest request = new PersonInfoRequest();
        ArrayList<String> p = new ArrayList<>();
        p.add(Me.get().id);
        JSONArray jsonArray = new JSONArray(p);
        request.ids = jsonArray.toString();

        // Set before the request is issued, because the reply is sent later from the callback and
        // not when dispose returns.
        response.setAsync(true);

        NetClient.request(request, new PersonInfoResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResult(NetResponse r) {
                try {
                    // If the activity is finishing, the callback returns without calling send(),
                    // so the JS caller gets no reply.
                    if (ActivityUtils.isFinishing(mActivity)) {
                        return;
                    }
                    // A failed request, an empty or null person list and a null first entry all
                    // report the same js_bridge_9 error.
                    if (!r.isOk()) {
                        response.setSuccess(false);
                        response.setError(ResourceUtils.getStringRes(R.string.js_bridge_9));
                        response.send();
                        return;
                    }
                    // The cast relies on the callback receiving the PersonInfoResponse object
                    // passed to NetClient.request.
                    PersonInfoResponse personResponse = (PersonInfoResponse) r;
                    List<PersonInfo> list = personResponse.persons;
                    if (list == null || list.isEmpty()) {
                        response.setSuccess(false);
                        response.setError(ResourceUtils.getStringRes(R.string.js_bridge_9));
                        response.send();
                        return;
                    }
                    // Only the first person is read, since the request named a single id.
                    PersonInfo info = personResponse.persons.get(0);
                    if (info == null) {
                        response.setSuccess(false);
                        response.setError(ResourceUtils.getStringRes(R.string.js_bridge_9));
                        response.send();
                        return;
                    }
                    JSONObject result = new JSONObject();
                    result.put("orgId", info.orgId);
                    result.put("department", info.department);
                    result.put("fulldepartment", info.fulldepartment);
                    response.setData(result);
                    response.send();
                } catch (Exception ex) {
                    response.setSuccess(false);
                    response.setError(ResourceUtils.getStringRes(R.string.analyse_params_error));
                    response.send();
                }
            }
        });

    }
}
