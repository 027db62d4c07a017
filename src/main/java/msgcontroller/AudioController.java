package msgcontroller;

import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.melvenix.android.bizservice.PlayCompletionListener;
import com.nbg.melvenix.client.R;

import util.ToastUtils;
import voice.VoicePlayer;

/**
 * Plays the voice messages of a message list through the app's VoicePlayer, one at a time, and
 * tells the list what plays.
 */
public class AudioController implements PlayCompletionListener {

    public interface Listener {
        /** path is the voice now playing, or null when none plays. */
        void onPlayChanged(String path);
    }

    private final VoicePlayer player = new VoicePlayer();
    private String playingPath;
    private Listener listener;

    public AudioController() {
        player.addListener(this);
    }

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
        if (!player.play(path)) {
            ToastUtils.show(R.string.im_pin_voice_failed);
            return;
        }
        playingPath = path;
        if (listener != null) {
            listener.onPlayChanged(path);
        }
    }

    public void stop() {
        if (playingPath == null) {
            return;
        }
        player.stop(playingPath);
        onCompletion();
    }

    @Override
    public void onCompletion() {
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
