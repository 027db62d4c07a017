/*
 * Shows a bottom-anchored dialog that records audio into a WAV file, lets the user listen to it
 * and trim it on a scrollable waveform, then encodes it to AMR and reports the file through a
 * RecordListener. The int field mode changes only in setState and decides which layout is visible
 * and how onClick, onBackPressed and the playback methods react. Recording moves PREPARED to
 * RECORD to RECORD_END, and loading the file leads to PAUSE/PLAY or CUT/CUT_PLAY. The touch and
 * marker callbacks share the pixel positions startPos, endPos, scrollOffset and maxPos, change
 * them, then call updateDisplay to redraw. onCreate must run first, since it binds the views and
 * creates the Handler.
 */
package com.melvenix.android.recordediter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.recordediter.ringdroid.MarkerView;
import com.melvenix.android.recordediter.ringdroid.Player;
import com.melvenix.android.recordediter.ringdroid.SoundFile;
import com.melvenix.android.recordediter.ringdroid.WaveformView;
import com.melvenix.android.recordediter.view.WaveView;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import audio.AudioBuffer;
import audio.AudioConfig;
import audio.AudioRecorder;
import audio.AudioStream;
import audio.WavFileRecorder;

import util.ToastUtils;

import file.FileUtils;

import record.RecordListener;

import amr.AmrEncoder;
import amr.EncodeCallback;

import java.io.File;

/**
 * 录音界面
 */

