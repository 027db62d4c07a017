package com.galvonex.checkin.homepage.model;

import android.app.Activity;
import android.content.Context;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.checkin.data.DASignFinalData;
import com.galvonex.checkin.data.DAttendClockTokenBean;
import com.galvonex.checkin.data.DAttendNetWrapBean;
import com.galvonex.checkin.data.PictureSignBean;
import com.galvonex.checkin.request.DAttendPhotoSignRequest;
import com.galvonex.checkin.request.DAttendSignRequest;
import com.galvonex.location.data.YZJLocation;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;

import app.util.ResourceUtils;
import sign.SignTokenFetcher;

/**
 * Posts the check-ins of the sign-out (field) screen and of the photo check-in screen, and tells
 * each screen the outcome. A field check-in the server refuses (other than for a wrong device
 * time) gets a check-in token, so that the check-in page can hand the record in later.
 */
public class SignOutPresenter {
    /** The server's code for a device time too far from its own. */
    public static final int CODE_TIME_WRONG = 1006;

    private final Context context;
    private CrmModel.Callback signOutCallback;
    private SignContract.SignCallback signCallback;

    public SignOutPresenter(Context context) {
        this.context = context;
    }

    public void setCallback(CrmModel.Callback callback) {
        signOutCallback = callback;
    }

    public void setCallback(SignContract.SignCallback callback) {
        signCallback = callback;
    }

    private boolean isGone() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    public void signOut(final String removeRecordId, final double latitude, final double longitude, final String photoIds,
                        final String feature, final String featureDetail, final String note, final String configId,
                        YZJLocation location) {
        DAttendSignRequest request = new DAttendSignRequest(new Response.Listener<DASignFinalData>() {
            @Override
            protected void onSuccess(DASignFinalData record) {
                if (record == null) {
                    signOutCallback.onSignError();
                } else {
                    signOutCallback.onSignSuccess(new DAttendNetWrapBean(record));
                }
            }

            @Override
            protected void onFail(final NetworkException exception) {
                final int code = exception.getErrorCode();
                if (code == CODE_TIME_WRONG) {
                    signOutCallback.onSignFailed(code, exception.getErrorMessage(), latitude, longitude, feature,
                            featureDetail, note, photoIds, configId, "", 0);
                    return;
                }
                SignTokenFetcher.fetch(new SignTokenFetcher.SignTokenCallback() {
                    @Override
                    public void onSuccess(DAttendClockTokenBean token) {
                        signOutCallback.onSignFailed(code, ResourceUtils.generateId(), latitude, longitude, feature,
                                featureDetail, note, photoIds, configId, token.getToken(), token.getTime());
                    }

                    @Override
                    public void onFailure(NetworkException e) {
                        signOutCallback.onSignFailed(code, exception.getErrorMessage(), latitude, longitude, feature,
                                featureDetail, note, photoIds, configId, "", 0);
                    }
                });
            }

            @Override
            protected boolean isCanceled() {
                return isGone();
            }
        });
        request.oid = Me.get().oId;
        // a fix taken again on the field screen stands for the one it was opened at
        request.latitude = location != null ? location.getLatitude() : latitude;
        request.longitude = location != null ? location.getLongitude() : longitude;
        request.featureName = feature;
        request.featureDetail = featureDetail;
        request.remark = note;
        request.photoIds = photoIds;
        request.configId = configId;
        request.removeRecordId = removeRecordId;
        NetManager.getInstance().sendRequest(request);
    }

    /** A photo check-in: type 1 inner, 2 outer. */
    public void sign(String recordId, String photoIds, int type, String remark, String configId, long time) {
        DAttendPhotoSignRequest request = new DAttendPhotoSignRequest(new Response.Listener<PictureSignBean>() {
            @Override
            protected void onSuccess(PictureSignBean result) {
                if (result == null) {
                    signCallback.onSignRetry();
                } else {
                    signCallback.onSignSuccess(result);
                }
            }

            @Override
            protected void onFail(NetworkException exception) {
                signCallback.onSignFailed(exception.getErrorCode(), exception.getErrorMessage(), null);
            }

            @Override
            protected boolean isCanceled() {
                return isGone();
            }
        });
        request.oid = Me.get().oId;
        request.removeRecordId = recordId;
        request.photoIds = photoIds;
        request.type = type;
        request.remark = remark;
        request.configId = configId;
        NetManager.getInstance().sendRequest(request);
    }
}
