package com.galvonex.service.provider.flutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.BitmapFactory;

import com.didi.drouter.api.DRouter;
import com.galvonex.android.service.IFileStorageService;
import com.galvonex.filemanager.bean.YzjStorageData;
import com.galvonex.service.IFlutterBridgeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import locator.ServiceLocator;
import storage.FileStorageHelper;

/** The native side of the Flutter pages, reached through DRouter's service table, and the file storage service. */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeServiceTest {

    @Test
    public void flutterPagesGetSettingsFilesAndDrawables() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IFlutterBridgeService bridge = DRouter.build(IFlutterBridgeService.class).getService();
        assertSame(bridge, DRouter.build(IFlutterBridgeService.class).getService());
        assertEquals(Boolean.TRUE, bridge.buildConfig("isProprietary"));
        assertNull(bridge.buildConfig("noSuchKey"));

        File file = new File(app.getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes(StandardCharsets.UTF_8));
        }
        assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), bridge.file(file.getPath()));
        assertNull(bridge.file(app.getFilesDir() + "/../files/notes.txt"));
        assertNull(bridge.file(app.getFilesDir() + "/missing.txt"));

        // only the name before the first separator names the drawable
        byte[] png = bridge.image("location_3/big");
        assertEquals(24, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        assertNull(bridge.image("no_such_drawable"));

        YzjStorageData record = new YzjStorageData();
        record.fileKey = "k1";
        record.fileName = "report.pdf";
        record.displayName = "Report";
        record.source = "file:f1";
        FileStorageHelper.saveRecord(record);
        List<Map<String, String>> files = bridge.fetchFiles("report");
        assertEquals(1, files.size());
        assertEquals("file:f1", files.get(0).get("source"));
        assertEquals(0, bridge.fetchFiles("budget").size());

        ServiceLocator.getInstance().init(app);
        IFileStorageService storage = ServiceLocator.getInstance().getService("FileStorage");
        assertEquals(FileStorageHelper.getDownloadDir(), storage.getUserTeamAssociatedDownloadLocalSource());
        assertNotNull(storage.getAdvancedBusinessInvoker());
    }
}
