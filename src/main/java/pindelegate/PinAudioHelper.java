package pindelegate;

import android.app.Activity;
import android.text.TextUtils;

import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder;
import com.galvonex.im.chat.adapter.delegate.ItemDelegateBase;
import com.galvonex.im.pin.PinModel;
import com.nbg.melvenix.client.R;

import org.json.JSONException;
import org.json.JSONObject;

import msgcontroller.AudioController;

/**
 * The voice messages (msgType 4) of the pin list: a tap plays the voice of the param's "url", a
 * tap on the playing one stops it.
 */
public class PinAudioHelper extends ItemDelegateBase<PinModel> {
    public static final int MSG_TYPE_VOICE = 4;

    private final PinDataSource dataSource;
    private final AudioController controller;

    public PinAudioHelper(Activity activity, PinDataSource dataSource, AudioController controller) {
        super(activity);
        this.dataSource = dataSource;
        this.controller = controller;
    }

    /** Plays the voice at path; a path that names no voice (empty, a search word) stops it. */
    public void play(String path) {
        if (path == null || !(path.startsWith("/") || path.contains("://"))) {
            controller.stop();
        } else if (!path.equals(controller.getPlayingPath())) {
            controller.play(path);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_pin_msg_text;
    }

    @Override
    public boolean isForViewType(PinModel item, int position) {
        return !item.footer && item.bizMsgInfo.msgType == MSG_TYPE_VOICE;
    }

    @Override
    public void convert(ViewHolder holder, PinModel item, int position) {
        final String url = url(item.bizMsgInfo.paramJson);
        boolean playing = !TextUtils.isEmpty(url) && url.equals(controller.getPlayingPath());
        holder.setText(R.id.im_pin_msg_text, activity.getString(playing ? R.string.im_pin_voice_playing : R.string.im_pin_voice));
        holder.setOnClickListener(R.id.im_pin_msg_text, v -> {
            if (url.equals(controller.getPlayingPath())) {
                controller.stop();
            } else {
                play(url);
            }
        });
    }

    private static String url(String param) {
        try {
            return new JSONObject(param == null ? "{}" : param).optString("url");
        } catch (JSONException e) {
            return "";
        }
    }
}
