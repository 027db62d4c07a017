package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.media.AudioRecord;
import android.os.Looper;

import com.galvonex.utils.dialog.MyDialogBase;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.recordediter.RecordEditerDialog;
import com.melvenix.android.recordediter.ringdroid.WaveformView;
import com.nbg.melvenix.client.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import audio.AudioConfig;
import audio.AudioRecorder;
import audio.AudioStream;

/** The light app's record editor: record, cut the end off, send the AMR file back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class RecordAudioOperationTest {
    private Activity activity;
    private BridgeCalls bridge;
    /** Where the dialog records: the voice folder, as the page names no app. */
    private File recording;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bridge = new BridgeCalls(activity);
        recording = new File(com.galvonex.utils.PathUtils.getVoiceDir(null), "omrecorder.wav");
        // the microphone hears a 440 Hz tone, ten times faster than real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2, sample++) {
                    short value = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                    data[offset + i] = (byte) value;
                    data[offset + i + 1] = (byte) (value >> 8);
                }
                try {
                    Thread.sleep(Math.max(1, size / 320));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    private RecordEditerDialog open() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        bridge.start(new RecordAudioOperation(activity), "{\"duration\":\"1\"}");
        return (RecordEditerDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records until the file holds this many seconds, the timer having counted them too. */
    private static void record(RecordEditerDialog dialog, File file, int seconds) throws Exception {
        click(dialog, R.id.iv_record_start);
        BridgeCalls.await(() -> file.length() >= seconds * 32000L ? file : null);
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    private static void confirm() {
        ((MyDialogBase) ShadowDialog.getLatestDialog()).getRightButton().performClick();
    }

    @Test
    public void cutRecordingIsSentAsAmr() throws Exception {
        RecordEditerDialog dialog = open();
        record(dialog, recording, 7);

        // cutting: the end marker stands 3 s (150 frames) before the end
        click(dialog, R.id.iv_record_cut);
        WaveformView waveform = dialog.findViewById(R.id.wave_audio_view);
        int frames = BridgeCalls.await(() -> waveform.isInitialized() ? waveform.maxPos() : null);
        assertTrue(frames >= 350);
        click(dialog, R.id.iv_audio_cut);
        confirm();
        BridgeCalls.await(() -> waveform.maxPos() < frames ? waveform : null);
        assertEquals(frames - 150, waveform.maxPos());

        click(dialog, R.id.iv_cut_back);
        click(dialog, R.id.btn_send);
        confirm();
        JSONObject answer = bridge.answer(bridge.lastId());
        assertTrue(answer.toString(), answer.getBoolean("success"));
        JSONObject data = answer.getJSONObject("data");
        File amr = new File(data.getString("localId"));
        assertEquals("amr", data.getString("format"));
        assertEquals((long) (((frames - 150) / 50.0 + 0.5) * 1000), data.getLong("len"));
        assertEquals(amr.length(), data.getLong("size"));
        assertEquals("#!AMR\n", new String(Files.readAllBytes(amr.toPath()), 0, 6, "US-ASCII"));
        assertFalse(recording.exists());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tooShortRecordingIsNotSentAndCancelTellsThePage() throws Exception {
        RecordEditerDialog dialog = open();
        record(dialog, recording, 2);
        click(dialog, R.id.btn_send);
        assertEquals("录制时间不足三秒!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);

        // back asks before dropping the recording; then the page hears the cancel
        dialog.onBackPressed();
        confirm();
        JSONObject answer = bridge.answer(bridge.lastId());
        assertFalse(answer.getBoolean("success"));
        assertEquals("用户手动取消", answer.getString("error"));
        assertFalse(dialog.isShowing());
    }

    /** The wave view's listener runs later on the main thread, yet gets each read as it was read. */
    @Test
    public void theListenerGetsEveryReadUnchangedByLaterReads() throws Exception {
        // the tone may repeat itself from one read to the next: here each read is filled with its number
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private byte reads;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, ++reads);
                return size;
            }
        });
        List<byte[]> heard = new ArrayList<>();
        AudioStream stream = new AudioStream.SimpleAudioStream(new AudioRecorder.AudioRecorderImpl(
                new AudioConfig.AudioConfigImpl(1, 2, 16, 16000)), buffer -> heard.add(buffer.getBytes().clone()));
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        Future<?> reading = Executors.newSingleThreadExecutor().submit(() -> {
            stream.streamTo(written);
            return null;
        });
        int size = stream.getRecorder().getBufferSize();
        for (int i = 0; i < 500 && written.size() < 3 * size; i++) {
            Thread.sleep(10);
        }
        stream.stop();
        reading.get();
        shadowOf(Looper.getMainLooper()).idle();
        byte[] all = written.toByteArray();
        assertTrue(all.length >= 3 * size);
        assertEquals(all.length / size, heard.size());
        for (int i = 0; i < heard.size(); i++) {
            assertArrayEquals(Arrays.copyOfRange(all, i * size, (i + 1) * size), heard.get(i));
        }
    }

    /** Stopping from another thread lets the read in progress end before the microphone is stopped. */
    @Test
    public void stopWaitsForTheReadInProgress() throws Exception {
        AudioRecorder recorder = new AudioRecorder.AudioRecorderImpl(new AudioConfig.AudioConfigImpl(1, 2, 16, 16000));
        CountDownLatch reading = new CountDownLatch(1);
        AtomicBoolean stoppedDuringRead = new AtomicBoolean();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                reading.countDown();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (recorder.getAudioRecord().getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    stoppedDuringRead.set(true);
                }
                return size;
            }
        });
        AudioStream stream = new AudioStream.SimpleAudioStream(recorder, null);
        Future<?> streaming = Executors.newSingleThreadExecutor().submit(() -> {
            stream.streamTo(new ByteArrayOutputStream());
            return null;
        });
        reading.await();
        stream.stop();
        streaming.get();
        assertFalse(stoppedDuringRead.get());
    }

    @Test
    public void withoutMicrophonePermissionThePageIsRefused() throws Exception {
        JSONObject answer = bridge.call(new RecordAudioOperation(activity), "{\"duration\":\"1\"}");
        assertFalse(answer.getBoolean("success"));
        assertEquals(100, answer.getInt("errorCode"));
    }

    /** A page that started a recording is made again from its saved state after its process died. */
    @Test
    public void aPageThatRecordedIsRebuiltAfterItsProcessDied() {
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> page =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        new BridgeCalls(page.get()).start(new StartRecordOperation(page.get()), "{\"duration\":\"1\"}");
        android.os.Bundle saved = new android.os.Bundle();
        page.pause().saveInstanceState(saved).stop();
        assertFalse(Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup(saved).get().isFinishing());
    }
}
