package com.galvonex.networksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dornemex.eas.eclite.message.openserver.CommonResponse;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.meeting.common.request.ObjectJsonRequest;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.SendShareLocalFileRequest;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import callback.NetCallback;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {

    public static class Note {
        public String title;
        public int stars;
    }

    /** A request in the older style: its fields are the body. */
    public static class AddNoteRequest extends NetRequest {
        public String title;
        public int stars;

        @Override
        public String getPath() {
            return "test/notes/add";
        }
    }

    public static class AddNoteResponse extends NetResponse {
        public int count;

        @Override
        protected void decode(JSONObject json) {
            count = json.optJSONObject("data").optInt("count");
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        // a route of this test: keeps notes, refuses a note without a title, counts what it keeps
        StubServer.route("test/notes/add", call -> {
            String title = call.param("title");
            if (title == null || title.isEmpty()) {
                throw new StubServer.Failure(1001, "title is required");
            }
            StubServer.table("notes").put(title, call.json());
            return new JSONObject().put("count", StubServer.table("notes").size())
                    .put("stars", call.json().optInt("stars"));
        });
        StubServer.route("test/notes/get", call -> StubServer.table("notes").get(call.require("title")));
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static <T> Response<T> send(ObjectJsonRequest<T> request, AtomicReference<Response<T>> outcome)
            throws InterruptedException {
        NetManager.getInstance().sendRequest(request);
        await(() -> outcome.get() != null);
        return outcome.get();
    }

    private static <T> Response.Callback<T> into(AtomicReference<Response<T>> outcome) {
        return new Response.Callback<T>() {
            @Override
            protected void onSuccess(T result) {
                outcome.set(Response.success(result));
            }

            @Override
            protected void onFail(NetworkException e) {
                outcome.set(Response.error(e));
            }
        };
    }

    @Test
    public void requestSendsItsObjectAndParsesTheAnswer() throws Exception {
        Note note = new Note();
        note.title = "first";
        note.stars = 4;
        AtomicReference<Response<Note>> added = new AtomicReference<>();
        send(ObjectJsonRequest.newRequest(UrlUtils.buildUrl("test/notes/add"), into(added), Note.class, note), added);
        assertTrue(added.get().isSuccess());
        assertEquals(4, added.get().getResult().stars);

        // a GET carries its params in the query, and the stored row comes back as the bean
        ObjectJsonRequest<Note> get = ObjectJsonRequest.newRequest(UrlUtils.buildUrl("test/notes/get"), null, Note.class);
        get.setMethodParams(Collections.singletonMap("title", "first"));
        Response<Note> fetched = NetManager.getInstance().performRequest(get);
        assertTrue(fetched.isSuccess());
        assertEquals("first", fetched.getResult().title);
        assertEquals(4, fetched.getResult().stars);
    }

    @Test
    public void serverRefusalReachesTheErrorBranchWithItsCodeAndMessage() throws Exception {
        AtomicReference<Response<Note>> outcome = new AtomicReference<>();
        send(ObjectJsonRequest.newRequest(UrlUtils.buildUrl("test/notes/add"), into(outcome), Note.class, new Note()),
                outcome);
        assertFalse(outcome.get().isSuccess());
        assertEquals(1001, outcome.get().getError().getErrorCode());
        assertEquals("title is required", outcome.get().getError().getErrorMessage());

        Response<Note> missing = NetManager.getInstance().performRequest(
                ObjectJsonRequest.newRequest(UrlUtils.buildUrl("test/no/such"), null, Note.class));
        assertEquals(404, missing.getError().getErrorCode());
    }

    @Test
    public void emptyDataIsAParseError() {
        ObjectJsonRequest<Note> get = ObjectJsonRequest.newRequest(UrlUtils.buildUrl("test/notes/get"), null, Note.class);
        get.setMethodParams(Collections.singletonMap("title", "never stored"));
        Response<Note> response = NetManager.getInstance().performRequest(get);
        assertTrue(response.getError() instanceof ParseException);
    }

    @Test
    public void unreachableServerIsANetworkError() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String saved = System.getProperty(NetworkClient.SERVER_PROPERTY);
        System.setProperty(NetworkClient.SERVER_PROPERTY, "http://127.0.0.1:" + port + "/");
        try {
            Response<Note> response = NetManager.getInstance().performRequest(
                    ObjectJsonRequest.newRequest(UrlUtils.buildUrl("test/notes/get"), null, Note.class));
            assertEquals(NetworkException.CODE_IO, response.getError().getErrorCode());
        } finally {
            System.setProperty(NetworkClient.SERVER_PROPERTY, saved);
        }
    }

    @Test
    public void cancelledRequestIsNotDelivered() throws Exception {
        AtomicReference<Response<Note>> outcome = new AtomicReference<>();
        Note note = new Note();
        note.title = "cancelled";
        String id = NetManager.getInstance().sendRequest(
                ObjectJsonRequest.newRequest(UrlUtils.buildUrl("test/notes/add"), into(outcome), Note.class, note));
        NetManager.getInstance().cancelRequest(id);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(outcome.get());
    }

    @Test
    public void netClientSendsTheFieldsAndFillsTheResponse() throws Exception {
        AddNoteRequest request = new AddNoteRequest();
        request.title = "old style";
        request.stars = 2;
        AtomicReference<NetResponse> heard = new AtomicReference<>();
        NetClient.send(request, new AddNoteResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResponse(NetResponse response) {
                heard.set(response);
            }
        });
        await(() -> heard.get() != null);
        assertTrue(heard.get().isOk());
        assertTrue(((AddNoteResponse) heard.get()).count >= 1);
        assertEquals(2, StubServer.table("notes").get("old style").getInt("stars"));

        CommonResponse refused = new CommonResponse();
        NetworkClient.sendSync(new AddNoteRequest(), refused);
        assertFalse(refused.isOk());
        assertEquals(1001, refused.getErrorCode());
        assertEquals("title is required", refused.getError());
    }

    @Test
    public void uploadSendsTheFilesAndReadsOneInfoEach() throws Exception {
        File file = File.createTempFile("card \"final\" ", ".png"); // a name with quotes comes back as it is
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4, 5});
        SendShareLocalFileRequest upload = new SendShareLocalFileRequest(null);
        upload.setFilePaths(Collections.singletonList(file.getPath()));
        upload.setBizType("attendance");
        Response<List<KdFileInfo>> response = NetManager.getInstance().performRequest(upload);
        assertTrue(response.isSuccess());
        KdFileInfo info = response.getResult().get(0);
        assertEquals(5, info.getFileLength());
        assertEquals(file.getName(), info.getFileName());
        assertEquals("png", info.getFileExt());
        assertEquals("attendance", StubServer.table("files").get(info.getFileId()).getString("bizKey"));

        upload.setFilePaths(Collections.singletonList(file.getPath() + ".gone"));
        assertFalse(NetManager.getInstance().performRequest(upload).isSuccess());
    }
}
