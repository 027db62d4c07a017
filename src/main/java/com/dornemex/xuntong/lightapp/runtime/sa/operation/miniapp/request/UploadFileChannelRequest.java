package com.dornemex.xuntong.lightapp.runtime.sa.operation.miniapp.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.Request;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A mini app's file upload to an address of its own: a multipart POST of the form data and the
 * files under the given name, telling the per cent sent as it goes (on the main thread); the
 * answer is the status and body, whatever the status.
 */
public class UploadFileChannelRequest extends Request<UploadFileChannelResponse> {

    public interface ProgressListener {
        void onProgress(int progress);
    }

    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    private Map<String, String> header = new HashMap<>();
    private JSONObject form;
    private String name = "file";
    private List<String> filePaths = new ArrayList<>();
    private ProgressListener progressListener;

    public UploadFileChannelRequest(String url, Response.Listener<UploadFileChannelResponse> listener) {
        super(POST, url, listener);
    }

    public void setHeader(Map<String, String> header) {
        this.header = header == null ? new HashMap<>() : new HashMap<>(header);
    }

    public void setParams(JSONObject form) {
        this.form = form;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths == null ? new ArrayList<>() : filePaths;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return new HashMap<>(header);
    }

    @Override
    public RequestBody getRequestBody() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (form != null) {
            Iterator<String> keys = form.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                body.addFormDataPart(key, form.optString(key));
            }
        }
        for (String path : filePaths) {
            File file = new File(path);
            body.addFormDataPart(name, file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
        }
        final MultipartBody multipart = body.build();
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return multipart.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return multipart.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long written;
                    private int lastPercent = -1;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        int percent = total > 0 ? (int) (written * 100 / total) : 100;
                        if (progressListener != null && percent != lastPercent) {
                            lastPercent = percent;
                            final int sent = percent;
                            MAIN.post(() -> progressListener.onProgress(sent));
                        }
                    }
                });
                multipart.writeTo(counting);
                counting.flush();
            }
        };
    }

    @Override
    public Response<UploadFileChannelResponse> readResponse(okhttp3.Response response) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        return Response.success(new UploadFileChannelResponse(response.code(), body));
    }

    @Override
    protected UploadFileChannelResponse parse(String data) throws ParseException {
        return new UploadFileChannelResponse(200, data);
    }
}
