package com.galvonex.request;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Downloads a file from the server into a local path, telling the callback the progress in per
 * cent, then the saved path or the failure. It may be paused, resumed and stopped while it runs;
 * a stopped download leaves no partial file.
 */
public abstract class AbsDownloadFileRequest extends Request<String> {

    public interface DownloadCallback {
        void onSuccess(String savePath);

        void onProgress(int progress);

        void onFailed();
    }

    /** Numbers each download's own part file, so two downloads of one file at once both end with it. */
    private static final java.util.concurrent.atomic.AtomicInteger parts = new java.util.concurrent.atomic.AtomicInteger();
    private final Object pauseLock = new Object();
    private final DownloadCallback callback;
    private volatile boolean paused;
    private volatile boolean stopped;
    private String cookie;
    private String interceptDownloadReferer;

    public AbsDownloadFileRequest(String url, final DownloadCallback callback) {
        super(GET, url, new Response.Listener<String>() {
            @Override
            protected void onSuccess(String savePath) {
                callback.onSuccess(savePath);
            }

            @Override
            protected void onFail(NetworkException exception) {
                callback.onFailed();
            }
        });
        this.callback = callback;
    }

    /** The local path the file is saved to. */
    protected abstract String getSavePath();

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setInterceptDownloadReferer(String referer) {
        this.interceptDownloadReferer = referer;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", cookie);
        headers.put("Referer", interceptDownloadReferer);
        return headers;
    }

    public void pauseDownLoad() {
        paused = true;
    }

    public void resumeDownload() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    public void stopDownload() {
        stopped = true;
        resumeDownload();
        cancel();
    }

    @Override
    public Response<String> readStream(ResponseBody body) throws IOException {
        if (body.contentType() != null && "json".equals(body.contentType().subtype())) {
            return null; // the server's answer, not the file: an error envelope
        }
        String path = getSavePath();
        File target = new File(path);
        File part = new File(path + "." + Integer.toHexString(parts.incrementAndGet()) + ".part");
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                waitWhilePaused();
                if (stopped) {
                    break;
                }
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    callback.onProgress(percent);
                }
            }
        }
        if (stopped || !part.renameTo(target)) {
            part.delete();
            return Response.error(new NetworkException(new IOException("download stopped")));
        }
        return Response.success(target.getAbsolutePath());
    }

    private void waitWhilePaused() throws IOException {
        synchronized (pauseLock) {
            while (paused && !stopped) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
    }

    @Override
    protected String parse(String data) {
        return data;
    }
}
