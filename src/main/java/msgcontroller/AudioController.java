package msgcontroller;

import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.nbg.melvenix.client.R;

import util.ToastUtils;

/** Plays the voice messages of a message list, one at a time, and tells the list what plays. */
public class AudioController {

    public interface Listener {
        /** path is the voice now playing, or null when none plays. */
        void onPlayChanged(String path);
    }

    private MediaPlayer player;
    private String playingPath;
    private Listener listener;

    public void attach(Listener listener) {
        this.listener = listener;
    }

    public String getPlayingPath() {
        return playingPath;
    }

    /** Stops what plays and plays the voice at path (a file or an address). */
    public void play(String path) {
        stop();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.setOnCompletionListener(done -> stop());
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            mp.release();
            ToastUtils.show(R.string.im_pin_voice_failed);
            return;
        }
        player = mp;
        playingPath = path;
        if (listener != null) {
            listener.onPlayChanged(path);
        }
    }

    public void stop() {
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        playingPath = null;
        if (listener != null) {
            listener.onPlayChanged(null);
        }
    }

    /** Ties a controller to its screen: the voice stops when the screen is gone. */
    public static class ActivityBinding implements LifecycleObserver {
        private final ComponentActivity activity;
        private final AudioController controller;

        public ActivityBinding(ComponentActivity activity, AudioController controller) {
            this.activity = activity;
            this.controller = controller;
        }

        public void bind() {
            activity.getLifecycle().addObserver(this);
        }

        public AudioController getController() {
            return controller;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy() {
            controller.stop();
        }
    }
}
