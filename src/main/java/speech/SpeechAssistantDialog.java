package speech;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galvonex.ui.iflytek.VoiceLineDialog;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;

/**
 * The speech assistant: shows the page's prompt ("tips") in its own panel, then listens as voice
 * input does and hands the text to the listener.
 */
public class SpeechAssistantDialog {
    private final Activity activity;
    private final View root;
    private SpeechListener listener;

    public SpeechAssistantDialog(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    public void setListener(SpeechListener listener) {
        this.listener = listener;
    }

    public void showWithParams(JSONObject params) {
        VoiceLineDialog dialog = new VoiceLineDialog(activity, R.style.v9DialogStyle);
        TextView tips = root.findViewById(R.id.speech_assistant_tips);
        String text = params == null ? "" : params.optString("tips", "");
        tips.setText(text.isEmpty() ? activity.getString(R.string.voice_listening) : text);
        if (root.getParent() != null) {
            ((android.view.ViewGroup) root.getParent()).removeView(root);
        }
        // above what the voice input shows
        ((android.view.ViewGroup) dialog.findViewById(R.id.voice_heard_text).getParent()).addView(root, 0);
        dialog.setSpeechListener(listener);
        dialog.show();
    }
}
