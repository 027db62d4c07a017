/*
 * Binds the profile header row of a user-info list from a UserInfoHeaderItem, filling the avatar,
 * friendship icon, name, gender, job title and work status. setContext and setListener must be
 * called before rows are created, because onCreateViewHolder calls the listener and the badge and
 * image preview use the context. Each bind sets most optional views to visible or gone before
 * filling them. One BadgeView, kept in the public friendshipBadge field, is reused across every
 * bind.
 */
package app.contact.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import imaging.ImageDownloader;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.view.BadgeView;
import com.dornemex.eas.eclite.controller.HeaderController;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.status.domain.StatusInfo;
import com.galvonex.utils.BadgeHelper;
import com.galvonex.utils.EmojiTextHelper;

import image.ImageLoader;
import app.profile.UserInfoHeaderItem;
import app.util.FileUtils2;
import util.StringUtils2;

import java.util.ArrayList;

import ru.truba.touchgallery.bean.Picture;

import yzj.multitype.ItemViewBinder;

public class UserInfoHeaderProvider extends ItemViewBinder<UserInfoHeaderItem, UserInfoHeaderProvider.HeaderViewHolder> {
    /**
     * Must be an Activity by the time the avatar is tapped, since openImagePreview casts it; it is
     * also used to create the badge.
     */
    private Context context;
    /**
     * Receives friendship-icon taps and, once for every created row, that row's root view; calling
     * it while unset throws a NullPointerException.
     */
    private OnHeaderClickListener listener;
    /**
     * Created on the first bind that has a person and reused after that, so it stays tied to the
     * portrait view of the holder it was first built with.
     */
    public BadgeView friendshipBadge;

    public interface OnHeaderClickListener {
        void onFriendshipClick(int friendShipType);

        void onAvatarClick(View view);
    }