public class RecordEditerDialog extends Dialog implements View.OnClickListener, MarkerView.Listener,
        WaveformView.Listener {
    // region Status
    static final int STATE_PREPARED = 0, STATE_RECORD = 1, STATE_RECORD_END = 2,
            STATE_PLAY = 3, STATE_PAUSE = 4, STATE_CUT = 5, STATE_CUT_PLAY = 6;
    /**
     * Minimum length for sending, in seconds; confirmSend compares it against recordedMillis after
     * multiplying by 1000.
     */
    private static final int MIN_RECORD_SECONDS = 3;

    // endregion Status
    private int mode = STATE_PREPARED;
    /**
     * Milliseconds recorded so far across all pause/resume cycles; startTimer derives it from the
     * countdown and resetRecording zeroes it.
     */
    long recordedMillis;
    /**
     * Countdown that is rebuilt on every start or resume, so only the latest instance is held and
     * cancelled.
     */
    private CountDownTimer timer;
    /**
     * Created on the first start in PREPARED and reused by resume; resetRecording drops it, and
     * confirmSend returns early while it is null.
     */
    private WavFileRecorder recorder;
    /**
     * Recording limit in milliseconds; showWithDuration replaces it only for an accepted number of
     * seconds.
     */
    private long maxDuration = 1000 * 60; // 默认60秒

    // region PREPARED
    private Button cancelButton;
    private TextView titleView;
    private Button sendButton;
    private LinearLayout recordLayout;
    private WaveView waveView;
    private TextView recordTimeView;
    private ImageView recordCutButton;
    private TextView recordMaxView;
    private TextView recordHintView;
    private ImageView recordStartButton;
    private LinearLayout recordResetLayout;
    private LinearLayout recordListenLayout;
    // endregion PREPARED

    // region AUDIO
    private LinearLayout audioLayout;
    WaveformView waveformView;
    private MarkerView startMarker;
    private MarkerView endMarker;
    TextView audioTimeView;
    private TextView cutHintView;
    private TextView audioHintView;
    private ImageView audioPlayButton;
    private LinearLayout audioResetLayout;
    private LinearLayout cutBackLayout;
    private ImageView audioCutButton;

    // endregion AUDIO

    private Context context;
    /**
     * Background loader started by loadAudioFile; it is given this dialog and the state to enter.
     */
    private Thread loadThread;
    Thread workerThread;
    String emptyText = "";
    /**
     * Folder for every file the dialog creates; change it through setOutputDir before recording
     * starts, because the file objects are built when the recorder is created.
     */
    private String outputDir = FileUtils.getDefaultRecordDir();
    private RecordListener callback = null;

    /**
     * Set by createTempWavFile and handed to the recorder together with wavFile.
     */
    File tempWavFile;
    //正式的wav文件
    File wavFile = null;
    private File tempPcmFile = null;
    /**
     * Output of the AMR encoder; its path and length are passed to the callback after a successful
     * encode.
     */
    private File amrFile = null;
    SoundFile soundFile;


    /**
     * True from startPlayback until stopPlayback; updateDisplay only follows the playhead while it
     * is set.
     */
    private boolean playing;
    /**
     * Set while a marker is nudged by key or move events, so onWaveformLayout does not start an
     * extra redraw for a pending scroll.
     */
    private boolean dragging;
    /**
     * Measured width of the waveform in pixels, refreshed in onWaveformLayout; half of it is used
     * to centre positions on screen.
     */
    private int viewWidth;
    /**
     * Left edge of the selection in waveform pixels, kept within 0..maxPos by clampPos or explicit
     * checks.
     */
    private int startPos;

    /**
     * The two visibility flags mirror the markers' alpha, so updateDisplay changes alpha only when
     * a marker crosses the left edge of the view.
     */
    private boolean startMarkerVisible;
    private boolean endMarkerVisible;
    /**
     * Playback window in milliseconds chosen by startPlayback; a tap during playback seeks only
     * inside it, and reaching playEnd stops playback.
     */
    private int playStart;
    private int playEnd;
    /**
     * X of the last touch-down on the waveform or a marker, used as the reference for drag deltas.
     */
    private float touchX;

    /**
     * Created lazily and reused for every progress message.
     */
    private ProgressDialog progressDialog;

    /**
     * Keeps the Context because dialogs, toasts and resources are built from it, and onCreate
     * casts it to Activity to read display metrics, so it must be an Activity.
     */
    public RecordEditerDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    /**
     * Stretches the window to full width at the bottom with no decor padding; back-press cancels
     * but outside taps do not, so onBackPressed can ask for confirmation first.
     */
    private void setupWindow() {
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);

        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.dialog_bottom);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Takes the limit in seconds; only 1 to 5400 (90 minutes) is accepted, otherwise the 60 s
     * default stays. For example 120 gives 120000 ms.
     */
    public void showWithDuration(long duration) {
        if (duration > 0 && duration <= 90 * 60) {
            this.maxDuration = duration * 1000L;
        }
        show();
    }

    /**
     * Reuses one ProgressDialog, so a second call only swaps the message of the one already shown.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Safe to call when nothing was shown, because of the null and isShowing checks.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Binds the recording-panel views; the reset and listen icons are wired by id only, because
     * their enclosing layouts are what setState shows or hides.
     */
    private void initRecordView() {
        recordTimeView = (TextView) findViewById(R.id.tv_record_time);
        recordCutButton = (ImageView) findViewById(R.id.iv_record_cut);
        recordCutButton.setOnClickListener(this);
        recordMaxView = (TextView) findViewById(R.id.tv_record_max);
        recordHintView = (TextView) findViewById(R.id.tv_record_hint);
        recordStartButton = (ImageView) findViewById(R.id.iv_record_start);
        recordStartButton.setOnClickListener(this);
        recordResetLayout = (LinearLayout) findViewById(R.id.ll_record_reset);
        recordListenLayout = (LinearLayout) findViewById(R.id.ll_record_listen);
        findViewById(R.id.iv_record_reset).setOnClickListener(this);
        findViewById(R.id.iv_record_listen).setOnClickListener(this);
    }

    /**
     * Binds the playback and trimming panel. The start marker starts hidden and not focusable,
     * while the end marker can take focus, which routes key and focus events to it.
     */
    private void initAudioView() {
        audioLayout = (LinearLayout) findViewById(R.id.ll_audio);
        waveformView = (WaveformView) findViewById(R.id.wave_audio_view);
        waveformView.setListener(this);
        startMarker = (MarkerView) findViewById(R.id.startmarker);
        startMarker.setListener(this);
        startMarker.setAlpha(1f);
        startMarker.setFocusable(false);
        startMarker.setFocusableInTouchMode(false);
        startMarker.setVisibility(View.GONE);
        startMarkerVisible = false;
        endMarker = (MarkerView) findViewById(R.id.endmarker);
        endMarker.setListener(this);
        endMarker.setAlpha(1f);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerVisible = true;
        audioTimeView = (TextView) findViewById(R.id.tv_audio_time);
        cutHintView = (TextView) findViewById(R.id.tv_cut_hint);
        audioHintView = (TextView) findViewById(R.id.tv_audio_hint);
        audioPlayButton = (ImageView) findViewById(R.id.iv_audio_play);
        audioPlayButton.setOnClickListener(this);
        audioResetLayout = (LinearLayout) findViewById(R.id.ll_audio_reset);
        cutBackLayout = (LinearLayout) findViewById(R.id.ll_cut_back);
        audioCutButton = (ImageView) findViewById(R.id.iv_audio_cut);
        findViewById(R.id.iv_audio_reset).setOnClickListener(this);
        findViewById(R.id.iv_cut_back).setOnClickListener(this);
        audioCutButton.setOnClickListener(this);
    }

    /**
     * Layout, window setup and density come first because the marker padding needs density;
     * setState(STATE_PREPARED) comes last, once every view it touches is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record_editer);
        setupWindow();
        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;

        // 30 dp in pixels, e.g. 60 px at density 2; updateDisplay shifts the start marker left and
        // the end marker right by these amounts.
        startMarkerPadding = (int) (density * 30);
        endMarkerPadding = (int) (30 * density);
        markerTopMargin = 0;
        markerBottomMargin = 0;

        // Created on the thread running onCreate, so runnables posted to it by updateDisplay and
        // onMarkerFocus run on the UI thread.
        mHandler = new Handler();


        cancelButton = (Button) findViewById(R.id.btn_cancle);
        titleView = (TextView) findViewById(R.id.tv_title);
        sendButton = (Button) findViewById(R.id.btn_send);
        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        recordLayout = (LinearLayout) findViewById(R.id.ll_record);
        waveView = (WaveView) findViewById(R.id.wave_record_view);
        initRecordView();
        initAudioView();
        setState(STATE_PREPARED);
    }

    /**
     * Puts the start at pixel 0 and the end 3 seconds before the end of the audio, or at maxPos
     * when initStart is true or the audio is shorter than 3 seconds. maxPos and the waveform scale
     * must already be set.
     */
    final void initMarkers(boolean initStart) {
        startPos = waveformView.secondsToPixels(0.0);
        if (!initStart && (maxPos - waveformView.secondsToPixels(3.0)) >= 0) {
            endPos = maxPos - waveformView.secondsToPixels(3.0);
        } else {
            endPos = maxPos;
        }

    }

    /**
     * Cancels the timer, writes the header through applyHeader(false) and discards the recorder,
     * so the next startRecording in PREPARED creates a new one; an IllegalStateException from the
     * header write is ignored so the reset still finishes.
     */
    private void resetRecording() {
        if (timer != null) {
            timer.cancel();
        }
        try {
            if (null != recorder) {
                recorder.applyHeader(false);
                recorder = null;
            }
        } catch (IllegalStateException e) {
            // the recorder is already in a state where the header can't be written
        }
        if (waveView != null) {
            waveView.reset();
        }
        recordedMillis = 0;
    }


    /**
     * Counts down only the time left, so elapsed time carries across pauses. With 60000 max and
     * 20000 recorded, the timer runs 40000 ms, and a tick with 39900 left gives 60000 - 39900 =
     * 20100. Ticks come every 100 ms.
     */
    private void startTimer() {
        timer = new CountDownTimer(maxDuration - recordedMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                recordedMillis = maxDuration - millisUntilFinished;
                recordTimeView.setText(formatRecordTime());
            }

            @Override
            public void onFinish() {
                // Pins the count to exactly the limit, since the last tick can fall short, and
                // pauses recording so startRecording will refuse to continue.
                recordedMillis = maxDuration;
                ToastUtils.show(context, "录制时间到达上限");
                pauseRecording();
            }

        }.start();
    }

    /**
     * Pixel offsets for placing the markers, computed in onCreate from the display density.
     */
    private int startMarkerPadding;
    private int endMarkerPadding;
    private int markerTopMargin;
    private int markerBottomMargin;
    float density;

    // Scrolling

    int scrollOffset;
    /**
     * Offset that the non-fling branch of updateDisplay eases scrollOffset towards.
     */
    int targetOffset;
    /**
     * Pixels per second from a fling, shrunk by 80 per updateDisplay call until it is within ±80
     * and is set to 0.
     */
    int flingVelocity;

    Handler mHandler;

    /**
     * Syncs the waveform and markers with the playhead, fling and scroll state. Each call advances
     * scrolling one step: a fling moves by velocity/30 (500 moves 16 and leaves 420), otherwise
     * the view eases a tenth of the way to targetOffset with a minimum step of 1. Synchronized
     * like startPlayback and stopPlayback, since all three touch playing.
     */
    final synchronized void updateDisplay() {
        if (playing) {
            int now = player.getPosition(); // Time, in milliseconds
            int frames = waveformView.millisToPixels(now);

            waveformView.setPlayback(frames);
            audioTimeView.setText(formatPlaybackTime(now));

            // Keeps the playhead centred, unless the user is touching the waveform, because
            // setTargetOffset ignores calls then.
            setTargetOffset(frames - viewWidth / 2);
            if (now >= playEnd) {
                // Playback has reached the end of the played range.
                stopPlayback();
            }
        }
        if (!touching) {
            if (flingVelocity != 0) {
                int offset = flingVelocity / 30;
                if (flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if (flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }

                scrollOffset += offset;

                // Stops the fling when the centre of the view would pass the end of the audio or
                // the offset would go negative.
                if ((scrollOffset + viewWidth / 2) > maxPos) {
                    scrollOffset = maxPos - viewWidth / 2;
                    flingVelocity = 0;
                }
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                    flingVelocity = 0;
                }
                targetOffset = scrollOffset;
            } else {
                int actualToTarget = targetOffset - scrollOffset;
                int offsetDelta = 0;
                // Distance 150 moves 15, distance 5 moves 1, distance -30 moves -3, so motion
                // slows as it nears the target.
                offsetDelta = actualToTarget > 10 ? actualToTarget / 10 : actualToTarget > 0 ? 1 : actualToTarget < -10 ? actualToTarget / 10 : actualToTarget < 0 ? -1 : 0;

                scrollOffset += offsetDelta;
            }
        }

        waveformView.setParameters(startPos, endPos, scrollOffset);
        waveformView.invalidate();

        startMarker.setContentDescription("start_marker=" + formatMarkerTime(startPos));
        endMarker.setContentDescription("end_marker" + formatMarkerTime(endPos));

        // Screen x of each marker is its waveform pixel minus the scroll offset, moved by the
        // padding; a marker that has scrolled fully off the left edge is made transparent and
        // parked at x 0.
        int startX = startPos - scrollOffset - startMarkerPadding;
        int endX = endPos - scrollOffset - endMarker.getWidth() + endMarkerPadding;

        if ((startX + startMarker.getWidth()) >= 0) {
            if (!startMarkerVisible) {
                // Shown again through the Handler instead of inline.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        startMarkerVisible = true;
                        startMarker.setAlpha(1f);
                    }
                }, 0);
            }
        } else {
            if (startMarkerVisible) {
                startMarker.setAlpha(0f);
                startMarkerVisible = false;
            }
            startX = 0;
        }


        if ((endX + endMarker.getWidth()) >= 0) {
            if (!endMarkerVisible) {
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        endMarkerVisible = true;
                        endMarker.setAlpha(1f);
                    }
                }, 0);
            }
        } else {
            if (endMarkerVisible) {
                endMarker.setAlpha(0f);
                endMarkerVisible = false;
            }
            endX = 0;
        }
        // Fresh wrap-content params each call; the negative right and bottom margins let the
        // marker keep its size when placed near the edge of the layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                startX,
                markerTopMargin,
                -startMarker.getWidth(),
                -startMarker.getHeight());

        startMarker.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The end marker is placed at the bottom of the waveform by subtracting its height and the
        // bottom margin from the measured waveform height.
        layoutParams.setMargins(
                endX,
                waveformView.getMeasuredHeight() - endMarker.getHeight() - markerBottomMargin,
                -startMarker.getWidth(),
                -startMarker.getHeight());

        endMarker.setLayoutParams(layoutParams);
    }

    /**
     * Marker positions saved at touch-down, so onMarkerDrag can apply the total drag delta to them
     * and not add it up step by step.
     */
    private int dragStartStartPos;
    private int dragStartEndPos;

    // waveform touch-related
    private long touchDownTime;
    /**
     * True while a finger is on the waveform or a marker; it blocks fling and easing in
     * updateDisplay and makes setTargetOffset a no-op.
     */
    boolean touching;
    /**
     * Pixel length of the whole waveform, the upper bound for every clamped position.
     */
    int maxPos;
    Player player;
    /**
     * Right edge of the selection in waveform pixels; the marker handlers keep it at or above
     * startPos.
     */
    int endPos;

    /**
     * Applies the visible layout, labels and icons for a state and then stores it in mode, so
     * callers that test mode see the old state until the switch is done. An unknown value changes
     * no views but is still stored.
     */
    final void setState(int state) {
        switch (state) {
            // 准备录音
            case STATE_PREPARED:
                recordLayout.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.GONE);
                cancelButton.setText(R.string.record_cancle);
                titleView.setText(R.string.record_record);
                sendButton.setVisibility(View.GONE);
                waveView.reset();
                recordCutButton.setVisibility(View.GONE);
                recordTimeView.setText(formatRecordTime());
                // The limit is shown in whole minutes by integer division, so a 90 s limit shows
                // as 1.
                recordMaxView.setText(context.getString(R.string.record_max, maxDuration / 60000));
                recordStartButton.setImageResource(R.drawable.selector_record_btn_recorded);
                recordResetLayout.setVisibility(View.GONE);
                recordListenLayout.setVisibility(View.GONE);
                recordHintView.setText(R.string.record_start);
                break;
            // 开始录音
            case STATE_RECORD:
                sendButton.setVisibility(View.VISIBLE);
                sendButton.setTextColor(context.getResources().getColor(R.color.fc3));
                sendButton.setEnabled(false);
                recordCutButton.setVisibility(View.VISIBLE);
                recordTimeView.setText(formatRecordTime());
                recordMaxView.setText(context.getString(R.string.record_max, maxDuration / 60000));
                recordStartButton.setImageResource(R.drawable.selector_record_btn_stop);
                recordResetLayout.setVisibility(View.VISIBLE);
                recordListenLayout.setVisibility(View.VISIBLE);
                recordHintView.setText(R.string.record_pause);
                break;
            // 录制结束
            case STATE_RECORD_END:
                recordLayout.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.GONE);
                cancelButton.setText(R.string.record_cancle);
                titleView.setText(R.string.record_record);

                sendButton.setVisibility(View.VISIBLE);
                sendButton.setTextColor(context.getResources().getColor(R.color.fc1));
                sendButton.setEnabled(true);
                recordCutButton.setVisibility(View.VISIBLE);
                recordTimeView.setText(formatRecordTime());
                recordMaxView.setText(context.getString(R.string.record_max, maxDuration / 60000));
                recordStartButton.setImageResource(R.drawable.selector_record_btn_recorded);
                recordResetLayout.setVisibility(View.VISIBLE);
                recordListenLayout.setVisibility(View.VISIBLE);
                recordHintView.setText(R.string.record_start);
                break;

            // 试听状态
            case STATE_PLAY:
                recordLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                // The end marker is hidden when listening and shown only in the two CUT states,
                // where the waveform is also put into edit mode.
                endMarker.setVisibility(View.INVISIBLE);
                waveformView.setEdit(false);
                cancelButton.setText(R.string.record_back);
                titleView.setText(R.string.record_listen);

                sendButton.setVisibility(View.VISIBLE);
                sendButton.setTextColor(context.getResources().getColor(R.color.fc1));
                sendButton.setEnabled(true);

                cutHintView.setVisibility(View.INVISIBLE);
                audioPlayButton.setImageResource(R.drawable.selector_record_btn_stop);
                audioResetLayout.setVisibility(View.VISIBLE);
                audioCutButton.setImageResource(R.drawable.selector_record_btn_tailor);
                cutBackLayout.setVisibility(View.GONE);
                audioHintView.setText(R.string.record_audio_pause);
                break;

            // 停止试听状态
            case STATE_PAUSE:
                recordLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                endMarker.setVisibility(View.INVISIBLE);
                waveformView.setEdit(false);
                cancelButton.setText(R.string.record_back);
                titleView.setText(R.string.record_listen);

                sendButton.setVisibility(View.VISIBLE);
                sendButton.setTextColor(context.getResources().getColor(R.color.fc1));
                sendButton.setEnabled(true);

                cutHintView.setVisibility(View.INVISIBLE);
                audioPlayButton.setImageResource(R.drawable.selector_record_btn_play);
                audioPlayButton.setImageResource(R.drawable.selector_record_btn_play);
                audioResetLayout.setVisibility(View.VISIBLE);
                audioCutButton.setImageResource(R.drawable.selector_record_btn_tailor);
                cutBackLayout.setVisibility(View.GONE);
                audioHintView.setText(R.string.record_audio_start);
                break;
            // 停止裁剪试听状态
            case STATE_CUT:
                recordLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                endMarker.setVisibility(View.VISIBLE);
                waveformView.setEdit(true);

                cancelButton.setText(R.string.record_back);
                titleView.setText(R.string.record_cuting);

                sendButton.setVisibility(View.GONE);
                cutHintView.setVisibility(View.VISIBLE);
                audioPlayButton.setImageResource(R.drawable.selector_record_btn_play);
                audioResetLayout.setVisibility(View.GONE);
                audioCutButton.setImageResource(R.drawable.selector_record_btn_tailor_light);
                cutBackLayout.setVisibility(View.VISIBLE);
                audioHintView.setText(R.string.record_audio_start);
                break;
            // 裁剪试听状态
            case STATE_CUT_PLAY:
                recordLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                endMarker.setVisibility(View.VISIBLE);
                waveformView.setEdit(true);

                cancelButton.setText(R.string.record_back);
                titleView.setText(R.string.record_cuting);

                sendButton.setVisibility(View.GONE);
                cutHintView.setVisibility(View.VISIBLE);
                audioPlayButton.setImageResource(R.drawable.selector_record_btn_stop);
                audioResetLayout.setVisibility(View.GONE);
                audioCutButton.setImageResource(R.drawable.selector_record_btn_tailor_light);
                cutBackLayout.setVisibility(View.VISIBLE);
                audioHintView.setText(R.string.record_audio_pause);

                break;
            default:
                break;
        }
        mode = state;
    }

    /**
     * 创建一个录音器
     */
    private WavFileRecorder createRecorder() {
        // Builds the recorder from a fixed config and feeds the peak amplitude of each captured
        // buffer to waveView as its volume. It also sets wavFile and tempWavFile as a side effect.
        AudioRecorder config = createRecorderConfig();
        WavFileRecorder recorder = new WavFileRecorder(new AudioStream.SimpleAudioStream(config,
                new AudioStream.AudioBufferListener() {
                    @Override
                    public void onBuffer(AudioBuffer buffer) {
                        if (waveView != null) {
                            int volume = (int) buffer.getMaxAmplitude();
                            waveView.setVolume(volume);
                        }
                    }
                }), createWavFile(), createTempWavFile());
        return recorder;
    }


    public File createAmrFile() {
        // Named from System.nanoTime, so each call gives a new file name, unlike the fixed WAV and
        // PCM names below.
        amrFile = new File(outputDir, System.nanoTime() + ".amr");
        return amrFile;
    }

    public File createWavFile() {
        // A fixed name, so every recorder in the same outputDir writes to the same path.
        wavFile = new File(outputDir, "omrecorder.wav");
        return wavFile;
    }

    public File createTempWavFile() {
        tempWavFile = new File(outputDir, "temp.wav");
        return tempWavFile;
    }

    public File createTempPcmFile() {
        tempPcmFile = new File(outputDir, "temp.pcm");
        return tempPcmFile;
    }

    /**
     * The four arguments are passed to the audio library config as they are.
     */
    private AudioRecorder createRecorderConfig() {
        AudioConfig.AudioConfigImpl configImpl = new AudioConfig.AudioConfigImpl(1, 2, 16, 16000);
        AudioRecorder.AudioRecorderImpl audioRecorder = new AudioRecorder.AudioRecorderImpl(configImpl);
        return audioRecorder;
    }

    /**
     * Refuses once the limit is reached. In PREPARED it creates and starts a new recorder; in any
     * other mode it resumes the existing one. The timer and the RECORD state follow either way.
     */
    public void startRecording() {
        if (recordedMillis >= maxDuration) {
            ToastUtils.show(context, "已经录制到上限了");
            return;
        }
        // 初次录制
        if (mode == STATE_PREPARED) {
            recorder = createRecorder();
            recorder.start();
        }
        // 继续录制
        else {
            recorder.resume();
        }
        startTimer();
        setState(STATE_RECORD);
    }

    /**
     * The state changes first so the UI shows the stop at once, then the timer is cancelled and
     * the recorder is told to finish; it is also used as the timer's onFinish handler.
     */
    public void pauseRecording() {
        setState(STATE_RECORD_END);
        if (timer != null) {
            timer.cancel();
        }
        if (recorder != null) {
            recorder.finishRecording();
        }
    }

    /**
     * Shows a progress dialog and loads the recording off the UI thread; the mode passed in is the
     * state the loader is given to enter.
     */
    public void loadAudioFile(int mode) {
        showProgress("正在加载录音文件，请稍候");
        loadThread = new LoadAudioThread(this, mode);
        loadThread.start();
    }

    /**
     * Centres the view on the end marker and redraws at once.
     */
    private void scrollToEndMarker() {
        int len = endPos;
        int targetOffset = len - viewWidth / 2;
        scrollAndUpdate(targetOffset);
    }

    /**
     * Clamps the target so the view centre stays within the audio and the offset never goes
     * negative; a viewWidth of 400 and a maxPos of 1000 cap it at 800.
     */
    private void setTargetOffset(int targetOffset) {
        if (touching) {
            return;
        }
        this.targetOffset = targetOffset;
        if (this.targetOffset + viewWidth / 2 > maxPos) {
            this.targetOffset = maxPos - viewWidth / 2;
        }
        if (this.targetOffset < 0) {
            this.targetOffset = 0;
        }
    }

    /**
     * Sets the target only; the scroll happens on later updateDisplay calls.
     */
    private void setTargetToEndMarker() {
        int targetOffset = endPos - viewWidth / 2;
        setTargetOffset(targetOffset);
    }

    private void scrollToStartMarker() {
        int len = startPos;
        scrollAndUpdate(len - (viewWidth / 2));
    }

    /**
     * Unlike the setTargetTo helpers, this redraws at once, which moves the view one easing step.
     */
    private void scrollAndUpdate(int targetOffset) {
        setTargetOffset(targetOffset);
        updateDisplay();
    }

    private void setTargetToStartMarker() {
        int targetOffset = startPos - viewWidth / 2;
        setTargetOffset(targetOffset);
    }



    /**
     * Limits a pixel position to 0..maxPos.
     */
    private int clampPos(int rawPos) {
        if (rawPos < 0)
            return 0;
        if (rawPos > maxPos)
            return maxPos;
        return rawPos;

    }



    /**
     * Releases the player after closing the window and tries to write the recorder header through
     * applyHeader(false), ignoring an IllegalStateException.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (player != null) {
            if (player.isPlaying() || player.isPaused()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        try {
            if (null != recorder) {
                recorder.applyHeader(false);
            }
        } catch (IllegalStateException e) {
            // the recorder is already in a state where the header can't be written
        }
    }


    /**
     * Routes every button: the recording controls pause an active recording before sending,
     * trimming or listening, and the play icon toggles because startPlayback stops playback when
     * it is already playing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                onBackPressed();
                break;
            case R.id.btn_send:
                // Stops the recording before sending so the timer and recorder are finished.
                if (mode == STATE_RECORD) {
                    pauseRecording();
                }
                confirmSend();
                break;
            // 重置录音

            case R.id.iv_record_reset:
                confirmReset();
                break;
            // 录音裁剪
            case R.id.iv_record_cut:
                // Any mode other than RECORD_END is paused before the file is loaded for trimming.
                if (mode != STATE_RECORD_END) {
                    pauseRecording();
                }
                loadAudioFile(STATE_CUT);

                break;
            case R.id.iv_record_listen:
                if (mode != STATE_RECORD_END) {
                    pauseRecording();
                }
                loadAudioFile(STATE_PAUSE);
                break;
            //开始/暂停录音
            case R.id.iv_record_start:
                if (mode == STATE_RECORD) {
                    pauseRecording();
                } else {
                    startRecording();
                }
                break;
            case R.id.iv_cut_back:
                //停止播放
                stopPlayback();
                setState(STATE_RECORD_END);
                break;
            case R.id.iv_audio_cut:
                // From the listening states this enters trimming with fresh markers; from the
                // trimming states a second press stops playback and asks to confirm the cut.
                if (mode == STATE_PAUSE || mode == STATE_PLAY) {
                    stopPlayback();
                    initMarkers(false);
                    setState(STATE_CUT);
                } else {
                    stopPlayback();
                    confirmCut();
                }


                break;
            case R.id.iv_audio_play: {
                // In PAUSE playback starts at startPos. In the other modes it starts at the end
                // marker, which in CUT mode plays from endPos to the end of the audio.
                if (mode == STATE_PAUSE) {
                    startPlayback(startPos);
                } else {
                    startPlayback(endPos);
                }
                break;
            }
            case R.id.iv_audio_reset:
                confirmReset();
                break;
            default:
                break;
        }
    }

    /**
     * On confirmation this stops playback, throws the recording away and returns to PREPARED; the
     * negative button does nothing.
     */
    public void confirmReset() {
        DialogUtils.showConfirm(context, null, "确定要重录吗？", "取消", new MyDialogBase.DialogClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, "确定", new MyDialogBase.DialogClickListener() {
            @Override
            public void onClick(View view) {
                stopPlayback();
                resetRecording();
                setState(STATE_PREPARED);
            }
        }, true, false);
    }

    /**
     * Turns the selection into frames for the cut, and into a duration for the prompt. Adding 0.5
     * s before truncating rounds to the nearest second: 12.6 s becomes 13100 ms and reads 00分13秒.
     * The frames and duration go to CutConfirmListener.
     */
    public void confirmCut() {
        if (!wavFile.exists()) {
            return;
        }
        double startTime = waveformView.pixelsToSeconds(startPos);
        double endTime = waveformView.pixelsToSeconds(endPos);
        final int startFrame = waveformView.secondsToFrames(startTime);
        final int endFrame = waveformView.secondsToFrames(endTime);
        double dur = (endTime - startTime);
        double durLong = dur + 0.5;
        final long duration = (long) (durLong * 1000);
        final String finalMsg = formatDuration(duration);
        DialogUtils.showConfirm(context, null, "确定剪辑" + finalMsg + "至末尾的录音吗？", "取消", new MyDialogBase.DialogClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, "确定", new CutConfirmListener(this, startFrame, endFrame, duration), true, false);

    }

    // Try to start playback. If something is already playing, stop it.
    private synchronized void startPlayback(final int newPlayPosition) {
        // A second call while playing only stops, which is what makes the play button a toggle.
        if (playing) {
            stopPlayback();
            return;
        }
        if (player == null) {
            return;
        }
        try {
            int start = waveformView.pixelsToMillis(newPlayPosition);
            playStart = start;
            // The play window ends at the next boundary after the start: before startPos it plays
            // up to startPos, at or after endPos it plays to the end of the audio, and in between
            // it stops at endPos.
            if (newPlayPosition < startPos) {
                playEnd = waveformView.pixelsToMillis(startPos);
            } else if (newPlayPosition >= endPos) {
                playEnd = waveformView.pixelsToMillis(maxPos);
            } else {
                playEnd = waveformView.pixelsToMillis(endPos);
            }
            player.setCompletionListener(new Player.CompletionListener() {
                @Override
                public void onCompletion() {

                    stopPlayback();
                }

            });

            playing = true;
            player.seekTo(start);

            player.play();
            updateDisplay();

            // Only the two stopped states move to their playing form; other modes keep their
            // state.
            if (mode == STATE_CUT) {
                setState(STATE_CUT_PLAY);
            } else if (mode == STATE_PAUSE) {
                setState(STATE_PLAY);
            }
        } catch (Exception e) {
            ToastUtils.show(context, " 播放失败");
        }

    }


    // Stop the sound if it's currently playing.
    private synchronized void stopPlayback() {
        // Pauses without releasing, so startPlayback can seek and play again. The playhead is
        // hidden with -1 and the playing state goes back to its stopped form.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        waveformView.setPlayback(-1);
        playing = false;
        if (mode == STATE_CUT_PLAY) {
            setState(STATE_CUT);
        } else if (mode == STATE_PLAY) {
            setState(STATE_PAUSE);
        }
    }

    /**
     * Needs a recorder and more than 3000 ms; exactly 3000 is refused. After confirmation it
     * writes the final header, encodes wavFile to AMR, and on success deletes the WAV and PCM
     * files, reports the AMR path, length and recordedMillis, and closes the dialog.
     */
    public void confirmSend() {
        if (recorder == null) {
            return;
        }
        if (recordedMillis <= MIN_RECORD_SECONDS * 1000) {
            ToastUtils.show(context, "录制时间不足三秒!");
            return;
        }
        DialogUtils.showConfirm(context, null, "是否确认发送该段录音？", "取消", new MyDialogBase.DialogClickListener() {

            @Override
            public void onClick(View view) {

            }
        }, "确定", new MyDialogBase.DialogClickListener() {
            @Override
            public void onClick(View view) {

                showProgress("正在压缩，请稍候");
                recorder.applyHeader(true);
                createTempPcmFile();
                createAmrFile();
                AmrEncoder encode = new AmrEncoder(wavFile, amrFile.getPath(), new EncodeCallback.Listener() {
                    @Override
                    public void onResult(int result) {
                        // -1 is the failure result: the progress dialog closes, the files are kept
                        // and the dialog stays open.
                        if (result == -1) {
                            dismissProgress();
                            ToastUtils.show(context, "压缩失败");
                            return;
                        }
                        if (wavFile.exists()) {
                            wavFile.delete();
                        }
                        if (tempPcmFile.exists()) {
                            tempPcmFile.delete();
                        }
                        if (callback != null) {
                            callback.onRecordFinished(amrFile.getPath(), recordedMillis, "amr", amrFile.length());
                        }
                        dismissProgress();
                        dismiss();
                    }
                });
                encode.start();
                encode.setBufferSize(4096);
            }
        }, true, false);
    }

    // waveform touch events
    @Override
    public void onScroll(float dx) {
        // The offset is the offset at touch-down plus the finger's travel since then, so dragging
        // left scrolls forward; it is clamped to 0..maxPos.
        int totalDelta = (int) (dragStartOffset + (touchX - dx));
        scrollOffset = totalDelta;
        scrollOffset = clampPos(scrollOffset);
        updateDisplay();
    }

    /**
     * Hands scrolling back to updateDisplay by making the target equal to the current offset. A
     * touch shorter than 300 ms counts as a tap.
     */
    @Override
    public void onScrollEnd() {
        touching = false;
        targetOffset = scrollOffset;
        if (nowMillis() - touchDownTime < 300) {
            // A short tap seeks inside the playing range, or starts playback
            // at the touched position.
            if (playing) {
                // The tapped pixel is the screen x plus the scroll offset; taps outside the
                // current play window stop playback.
                int millis = waveformView.pixelsToMillis((int) (touchX + scrollOffset));

                if (millis >= playStart && millis < playEnd) {
                    player.seekTo(millis);
                } else {
                    stopPlayback();
                }
            } else {
                startPlayback((int) (touchX + scrollOffset));
            }
        }
    }

    /**
     * The velocity is negated to match onScroll's direction, and the first updateDisplay starts
     * the decay.
     */
    @Override
    public void onFling(float dx) {
        touching = false;
        targetOffset = scrollOffset;

        flingVelocity = (int) (-dx);
        updateDisplay();
    }

    /**
     * Redraws only when something is still moving: a pending scroll not caused by a marker nudge,
     * playback, or a fling.
     */
    @Override
    public void onWaveformLayout() {
        viewWidth = waveformView.getMeasuredWidth();
        if (targetOffset != scrollOffset && !dragging) {
            updateDisplay();
        } else if (playing) {
            updateDisplay();
        } else if (flingVelocity != 0) {
            updateDisplay();
        }
    }

    /**
     * Records the touch origin and offset for onScroll, stops any fling, and notes the time for
     * tap detection in onScrollEnd.
     */
    @Override
    public void onScrollStart(float dx) {
        touching = true;
        touchX = dx;
        dragStartOffset = scrollOffset;
        flingVelocity = 0;
        touchDownTime = nowMillis();
    }

    /**
     * Based on System.nanoTime, which is monotonic, so wall-clock changes cannot spoil the 300 ms
     * tap check.
     */
    private long nowMillis() {
        return System.nanoTime() / 1000000;
    }

    /**
     * scrollOffset at the start of a waveform drag, the base for onScroll.
     */
    private int dragStartOffset;

    // MarkerView listeners
    @Override
    public void onMarkerFocus(MarkerView marker) {
        // Centres the focused marker and redraws after 100 ms via the Handler.
        dragging = false;
        if (marker == startMarker) {
            setTargetToStartMarker();
        } else {
            setTargetToEndMarker();
        }
        mHandler.postDelayed(new Runnable() {
            public void run() {
                updateDisplay();
            }
        }, 100);
    }

    /**
     * Ends a key-driven nudge so onWaveformLayout may redraw for pending scrolls again.
     */
    @Override
    public void onMarkerReleased() {
        dragging = false;
        updateDisplay();

    }

    /**
     * Saves both positions so a drag of either marker measures from where the touch began.
     */
    @Override
    public void onMarkerDown(MarkerView marker, float x) {
        touching = true;
        touchX = x;
        dragStartStartPos = startPos;
        dragStartEndPos = endPos;
    }

    /**
     * Dragging the start marker moves the whole selection, each end clamped on its own; dragging
     * the end marker moves only the end, never to the left of the start. Starting at 100/300, a
     * drag of +50 gives 150/350.
     */
    @Override
    public void onMarkerDrag(MarkerView marker, float x) {
        float dx = x - touchX;
        if (marker == startMarker) {
            startPos = clampPos((int) (dragStartStartPos + dx));
            endPos = clampPos((int) (dragStartEndPos + dx));
        } else {
            endPos = clampPos((int) (dragStartEndPos + dx));
            if (endPos < startPos) {
                endPos = startPos;
            }
        }
        updateDisplay();
    }

    /**
     * Releases the touch lock and centres the view on the marker just dragged.
     */
    @Override
    public void onMarkerDragEnd(MarkerView marker) {
        touching = false;
        if (marker == startMarker) {
            scrollToStartMarker();
        } else {
            scrollToEndMarker();
        }
    }

    /**
     * A nudge of the start marker moves both ends by the same amount, capped at maxPos; a nudge of
     * the end marker moves only the end. Only the upper bound is checked here.
     */
    @Override
    public void onMarkerIncrement(MarkerView marker, int offset) {
        dragging = true;
        if (marker == startMarker) {
            int oldStart = startPos;
            startPos += offset;
            if (startPos > maxPos) {
                startPos = maxPos;
            }
            endPos += (startPos - oldStart);
            if (endPos > maxPos) {
                endPos = maxPos;
            }
            scrollToStartMarker();
        }
        if (marker == endMarker) {
            endPos = endPos + offset;

            if (endPos > maxPos) {
                endPos = maxPos;
            }
            scrollToEndMarker();
        }
        updateDisplay();
    }

    @Override
    public void onMarkerEnter(MarkerView marker) {

    }

    @Override
    public void onMarkerDraw() {

    }

    /**
     * Moves by -dx pixels. A start move shifts the end by the same clamped amount; an end move
     * shifts only the end, unless both markers are at the same pixel, where the start moves and
     * the end follows it.
     */
    @Override
    public void onMarkerMove(MarkerView marker, int dx) {
        dragging = true;
        if (marker == startMarker) {
            int oldStart = startPos;
            int newStart = clampPos(startPos - dx);
            startPos = newStart;
            endPos = clampPos(endPos - (oldStart - newStart));
            scrollToStartMarker();
        }
        if (marker == endMarker) {
            if (endPos == startPos) {
                startPos = clampPos(startPos - dx);
                endPos = startPos;
            } else {
                endPos = clampPos(endPos - dx);
            }
            scrollToEndMarker();
        }
        updateDisplay();
    }

    /**
     * The listener gets onCancel on back-out and onRecordFinished after encoding; it may stay
     * null.
     */
    public void setCallback(RecordListener callback) {
        this.callback = callback;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    /**
     * Elapsed recording time as mm:ss; 125000 ms gives 02:05.
     */
    private String formatRecordTime() {
        return padTwoDigits(recordedMillis / 60000) + ":"
                + padTwoDigits(recordedMillis % 60000 / 1000);
    }

    /**
     * Current and total playback time as mm:ss/mm:ss, with the total taken from maxPos.
     */
    final String formatPlaybackTime(int milliseconds) {
        String res = padTwoDigits(milliseconds / 60000) + ":"
                + padTwoDigits(milliseconds % 60000L / 1000L);
        String sumTime =
                padTwoDigits(waveformView.pixelsToMillis(maxPos) / 60000)
                        + ":"
                        + padTwoDigits(waveformView.pixelsToMillis(maxPos) % 60000L / 1000L);

        res = res + "/" + sumTime;
        return res;

    }

    private String formatDuration(long milliseconds) {
        return padTwoDigits(milliseconds / 60000) + "分"
                + padTwoDigits(milliseconds % 60000 / 1000) + "秒";
    }

    /**
     * Returns an empty string until the waveform is initialised, so updateDisplay can run before
     * any audio is loaded.
     */
    final String formatMarkerTime(int pixelPos) {
        if (waveformView != null && waveformView.isInitialized()) {
            return WaveformView.formatTime(waveformView.pixelsToSeconds(pixelPos));
        }
        return "";
    }

    /**
     * Pads single digits only; 5 gives 05 and 125 stays 125.
     */
    private String padTwoDigits(long num) {
        return (num < 10 ? "0" + num : String.valueOf(num));
    }

    /**
     * Back closes at once only in PREPARED. It is refused while recording, needs confirmation
     * after a recording ends, and in the listening and trimming states stops playback and returns
     * to RECORD_END.
     */
    @Override
    public void onBackPressed() {
        if (mode == STATE_PREPARED) {
            if (callback != null) {
                callback.onCancel("用户手动取消");
            }
            super.onBackPressed();
        } else if (mode == STATE_RECORD) {
            ToastUtils.show(context, "请先暂停录音！");
        } else if (mode == STATE_RECORD_END) {
            DialogUtils.showConfirm(context, null, "取消将不保存该段录音，是否确认离开？", "取消", new MyDialogBase.DialogClickListener() {
                @Override
                public void onClick(View view) {

                }
            }, "确定", new MyDialogBase.DialogClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != callback) {
                        callback.onCancel("用户手动取消");
                    }
                    RecordEditerDialog.super.onBackPressed();
                }
            }, true, false);
        } else if (mode == STATE_PLAY || mode == STATE_PAUSE || mode == STATE_CUT_PLAY || mode == STATE_CUT) {
            stopPlayback();
            setState(STATE_RECORD_END);
        }
    }

}
