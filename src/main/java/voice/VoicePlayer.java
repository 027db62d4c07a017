package voice;

import android.media.MediaPlayer;

import com.melvenix.android.bizservice.PlayCompletionListener;

import java.util.ArrayList;
import java.util.List;

/** Plays one local voice file at a time through MediaPlayer and tells its listeners when it ends. */
public class VoicePlayer {
    private final List<PlayCompletionListener> listeners = new ArrayList<>();
    private MediaPlayer player;
    private String playingPath;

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
    public boolean stop() {
        if (player == null) {
            return false;
        }
        player.release();
        player = null;
        playingPath = null;
        return true;
    }
}
