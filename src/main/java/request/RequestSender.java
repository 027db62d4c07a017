package request;

import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;

import callback.NetCallback;

/**
 * Sends requests through NetClient and hands each answer, with the tag it was sent under, to one
 * Callback on the main thread: onSuccess when the server answered (ok or not), onFailure when the
 * call itself failed. cancel drops every answer still pending.
 */
public class RequestSender {

    public interface Callback {
        void onSuccess(NetResponse response, Integer tag);

        void onFailure(Integer tag);
    }

    /** NetworkClient's error code for a call that reached no server. */
    private static final int CALL_FAILED = -1;

    private Callback callback;
    private int generation;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public <T extends NetResponse> void send(NetRequest request, T response, final Integer tag) {
        final int sentIn = generation;
        NetClient.send(request, response, new NetCallback<T>() {
            @Override
            public void onResponse(T answer) {
                if (sentIn != generation || callback == null) {
                    return;
                }
                if (!answer.isOk() && answer.getErrorCode() == CALL_FAILED) {
                    callback.onFailure(tag);
                } else {
                    callback.onSuccess(answer, tag);
                }
            }
        });
    }

    public void cancel() {
        generation++;
    }
}