    /**
     * Finds the header's child views once for each inflated row, so binding does no lookups.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout sexBgLayout;//性别背景
        ImageView friendshipIcon;//好友关系图标
        ImageView extraFriendTipIcon;//“好友”背景图
        ImageView portraitIcon;
        ImageView portraitIconBg;//头像icon
        TextView nameText;//名字
        ImageView genderIcon;//性别
        ImageView pcOnlineIcon;//pc在线标识
        TextView jobTitleText;//职位
        LinearLayout statusLayout;//个性化签名view
        ImageView statusIcon;//个性化emoji
        TextView statusText;//个性化签名内容

        public HeaderViewHolder(View itemView) {
            super(itemView);
            sexBgLayout = itemView.findViewById(R.id.user_layout_sexbg);
            extraFriendTipIcon = itemView.findViewById(R.id.iv_extra_friend_tip);
            friendshipIcon = itemView.findViewById(R.id.iv_buluo_friendship);
            portraitIcon = itemView.findViewById(R.id.user_portrait_icon);
            portraitIconBg = itemView.findViewById(R.id.user_portrait_icon_bg);
            nameText = itemView.findViewById(R.id.user_name);
            genderIcon = itemView.findViewById(R.id.user_gender);//性别
            jobTitleText = itemView.findViewById(R.id.tv_user_jobtitle);//职位
            statusLayout = itemView.findViewById(R.id.contact_status_userinfo_ll_root);//状态
            statusIcon = itemView.findViewById(R.id.contact_status_userinfo_iv_icon);
            statusText = itemView.findViewById(R.id.contact_status_userinfo_tv_content);
            pcOnlineIcon = itemView.findViewById(R.id.iv_pc_online);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Type 1 shows the normal follow drawable, 2 the pressed one and 0 hides the icon; any other
     * value leaves the icon as the caller set it.
     */
    private void updateFriendshipBadge(@NonNull HeaderViewHolder holder, int type) {
        switch (type) {
            case 1:
                holder.friendshipIcon.setVisibility(View.VISIBLE);
                holder.friendshipIcon.setBackgroundResource(R.drawable.profile_tip_follow_normal);
                break;
            case 2:
                holder.friendshipIcon.setVisibility(View.VISIBLE);
                holder.friendshipIcon.setBackgroundResource(R.drawable.profile_tip_follow_press);
                break;
            case 0:
                holder.friendshipIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 1 shows the male drawable, 2 the female one and 0 hides the icon; other values keep whatever
     * state an earlier bind left.
     */
    private void updateGenderIcon(int gender, HeaderViewHolder holder) {
        switch (gender) {
            case 1:
                holder.genderIcon.setVisibility(View.VISIBLE);
                holder.genderIcon.setBackgroundResource(R.drawable.profile_tip_male);
                break;
            case 2:
                holder.genderIcon.setVisibility(View.VISIBLE);
                holder.genderIcon.setBackgroundResource(R.drawable.profile_tip_female);
                break;
            case 0:
                holder.genderIcon.setVisibility(View.GONE);
                holder.genderIcon.setBackgroundResource(R.drawable.profile_tip_male);
                break;
            default:
                break;
        }
    }

    /**
     * The badge is only bound when a person exists, but the avatar loads either way; any exception
     * is printed and swallowed so the rest of the bind still runs.
     */
    private void bindAvatar(PersonDetail person, String photoUrl, String personOpenid, HeaderViewHolder holder) {
        try {
            if (person != null) {
                if (friendshipBadge == null) {
                    friendshipBadge = new BadgeView(context, holder.portraitIcon);
                }
                BadgeHelper.bindPersonBadge(friendshipBadge, person);
            }
            // FileUtils2 turns the stored photo URL into the avatar URL, and the same path is
            // loaded into both the portrait and its background view.
            String path = FileUtils2.getThumbnailUrl(photoUrl);
            ImageLoader.displayAvatar(MelvenixApplication.getAppContext(), path, holder.portraitIcon, R.drawable.common_img_people, false, personOpenid, 12, 20, 35);
            ImageLoader.displayAvatar(MelvenixApplication.getAppContext(), path, holder.portraitIconBg, R.drawable.common_img_people, false, personOpenid, 12, 20, 35);
            holder.portraitIconBg.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens a one-picture viewer at position 0 with extra buttons and index turned off; the
     * receiving activity reads these extras by their exact key names.
     */
    private void openImagePreview(String imageUrl) {
        Picture picture = new Picture();
        picture.original_pic = imageUrl;
        picture.contentType = "image/jpg";
        ArrayList<Picture> pictures = new ArrayList<>(1);
        pictures.add(picture);
        Intent intent = new Intent(context, MultiImagesFrameActivity.class);
        intent.putExtra("click_positon", 0);
        intent.putExtra("pictures", pictures);
        intent.putExtra("extra_buttons", false);
        intent.putExtra("extra_index", false);
        intent.putExtra("intent_is_from_userinfo", true);
        ((Activity) context).startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.head_in, -1);
    }

    @Override
    protected void onBindViewHolder(@NonNull HeaderViewHolder holder, @NonNull UserInfoHeaderItem item) {
        // Extra friends show only the tip background and skip the friendship icon; the PC-online
        // icon is not touched in this branch.
        if (item.isExtraFriend()) {
            holder.extraFriendTipIcon.setVisibility(View.VISIBLE);
            holder.friendshipIcon.setVisibility(View.GONE);
        } else {
            // The icon is made visible first so that updateFriendshipBadge can hide it for type 0
            // or restyle it for types 1 and 2.
            holder.friendshipIcon.setVisibility(View.VISIBLE);
            holder.extraFriendTipIcon.setVisibility(View.GONE);
            updateFriendshipBadge(holder, item.getFriendshipType());
            PersonDetail personDetail = item.getPersonDetail();
            if (personDetail != null) {
                // Only updated when person details exist; otherwise the icon keeps its previous
                // state.
                holder.pcOnlineIcon.setVisibility(personDetail.pcOnline ? View.VISIBLE : View.GONE);
            }
        }

        //bind head image
        bindAvatar(item.getPersonDetail(), item.getPhotoUrl(), item.getPersonOpenid(), holder);

        //bind nameText
        if (!StringUtils2.isBlank(item.getName())) {
            // A blank name leaves the text view unchanged.
            holder.nameText.setText(item.getName());
        }

        //bind genderIcon
        updateGenderIcon(item.getGender(), holder);

        //bind click listener
        holder.friendshipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the friendship type from the bound item when the tap happens and passes it
                // to the listener.
                listener.onFriendshipClick(item.getFriendshipType());
            }
        });

        holder.portraitIconBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The person detail is assigned to a HeaderController.Header here, so PersonDetail
                // must be a subtype of it.
                HeaderController.Header header = item.getPersonDetail();

                // With a photo URL, the original-size image is previewed; otherwise the default
                // people drawable is wrapped as a drawable URI so the same viewer can show it.
                if (header != null && !StringUtils2.isBlank(header.photoUrl)) {
                    String imageUrl = FileUtils2.getOriginalUrl(header.photoUrl);
                    openImagePreview(imageUrl);
                } else {
                    String imageUri = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.common_img_people));
                    openImagePreview(imageUri);
                }
            }
        });

        //bind job title
        if (item.getPersonDetail() != null && !StringUtils2.isBlank(item.getPersonDetail().jobTitle)) {
            // The job title is shown only when present and is hidden otherwise.
            holder.jobTitleText.setVisibility(View.VISIBLE);
            holder.jobTitleText.setText(item.getPersonDetail().jobTitle);
        } else {
            holder.jobTitleText.setVisibility(View.GONE);
        }

        //bind status
        holder.statusLayout.setVisibility(View.GONE);
        if (item.getPersonDetail() != null && !TextUtils.isEmpty(item.getPersonDetail().workStatusJson)) {
            // StatusInfo parses the status JSON string held by the person detail.
            StatusInfo statusInfo = new StatusInfo(item.getPersonDetail().workStatusJson);
            if (!TextUtils.isEmpty(statusInfo.getStatus())) {
                holder.statusLayout.setVisibility(View.VISIBLE);
                holder.statusText.setText(statusInfo.getStatus());

                //emoji表情
                holder.statusIcon.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(statusInfo.getEmoji())) {
                    Integer emojiId = EmojiTextHelper.emojiResMap.get(statusInfo.getEmoji());
                    if (emojiId != null && emojiId >= 0) {
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setBackgroundResource(emojiId);
                    } else {
                        holder.statusIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.statusIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @NonNull
    @Override
    protected HeaderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.xt_user_info_header, parent, false);
        // The listener gets each new row's root view here, before any item is bound to it.
        listener.onAvatarClick(itemView);
        return new HeaderViewHolder(itemView);
    }
}
