package com.galvonex.checkin.homepage.model;

import android.text.TextUtils;

import com.galvonex.checkin.domain.CheckPointInfo;
import com.galvonex.checkin.domain.SignPointInfo;
import com.galvonex.checkin.request.DAttendSavePointRequest;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.nbg.melvenix.client.R;

import java.util.List;

import app.util.ResourceUtils;

/**
 * Saves a check-in point of a sign group on the server and tells the point editor how it went.
 */
public class CheckPointSaver {

    public interface SaveCallback {
        void onSaveResult(boolean success, String checkPointId, String errorMessage);

        void onQueryResult(boolean success, List<CheckPointInfo> points);
    }

    private final SaveCallback callback;

    public CheckPointSaver(SaveCallback callback) {
        this.callback = callback;
    }

    /**
     * A point may not stand at a place that another point of the group (signPoints, may be null)
     * already has; otherwise it is sent to the server.
     */
    public void saveCheckPoint(CheckPointInfo point, List<SignPointInfo> signPoints) {
        if (signPoints != null) {
            for (SignPointInfo other : signPoints) {
                if (!TextUtils.equals(other.id, point.id) && TextUtils.equals(other.positionName, point.positionName)
                        && other.lat == point.lat && other.lng == point.lng) {
                    callback.onSaveResult(false, null, ResourceUtils.getStringRes(R.string.checkin_point_exists));
                    return;
                }
            }
        }
        NetManager.getInstance().sendRequest(new DAttendSavePointRequest(point, new Response.Listener<String>() {
            @Override
            protected void onSuccess(String id) {
                callback.onSaveResult(true, id, null);
            }

            @Override
            protected void onFail(NetworkException exception) {
                callback.onSaveResult(false, null, exception.getErrorMessage());
            }
        }));
    }
}
