package sign;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.checkin.data.DAttendClockTokenBean;
import com.galvonex.checkin.request.DAttendClockTokenRequest;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;

/**
 * Fetches a check-in token from the server for a check-in that could not be posted.
 */
public final class SignTokenFetcher {
    private SignTokenFetcher() {
    }

    public interface SignTokenCallback {
        void onSuccess(DAttendClockTokenBean token);

        void onFailure(NetworkException t);
    }

    public static void fetch(final SignTokenCallback callback) {
        DAttendClockTokenRequest request = new DAttendClockTokenRequest(new Response.Listener<DAttendClockTokenBean>() {
            @Override
            protected void onSuccess(DAttendClockTokenBean token) {
                callback.onSuccess(token);
            }

            @Override
            protected void onFail(NetworkException exception) {
                callback.onFailure(exception);
            }
        });
        request.oid = Me.get().oId;
        NetManager.getInstance().sendRequest(request);
    }
}
