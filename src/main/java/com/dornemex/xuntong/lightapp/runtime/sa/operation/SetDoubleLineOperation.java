/*
 * Switches the workbench between one-line and two-line layout from the request's isDoubleLine
 * flag. It stores the choice in PortalConfigHelper and posts a WorkBenchTwoLineEvent on the event
 * bus.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import app.util.EventBusHolder;
import app.util.ResourceUtils;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.data.WorkBenchTwoLineEvent;
import com.nbg.melvenix.client.R;
import com.galvonex.portal.PortalConfigHelper;
import util.ToastUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

import org.json.JSONObject;

public class SetDoubleLineOperation extends BaseJsOperation {

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        resp.setAsync(true);

        JSONObject json = req.getParams();
        if (json != null) {
            // A toast shows the raw params each time this runs.
            ToastUtils.showToast(R.string.portal_console_app_line,json.toString());
            boolean isDoubleLine = json.optBoolean("isDoubleLine", false);
            // isDoubleLine true gives lineType 2 and single line false; absent or false gives
            // lineType 1 and single line true.
            int lineType = 1;
            if(isDoubleLine){
                lineType = 2;
            }
            boolean type = false;
            if (lineType == 1) {
                type = true;
            }
            PortalConfigHelper.INSTANCE.setSingleLine(type);
            EventBusHolder.getInstance().post(new WorkBenchTwoLineEvent(lineType));
            resp.succeed(null);
        } else {
            resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
        }
    }
    public SetDoubleLineOperation(Activity activity, Object... args) {
        super(activity, args);
    }
}
