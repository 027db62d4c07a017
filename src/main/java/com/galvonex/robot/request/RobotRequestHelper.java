package com.galvonex.robot.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.galvonex.robot.request.bean.RobotCtoModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Asks the server for group robots. */
public final class RobotRequestHelper {
    private RobotRequestHelper() {
    }

    /** The robots with the ids, those the server knows, in the callback. */
    public static void fetchRobots(final List<String> ids, Response.ResponseCallback<List<RobotCtoModel>> callback) {
        NetManager.getInstance().sendRequest(new PureJSONRequest<List<RobotCtoModel>>(
                UrlUtils.buildUrl("xuntong/ecLite/robot/getRobotsByIds"), callback) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("robotIds", new JSONArray(ids)).toString();
            }

            @Override
            protected List<RobotCtoModel> parse(String data) throws ParseException {
                return new Gson().fromJson(data, new TypeToken<List<RobotCtoModel>>() { }.getType());
            }
        });
    }
}
