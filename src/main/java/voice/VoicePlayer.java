package voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dornemex.eas.eclite.model.RecMessageItem;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.melvenix.android.network.exception.AbsException;

import com.melvenix.android.bizservice.PlayCompletionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import task.AsyncTaskRunner;

/** Plays one local voice file at a time through MediaPlayer and tells its listeners when it ends. */
public class VoicePlayer {
    private final List<PlayCompletionListener> listeners = new ArrayList<>();
    // one voice plays at a time in the whole app, whichever player started it
    private static MediaPlayer player;
    private static String playingPath;
    private static String playingMsgId;

    public void addListener(PlayCompletionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayCompletionListener listener) {
        listeners.remove(listener);
    }

    /** Starts the file at path, stopping what played before; false when it can't be played. */
    public boolean play(String path) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer done) {
                    stop();
                    for (PlayCompletionListener l : new ArrayList<>(listeners)) {
                        l.onCompletion();
                    }
                }
            });
            mp.start();
        } catch (Exception e) {
            mp.release();
            return false;
        }
        player = mp;
        playingPath = path;
        return true;
    }

    public boolean isPlaying(String path) {
        return player != null && path != null && path.equals(playingPath);
    }

    /** Pauses the file being played; false when nothing plays. */
    public boolean pause() {
        if (player == null || !player.isPlaying()) {
            return false;
        }
        player.pause();
        return true;
    }

    /** Stops path if it is the one playing. */
    public void stop(String path) {
        if (isPlaying(path)) {
            stop();
        }
    }

    /** Stops whatever plays; false when nothing did. */
    public static boolean stop() {
        playingMsgId = null;
        if (player == null) {
            return false;
        }
        player.release();
        player = null;
        playingPath = null;
        return true;
    }

    /** Told how a message's voice clip loads and plays. */
    public interface VoicePlayCallback {
        void onPlayItem(RecMessageItem item);

        void onLoadStart();

        void onLoadFinish();

        void onPlayStart(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onError();

        void onCancel();

        /** Who plays ("" for a chat's own list). */
        String getSource();
    }

    /** The message whose voice clip plays now, or null. */
    public static String getPlayingMsgId() {
        return playingMsgId;
    }

    /**
     * Plays the voice clip of a message: the clip is the stored file with the message's id, fetched
     * once into the cache. What played before stops and hears onCancel.
     */
    public static void play(final RecMessageItem item, final VoicePlayCallback callback, Context context) {
        final VoicePlayCallback previous = playingCallback;
        stop();
        if (previous != null && previous != callback) {
            previous.onCancel();
        }
        playingCallback = callback;
        playingMsgId = item.msgId;
        callback.onPlayItem(item);
        callback.onLoadStart();
        final File file = new File(new File(context.getCacheDir(), "voice"), item.msgId);
        AsyncTaskRunner.execute(item.msgId, new AsyncTaskRunner.TaskCallback<String>() {
            @Override
            public void doInBackground(String msgId) throws AbsException {
                if (!file.exists()) {
                    fetch(msgId, file);
                }
            }

            @Override
            public void onSuccess(String msgId) {
                callback.onLoadFinish();
                if (!msgId.equals(playingMsgId)) {
                    return;
                }
                MediaPlayer mp = new MediaPlayer();
                try {
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mp.setDataSource(file.getAbsolutePath());
                    mp.prepare();
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer done) {
                            callback.onCompletion(done);
                        }
                    });
                    mp.start();
                } catch (Exception e) {
                    mp.release();
                    playingMsgId = null;
                    callback.onError();
                    return;
                }
                player = mp;
                playingPath = file.getAbsolutePath();
                callback.onPlayStart(mp);
            }

            @Override
            public void onError(String msgId, AbsException e) {
                callback.onLoadFinish();
                if (msgId.equals(playingMsgId)) {
                    playingMsgId = null;
                    callback.onError();
                }
            }
        });
    }

    private static VoicePlayCallback playingCallback;

    private static void fetch(String msgId, File file) throws AbsException {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(NetworkClient.getBaseUrl()
                    + "docrest/file/download?fileId=" + java.net.URLEncoder.encode(msgId, "UTF-8")).openConnection();
            if (conn.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            file.getParentFile().mkdirs();
            File part = new File(file.getPath() + ".part");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                throw new java.io.IOException("can't keep " + file);
            }
        } catch (java.io.IOException e) {
            throw new AbsException(e.getMessage());
        }
    }

    /** Holds the audio focus while a chat's voice clips play one after another. */
    public static final class VoicePlayerManager {
        private static VoicePlayerManager instance;
        private final AudioManager audioManager;

        private VoicePlayerManager(Context context) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }

        public static synchronized VoicePlayerManager getInstance(Context context) {
            if (instance == null) {
                instance = new VoicePlayerManager(context);
            }
            return instance;
        }

        /** Takes the audio focus before a clip plays. */
        public void prepare() {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }

        /** Ends the run of clips: stops playing and gives the focus back. */
        public void release() {
            stop();
            playingCallback = null;
            audioManager.abandonAudioFocus(null);
        }
    }
}
