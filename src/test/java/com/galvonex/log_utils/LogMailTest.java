package com.galvonex.log_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.galvonex.log_utils.log.LogUtils;
import com.galvonex.log_utils.log.QLog;
import com.galvonex.log_utils.log.SendMailCallback;
import com.galvonex.log_utils.mail.MailData;
import com.galvonex.log_utils.mail.MailSender;
import com.galvonex.log_utils.permission.PermissionActivity;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

/** The log file, its upload by mail to a local SMTP server, and the storage permission screen. */
@RunWith(RobolectricTestRunner.class)
public class LogMailTest {
    private GreenMail mail;
    private Application app;

    @Before
    public void setUp() {
        mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mail.start();
        mail.setUser("sender@mail.example", "sender", "YOUR_SMTP_PASSWORD");
        System.setProperty("log.smtp.host", "127.0.0.1");
        System.setProperty("log.smtp.port", String.valueOf(mail.getSmtp().getPort()));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        mail.stop();
    }

    private static class Result implements SendMailCallback {
        final CountDownLatch done = new CountDownLatch(1);
        String error;

        @Override public void sendSuccess() {
            done.countDown();
        }

        @Override public void sendFail(String errorMsg) {
            error = errorMsg;
            done.countDown();
        }
    }

    private String logText() throws Exception {
        QLog.INSTANCE.flush();
        File[] files = new File(QLog.INSTANCE.getPath()).listFiles();
        StringBuilder sb = new StringBuilder();
        for (File f : files == null ? new File[0] : files) {
            sb.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    private String waitForLog(String text) throws Exception {
        for (int i = 0; i < 200 && !logText().contains(text); i++) {
            Thread.sleep(100);
        }
        return logText();
    }

    @Test
    public void logIsSavedWithoutStoragePermissionAndMailedToSmtpServer() throws Exception {
        LogUtils.INSTANCE.initLog(app, "t", true);
        // the log is kept in the app's own files folder: no storage permission is asked for
        LogUtils.INSTANCE.i("first line", "T");
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        LogUtils.INSTANCE.e("second line", "T");
        String log = waitForLog("second line");
        assertTrue(log, log.contains("I QLog first line") && log.contains("E QLog second line"));

        Result result = new Result();
        LogUtils.INSTANCE.uploadLog("oem:x;Lee的日志", "eid:1", result);
        assertTrue(result.done.await(20, TimeUnit.SECONDS));
        assertEquals(null, result.error);
        MimeMessage[] received = mail.getReceivedMessages();
        assertEquals(3, received.length); // to, cc and bcc
        assertEquals("oem:x;Lee的日志", received[0].getSubject());
        Multipart parts = (Multipart) received[0].getContent();
        assertEquals(2, parts.getCount());
        Part attached = parts.getBodyPart(1);
        assertTrue(attached.getFileName().startsWith("t_"));
        String body = new String(attached.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("second line"));
    }

    @Test
    public void deniedPermissionShowsSettingsDialog() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.onRequestPermissionsResult(1993, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turnedPermissionScreenAsksOnlyOnce() {
        ActivityController<PermissionActivity> screen = Robolectric.buildActivity(PermissionActivity.class).setup();
        assertTrue(shadowOf(screen.get()).getLastRequestedPermission() != null);
        screen.recreate(); // the device turned while the system prompt was up
        assertEquals(null, shadowOf(screen.get()).getLastRequestedPermission());
    }

    @Test
    public void mailWithoutRecipientOrUnreachableServerFails() throws Exception {
        File log = File.createTempFile("x_2026-01-01", ".log");
        Result noRecipient = new Result();
        new MailSender().sendFileMail(new MailData("127.0.0.1", String.valueOf(mail.getSmtp().getPort()),
                "sender@mail.example", new String[0], null, null, "sender", "YOUR_SMTP_PASSWORD",
                true, "s", "c", null), new File[]{log}, noRecipient);
        assertTrue(noRecipient.done.await(20, TimeUnit.SECONDS));
        assertTrue(noRecipient.error, noRecipient.error.contains("No recipient"));

        Result badAddress = new Result();
        new MailSender().sendFileMail(new MailData("127.0.0.1", "1", "sender@mail.example",
                new String[]{"a b@@"}, null, null, "sender", "p", true, "s", "c", null),
                new File[]{log}, badAddress);
        assertTrue(badAddress.done.await(20, TimeUnit.SECONDS));
        assertTrue(badAddress.error != null);
        assertEquals(0, mail.getReceivedMessages().length);
    }
}
