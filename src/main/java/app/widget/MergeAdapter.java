/*
 * Renders a list of ChatRecord entries as merged-message rows: avatar, sender title, a day-or-time
 * label and one content form chosen by media type. The forms are image (2), link card (3), voice
 * bubble (4) and rich text for any other type. getView reuses recycled rows through ViewHolder2
 * and registers each voice row it binds in voiceViews under its message id. Taps on a voice bubble
 * go to the single shared VoicePlayListener, which hands playback to VoicePlayer and uses its
 * callbacks to switch the spinner and play animation on the holder found in voiceViews. When a
 * clip completes, the listener picks the next voice record in the list and plays it.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.ChatRecord;
import com.melvenix.android.domain.MarkMedia;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.activity.TagDetailsActivity;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.RecMessageItem;
import com.dornemex.eas.eclite.ui.image.lib.ImageUitls;
import com.nbg.melvenix.client.R;
import com.galvonex.im.chat.adapter.viewholder.TextMsgHolder;
import com.galvonex.im.chat.entity.TextMsgEntity;
import com.galvonex.im.MsgBlockParser;
import com.galvonex.utils.EmojiTextHelper;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.DensityUtils;
import app.util.ResourceUtils;
import util.StringUtils2;
import app.util.TimeUtils;

import image.ImageLoader;
import logging.Logger;
import app.im.span.TextSpanHelper;
import com.bumptech.glide.request.target.ImageViewTarget;
import voice.VoicePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.truba.touchgallery.bean.ImageInfo;

public class MergeAdapter extends BaseAdapter {
    /**
     * Cast to Activity for rich text, link jumps, the volume stream and the gallery, so the
     * adapter needs an Activity context.
     */
    private Context context;
    /**
     * The caller's list is kept by reference; getCount, getView, the gallery builder and playNext
     * all read it directly.
     */
    private List<ChatRecord> records;
    // 保存语音view的容器
    private Map<String, ViewHolder2> voiceViews = new HashMap<>();

    // 语音view的最大宽度，最小宽度；
    private int maxVoiceWidth = 0;
    /**
     * Both start at 0 and are set to 150dp and 40dp in each ViewHolder2 constructor. A row is
     * always inflated before it is bound, so they are set before any voice bubble is sized.
     */
    private int minVoiceWidth = 0;
    /**
     * One instance serves every voice bubble, so its currentItem and currentHolder describe the
     * single clip in play across all rows.
     */
    private VoicePlayListener playListener;
    /**
     * Widest the content text may be: screen width minus three 12dp gaps and a 36dp. For example,
     * on a 1080px screen where both helpers scale by 3: 1080 - 36*3 - 108 = 864px. It is computed
     * once in the constructor.
     */
    private final int textMaxWidth;
    private static final String TAG = MergeAdapter.class.getSimpleName();


    public MergeAdapter(Context context, List<ChatRecord> dataList) {
        this.context = context;
        this.records = dataList;
        playListener = new VoicePlayListener();
        textMaxWidth = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(12.0f) * 3 -
                DensityUtils.dip2px(context, 36.0f);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        ViewHolder2 rowHolder;
        // A recycled row carries its ViewHolder2 in its tag, so the findViewById lookups run only
        // when a row is inflated.
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.merge_msg_item, parent, false);
            rowHolder = new ViewHolder2(rowView);
            rowView.setTag(rowHolder);
        } else {
            rowHolder = (ViewHolder2) rowView.getTag();
        }

        final ChatRecord record = records.get(position);

        // Start from the static voice frame, because a recycled row may still show another
        // record's animation.
        rowHolder.voicePic
                .setBackgroundResource(R.drawable.message_voice_play_right_flip_3);
        String playId = VoicePlayer.getPlayingMsgId();

        // Only the row whose media msgId matches the id VoicePlayer reports as playing gets the
        // animated background. Starting it here brings the animation back on a row that scrolled
        // away and returned during playback.
        if (playId != null && record.media != null && playId.equals(record.media.msgId)) {
            rowHolder.voicePic
                    .setBackgroundResource(R.drawable.animation_merge_voice_play);
            if(rowHolder.voicePic.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable voiceAnimation = (AnimationDrawable) rowHolder.voicePic
                        .getBackground();
                voiceAnimation.start();
            }
        } else {
            // On other rows, if the background is an AnimationDrawable that is running, it is
            // parked on frame index 2 and stopped.
            if(rowHolder.voicePic.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable voiceAnimation = (AnimationDrawable) rowHolder.voicePic
                        .getBackground();
                if(voiceAnimation.isRunning()) {
                    if(rowHolder.voicePic.getBackground() instanceof AnimationDrawable) {
                        AnimationDrawable drawable = (AnimationDrawable) rowHolder.voicePic
                                .getBackground();
                        drawable.selectDrawable(2);
                        drawable.stop();
                    }
                }
            }
        }
        ImageLoader.loadAvatar(context, record.headUrl, rowHolder.avatar);

        rowHolder.ownerName.setText(record.title);

        // A day label comes from updateTime. An empty label becomes the localized "unknown" text.
        // A label equal to the localized "today" text is replaced with the clock time, so a record
        // from earlier today shows its time.
        String timeText = TimeUtils
                .formatDayLabel(TimeUtils.parseTime(record.updateTime));
        String tmpTodayString = MelvenixApplication.getContext().getString(R.string.todonotice_title_time_today);
        if (TextUtils.isEmpty(timeText)) {
            timeText = MelvenixApplication.getContext().getString(R.string.todonotice_title_unknow);
        } else if (!TextUtils.isEmpty(tmpTodayString) && tmpTodayString.equals(timeText)) {
            timeText = TimeUtils.formatTime(TimeUtils.parseTime(record.updateTime));
        }
        rowHolder.timeText.setText(timeText);

        // Final alias of the holder, used by the Glide target, the posted runnable and the
        // rich-text call.
        final ViewHolder2 holder2=rowHolder;
        // Visibility of the image, link card and voice views follows the type first. The text view
        // is shown by default and hidden again in cases 2, 3 and 4, so only the default branch
        // keeps it. Type 5 and unknown types take that branch.
        if (null != record.media) {
            rowHolder.contentImage.setVisibility(
                    record.media.type == 2 ? View.VISIBLE : View.GONE);
            rowHolder.appView.setVisibility(
                    record.media.type == 3 ? View.VISIBLE : View.GONE);
            rowHolder.voiceView.setVisibility(
                    record.media.type == 4 ? View.VISIBLE : View.GONE);
            rowHolder.contentText.setVisibility(View.VISIBLE);
            switch (record.media.type) {
                case 2:
                    rowHolder.contentText.setVisibility(View.GONE);
                    String imgUrl = record.media.imgUrl;
                    if (imgUrl != null) {
                        // Adds a width parameter for the 280 size, joined with "&" if a query
                        // already exists. "a/b.jpg" becomes "a/b.jpg?w280", and "a/b.jpg?x=1"
                        // becomes "a/b.jpg?x=1&w280". Only this local copy changes;
                        // record.media.imgUrl stays as it was.
                        if (imgUrl.contains("?")) {
                            imgUrl = imgUrl + "&w"
                                    + 280;
                        } else {
                            imgUrl = imgUrl + "?w"
                                    + 280;
                        }
                    }
                    // Fixes the height to the dp120 dimension and lets the width wrap.
                    ViewGroup.LayoutParams params =rowHolder.contentImage.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = context.getResources().getDimensionPixelSize(R.dimen.dp120);
                    rowHolder.contentImage.setLayoutParams(params);
                    // Zeroes the view's current bounds before the new bitmap arrives.
                    rowHolder.contentImage.layout(0, 0, 0, 0);
                    // Loads as a Bitmap with a placeholder. The custom target puts the result on
                    // holder2.contentImage, the same view the target was built with.
                    Glide
                            .with(context)
                            .load(imgUrl)
                            .asBitmap()
                            .placeholder(R.drawable.common_img_place_pic)
                            .into(new ImageViewTarget<Bitmap>(rowHolder.contentImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    holder2.contentImage.setImageBitmap(resource);
                                }
                            });
                    break;
                case 3:
                    rowHolder.contentText.setVisibility(View.GONE);
                    rowHolder.appTitle.setText(record.media.header);
                    rowHolder.appDescription.setText(record.media.text);
                    if (!TextUtils.isEmpty(record.media.icon)) {
                        if (record.media.icon.startsWith("drawable://")) {
                            // A suffix that is not an integer makes parseInt throw
                            // NumberFormatException out of getView.
                            int resource = Integer.parseInt(record.media.icon.substring(11));
                            ImageLoader.loadResource(this.context, resource, rowHolder.appIcon, R.drawable.mark_tip_link);

                        } else if (!record.media.icon.startsWith("http")) {
                            // For bundled icons the description is replaced by StringUtils2's
                            // display text and hidden when that text is empty.
                            int id = ImageUitls.getIconResId(record.media.icon, false);
                            rowHolder.appIcon.setImageResource(id);
                            String tmp = StringUtils2.getDisplayText(record.media.text);
                            if (TextUtils.isEmpty(tmp)) {
                                rowHolder.appDescription.setVisibility(View.GONE);
                            } else {
                                rowHolder.appDescription.setVisibility(View.VISIBLE);
                                rowHolder.appDescription.setText(tmp);
                            }
                        } else {
                            ImageLoader.loadImage(this.context, record.media.icon, rowHolder.appIcon,
                                    R.drawable.mark_tip_link, true, ImageLoader.DEFAULT_OPTION);
                        }
                    } else {
                        ImageLoader.loadImage(this.context, record.media.icon, rowHolder.appIcon,
                                R.drawable.mark_tip_link, true, ImageLoader.DEFAULT_OPTION);
                    }
                    break;
                case 4:
                    // 用于播放时改变状态
                    rowHolder.msgId = record.media.msgId;
                    // playVoice and onPlayItem look rows up here. A recycled holder can also stay
                    // registered under ids it showed before, which is why playVoice and isCurrent
                    // compare holder.msgId with the item id.
                    voiceViews.put(record.media.msgId, rowHolder);

                    rowHolder.contentText.setVisibility(View.GONE);
                    rowHolder.voiceSeconds.setText(
                            record.media.length + "\"");
                    // Bubble width follows max*(122-L)*L/(122*30) for a clip of L seconds. It is 0
                    // at 0 and 122 seconds and peaks at 61. With max 450px and min 120px: L=10
                    // gives 504000/3660 = 137, L=61 gives 457, and L=2 gives 29, raised to 120.
                    // Lengths above 122 go negative and are raised to the minimum.
                    int width = (maxVoiceWidth
                            * (122 - record.media.length)
                            * (record.media.length) / (122 * 30));
                    if (width < minVoiceWidth) {
                        width = minVoiceWidth;
                    }
                    // 由语音长短来成比例地调节语音bubble的宽度
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowHolder.voiceBubble
                            .getLayoutParams();
                    // The extra 30 is raw pixels added to the computed width.
                    layoutParams.width = width + 30;
                    rowHolder.voiceBubble.setLayoutParams(layoutParams);

                    // VoicePlayListener.onClick reads this tag to learn which record was tapped.
                    rowHolder.voiceBubble.setTag(record);
                    rowHolder.voiceBubble.setOnClickListener(playListener);
                    break;
                default:
                    // 文本、单链接
                    TextMsgEntity msgEntity = new TextMsgEntity();
                    // Builds a TextMsgEntity so the chat text formatter can render the record.
                    // Type 5 maps to msgType 23 and everything else to 2. Mark blocks are parsed
                    // from the record's descriptor.
                    msgEntity.msgId = record.sourceId;
                    msgEntity.groupId = record.groupId;
                    msgEntity.fromUserId = record.personId;
                    msgEntity.content = record.media.text;
                    // 消息块化进行显示
                    if (record.media.type == 5) {
                        msgEntity.msgType = 23;
                    } else {
                        msgEntity.msgType = 2;
                    }
                    msgEntity.markBlocks = MsgBlockParser.parse(record.media.msgMarkBlockDescriptor);
                    msgEntity.forwardPersonName = "1";
                    // Clears any click listener from a recycled row and tags the view with the
                    // entity.
                    rowHolder.contentText.setOnClickListener(null);
                    rowHolder.contentText.setTag(msgEntity);
                    // Emoji are converted first. TextMsgHolder.formatContent then lays out the
                    // spans within textMaxWidth using the group's TextSpanHelper config.
                    // setRichText finally applies the result with fc32 for every color slot.
                    SpannableString spannableString = EmojiTextHelper.toSpannable(this.context, record.media.text);
                    TextSpanHelper.TextSpanConfig config = new TextSpanHelper((Activity) context, record.groupId, null).config;
                    SpannableString resultStr = TextMsgHolder.formatContent(msgEntity, spannableString, R.color.fc32, rowHolder.contentText, textMaxWidth, config, false);
                    ActivityUtils.setRichText((Activity) context, holder2.contentText, resultStr, null, null,
                            null, R.color.fc32, R.color.fc32, R.color.fc32, false);
                    break;
            }
        } else {
            // 不显示文本
            rowHolder.contentText.setVisibility(View.GONE);
            // 不显示图片
            rowHolder.contentImage.setVisibility(View.GONE);
            // 不显示展开式链接
            rowHolder.appView.setVisibility(View.GONE);
        }
        // Runs after layout and only logs the measured text width against textMaxWidth.
        rowHolder.contentText.post(new Runnable() {
            @Override
            public void run() {
                Logger.e(TAG,"run: "+holder2.contentText.getWidth()+",textViewMaxAvailWidth="+textMaxWidth);

            }
        });

        // A type 3 card passes its uri and sendTime to ChatRecord.checkJumpUri. Any other type
        // opens TagDetailsActivity with the record serialized under "bundle_key_chatRecord".
        rowHolder.appView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != record && null != record.media) {
                    if (record.media.type == 3) {
                        ChatRecord.checkJumpUri((Activity) context, record.media.uri, record.media.sendTime);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle_key_chatRecord", record);
                        ActivityLauncher.startActivityWithAnim(context, TagDetailsActivity.class, bundle);
                    }
                }
            }
        });
        rowHolder.contentImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the gallery from every type 2 record with a non-empty imgUrl. cursor
                // counts those images, and index captures the tapped record's place among them.
                // Example: for [text, image A, image with empty url, image B], tapping B gives A
                // cursor 0 and B cursor 1, so index 1. If no id matches, index stays 0.
                ArrayList<ImageInfo> photos = new ArrayList<ImageInfo>();
                int index = 0;
                int cursor = -1;
                for (int i = 0; i < records.size(); i++) {
                    ChatRecord chatRecord = records.get(i);
                    if (null != chatRecord && null != chatRecord.media && chatRecord.media.type == 2) {
                        if (TextUtils.isEmpty(chatRecord.media.imgUrl)) {
                            continue;
                        }
                        cursor++;
                        if (TextUtils.equals(record.id, chatRecord.id)) {
                            index = cursor;
                        }
                        ImageInfo info = new ImageInfo();
                        info.fromServer = 1;
                        // The server id is the last path segment of the unsuffixed imgUrl, so
                        // "x/y/abc" gives "abc".
                        String[] split = chatRecord.media.imgUrl.split("/");
                        info.idOnServer = split[split.length - 1];
                        info.msgId = chatRecord.sourceId;
                        try {
                            // A missing or non-numeric size falls back to 0 instead of aborting
                            // the gallery.
                            info.mSize = Long.parseLong(chatRecord.media.size);
                        } catch (Exception e) {
                            info.mSize = 0;
                        }
                        photos.add(info);
                    }
                }
                Activity activity = (Activity) context;
                MultiImagesFrameActivity.startWithColleagueButton(activity, null, photos, index, true, null, true);
            }
        });
        // Hides the divider above the first row only.
        if (position == 0) {
            rowHolder.lineView.setVisibility(View.GONE);
        } else {
            rowHolder.lineView.setVisibility(View.VISIBLE);
        }
        // The reminder icon is hidden on every row.
        rowHolder.ringIcon.setVisibility(View.GONE);
        return rowView;
    }

    /**
     * Holds each row's views, found once per inflated row. msgId is written only when the row is
     * bound as a voice row.
     */
    protected class ViewHolder2 {

        /**
         * Keeps the value from the last voice record bound to this holder, even after the holder
         * is reused for another type.
         */
        private String msgId; // 在播放时能获取view
        /**
         * 个人头像
         */
        private ImageView avatar;
        /**
         * 发送者
         */
        private TextView ownerName;
        /**
         * 消息时间
         */
        private TextView timeText;
        /**
         * 消息内容
         */
        private TextView contentText;
        /**
         * 多媒体显示
         */
        private ImageView contentImage;
        /**
         * 拉展式链接View包括icon,title
         */
        private View appView;
        private ImageView appIcon;
        private TextView appTitle;
        private TextView appDescription;

        /**
         * 提醒图片
         */
        private ImageView ringIcon;

        /**
         * Divider above the row, hidden for position 0.
         */
        private View lineView;

        // voice
        private View voiceView;
        private View voiceBubble;
        private View voicePic;
        private TextView voiceSeconds;
        /**
         * Shown by onLoadStart and hidden by onLoadFinish while the clip is fetched.
         */
        private ProgressBar voiceLoading;


        /**
         * Besides binding views, each construction resets the adapter-wide voice width bounds from
         * the current density.
         */
        public ViewHolder2(View rowView) {
            avatar = (ImageView) rowView
                    .findViewById(R.id.tag_list_item_avatar);
            ownerName = (TextView) rowView
                    .findViewById(R.id.tag_list_item_tv_owner);
            timeText = (TextView) rowView
                    .findViewById(R.id.tag_list_item_tv_time);
            contentText = (TextView) rowView
                    .findViewById(R.id.tag_list_item_tv_content);
            contentImage = (ImageView) rowView
                    .findViewById(R.id.tag_list_item_image);
            appView = rowView.findViewById(R.id.tag_list_item_app_view);
            appIcon = (ImageView) rowView
                    .findViewById(R.id.tag_list_item_app_icon);
            appTitle = (TextView) rowView
                    .findViewById(R.id.tag_list_item_app_title);
            appDescription = (TextView) rowView
                    .findViewById(R.id.tag_list_item_app_description);
            ringIcon = (ImageView) rowView.findViewById(R.id.tag_list_item_iv_ring);
            lineView = rowView.findViewById(R.id.line);

            voiceView = rowView.findViewById(R.id.chatting_msg_item_voice);
            voicePic = rowView.findViewById(R.id.chatting_msg_item_voice_pic);
            voiceLoading = (ProgressBar) rowView
                    .findViewById(R.id.chatting_msg_item_loading);
            voiceSeconds = (TextView) rowView
                    .findViewById(R.id.chatting_msg_item_voice_seconds);
            voiceBubble = rowView.findViewById(R.id.voice_bubble);

            // Writes the outer adapter's fields, not the holder's.
            maxVoiceWidth = DensityUtils.dip2px(context, 150.0f);
            minVoiceWidth = DensityUtils.dip2px(context, 40.0f);

        }
    }

    /**
     * Acts both as the click handler for voice bubbles and as VoicePlayer's callback. onClick
     * leads to playVoice and then VoicePlayer.play(item, this). onPlayItem must run before the
     * load, start, cancel and completion callbacks, since they read currentItem. onCompletion
     * moves to playNext, which chains through the list.
     */
    public class VoicePlayListener implements View.OnClickListener,
            VoicePlayer.VoicePlayCallback {
        /**
         * 用于接收上一个还没调用onCompletion回调的播放对象---当前的播放对象
         */
        private RecMessageItem currentItem = null;
        /**
         * Row for the clip in play, looked up in voiceViews by onPlayItem; null when the id was
         * never registered.
         */
        private ViewHolder2 currentHolder = null;

        /**
         * True only while both are set and the holder still carries the item's id. After that
         * holder is rebound to another voice record, the row's UI is left alone.
         */
        private boolean isCurrent() {

            return currentItem != null && currentHolder != null
                    && currentItem.msgId.equals(currentHolder.msgId);
        }

        /**
         * Status 4, set in onPlayStart, goes back to 1. If the row still belongs to the clip, its
         * animation is stopped and the static frame restored. currentItem must be non-null.
         */
        private void resetVoiceView() {

            if (currentItem.status == 4)
                currentItem.status = 1;
            if (!isCurrent())
                return;
            if(currentHolder.voicePic.getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable) currentHolder.voicePic.getBackground()).stop();
            }
            currentHolder.voicePic
                    .setBackgroundResource(R.drawable.message_voice_play_right_flip_3);
        }

        /**
         * 播放下一个语音；
         */
        private void playNext() {
            // Scans from the end towards the current clip, overwriting aim with each voice record
            // passed, so aim ends as the nearest voice record after it. Example: for [V0, T1, V2,
            // V3] with V0 playing, aim becomes V3, then V2, and the scan stops at V0, leaving V2.
            // If the current id is not found, aim is the first voice record in the list.
            switchToSpeaker();
            VoicePlayer.stop();
            resetVoiceView();
            ChatRecord aim = null;
            for (int i = records.size() - 1; i >= 0; --i) {
                final ChatRecord record = records.get(i);
                if (null != record.media && TextUtils.equals(record.media.msgId,
                        currentItem.msgId))
                    break;
                if (null != record.media
                        && record.media.type == 4)
                    aim = record;
            }

            // With no following voice record, the shared player is released and the chain ends.
            if (aim == null || aim.media == null
                    || aim.media.type != 4) {
                VoicePlayer.VoicePlayerManager.getInstance(context).release();
                return;
            }

            // The item carries only the msgId. playVoice starts it only if that id's row is
            // registered and its holder still carries the id.
            RecMessageItem item = new RecMessageItem();
            item.msgId = aim.media.msgId;
            playVoice(item);
        }

        /**
         * Called from onPlayStart. In earpiece mode, with no Bluetooth A2DP or wired headset and
         * the speaker on, sound moves to the earpiece: speaker off, earpiece routing, voice-call
         * volume stream and in-call mode. In every other case the speaker is turned on and volume
         * keys control the music stream.
         */
        private void switchToEarpiece() {
            AudioManager audioManager = (AudioManager) ResourceUtils.getAppContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            // 未连接蓝牙或耳机且外放开启时，改用听筒播放
            if (Cache.isEarpieceMode() && !audioManager.isBluetoothA2dpOn()
                    && !audioManager.isWiredHeadsetOn() && audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE,
                    AudioManager.ROUTE_ALL);
                ((Activity) context).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            } else {
                audioManager.setSpeakerphoneOn(true);
                ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }
        }

        /**
         * Skips ids with no registered row, or whose holder now shows a different record.
         * Otherwise the shared player is prepared before VoicePlayer.play gets this listener as
         * its callback.
         */
        private void playVoice(RecMessageItem item) {
            final ViewHolder2 holder = voiceViews.get(item.msgId);
            if (holder == null || !holder.msgId.equals(item.msgId))
                return;
            VoicePlayer.VoicePlayerManager.getInstance(context).prepare();
            VoicePlayer.play(item, this,
                    context);
        }

        /**
         * Turns the speaker back on and returns volume keys to the music stream, but only in
         * earpiece mode, with no headset, and when the speaker is off. Runs before stopping on
         * cancel, on error and before the next clip.
         */
        private void switchToSpeaker() {
            AudioManager audioManager = (AudioManager) ResourceUtils.getAppContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            if (Cache.isEarpieceMode() && !audioManager.isBluetoothA2dpOn()
                    && !audioManager.isWiredHeadsetOn() && !audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }
        }

        /**
         * Restores the speaker, stops playback and resets the row's animation and status.
         */
        @Override
        public void onCancel() {
            switchToSpeaker();
            VoicePlayer.stop();
            resetVoiceView();
        }


        /**
         * The tag is the record set in getView's voice case. Only voice rows get this listener, so
         * record.media is expected to be present.
         */
        @Override
        public void onClick(View v) {
            ChatRecord record = (ChatRecord) v.getTag();
            if (record == null)
                return;
            RecMessageItem item = new RecMessageItem();
            item.msgId = record.media.msgId;
            playVoice(item);
        }

        /**
         * Tells the application that playback ended, then continues with the next voice record.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            ((MelvenixApplication) context
                    .getApplicationContext()).onVoicePlayFinished();
            playNext();
        }

        /**
         * Restores the speaker and stops playback.
         */
        @Override
        public void onError() {
            switchToSpeaker();
            VoicePlayer.stop();
        }

        /**
         * Records the clip and its row for the later callbacks. currentHolder is null if the id is
         * not registered.
         */
        @Override
        public void onPlayItem(RecMessageItem item) {
            currentItem = item;
            currentHolder = voiceViews.get(item.msgId);
        }

        /**
         * Audio routing switches first. Status 4 marks the clip as playing, which resetVoiceView
         * undoes later.
         */
        @Override
        public void onPlayStart(MediaPlayer mp) {
            switchToEarpiece();
            currentItem.status = 4;
            if (!isCurrent())
                return;
            currentHolder.voicePic
            .setBackgroundResource(R.drawable.animation_merge_voice_play);
            // The background was just set to the animation drawable, so it is cast and started
            // here.
            final AnimationDrawable animation = (AnimationDrawable) currentHolder.voicePic
                    .getBackground();
            animation.start();

            ((MelvenixApplication) context
                    .getApplicationContext()).onVoicePlayStarted();

        }

        @Override
        public void onLoadStart() {
            // Status 2 while the clip loads. The spinner is shown only if the row still belongs to
            // this clip.
            currentItem.status = 2;
            if (!isCurrent())
                return;
            currentHolder.voiceLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadFinish() {
            // Status 1 once loading ends, and the spinner is hidden on the clip's row.
            currentItem.status = 1;
            if (!isCurrent())
                return;
            currentHolder.voiceLoading.setVisibility(View.GONE);
        }

        @Override
        public String getSource() {
            return "";
        }

    }

}
