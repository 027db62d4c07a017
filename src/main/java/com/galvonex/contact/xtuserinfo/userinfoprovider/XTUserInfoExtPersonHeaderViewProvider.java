/*
 * Binds the header row for an external contact's profile in a multi-type list. onCreateViewHolder
 * inflates the header layout, and HeaderViewHolder looks up its five views once per row.
 * onBindViewHolder then fills those views from the PersonDetail carried by a MainThreadOperation
 * item. Tapping the avatar opens a full-screen, single-image preview through showAvatarPreview.
 * That step needs the constructor's context to be an Activity.
 */
package com.galvonex.contact.xtuserinfo.userinfoprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import imaging.ImageDownloader;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.dornemex.eas.eclite.controller.HeaderController;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import app.util.FileUtils2;
import util.StringUtils2;

import java.util.ArrayList;

import ru.truba.touchgallery.bean.Picture;

import userinfo.MainThreadOperation;

import image.ImageLoader;

import yzj.multitype.ItemViewBinder;

/**
 * 类描述： 显示外部联系人信息的头部
 */
public class XTUserInfoExtPersonHeaderViewProvider
        extends ItemViewBinder<MainThreadOperation, XTUserInfoExtPersonHeaderViewProvider.HeaderViewHolder> {

    /**
     * Used to build the preview Intent and, cast to Activity, to start it and set its transition.
     * It must be an Activity, or the casts in showAvatarPreview throw ClassCastException.
     */
    private Context context;

    public XTUserInfoExtPersonHeaderViewProvider(Context context) {
        this.context = context;
    }

    /**
     * Maps the gender code to a badge: 0 and 1 both show the male drawable and 2 shows the female
     * one. Any other value makes no change to the gender view.
     */
    private void updateGender(int gender, XTUserInfoExtPersonHeaderViewProvider.HeaderViewHolder holder) {
        switch (gender) {
            case 0:
            case 1:
                holder.genderView.setVisibility(View.VISIBLE);
                holder.genderView.setBackgroundResource(R.drawable.profile_tip_male);
                break;
            case 2:
                holder.genderView.setVisibility(View.VISIBLE);
                holder.genderView.setBackgroundResource(R.drawable.profile_tip_female);
                break;
            default:
        }
    }

    /**
     * Starts MultiImagesFrameActivity on a one-element picture list, so the click position is 0.
     * The extra buttons and the image index are switched off, and the intent is flagged as coming
     * from the user-info screen.
     */
    private void showAvatarPreview(String url) {
        Picture picture = new Picture();
        picture.original_pic = url;
        picture.contentType = "image/jpg";
        ArrayList<Picture> urls = new ArrayList<>(1);
        urls.add(picture);
        Intent intent = new Intent(context, MultiImagesFrameActivity.class);
        intent.putExtra("click_positon", 0);
        intent.putExtra("pictures", urls);
        intent.putExtra("extra_buttons", false);
        intent.putExtra("extra_index", false);
        intent.putExtra("intent_is_from_userinfo", true);
        // startActivity runs first so that the transition override applies to this launch; head_in
        // animates the entering screen.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.head_in, -1);
    }

    @Override
    protected void onBindViewHolder(@NonNull XTUserInfoExtPersonHeaderViewProvider.HeaderViewHolder holder,
                     @NonNull MainThreadOperation item) {
        PersonDetail person = item.getPersonDetail();
        // A null PersonDetail binds nothing: the views keep their previous content and no click
        // listener is set.
        if (person != null) {
            // The list avatar uses the thumbnail form of the photo URL, while a tap previews the
            // original form from getOriginalUrl.
            String photoUrl = FileUtils2.getThumbnailUrl(person.photoUrl);
            //人员头像
            int personDefaultRoundBorder = 12;
            int personDefaultSize = 20;
            int personDefaultBorderColor = 35;
            // Falls back to common_img_people when no image comes from the URL. workStatus and the
            // three numbers above are passed straight to ImageLoader.
            ImageLoader.displayAvatar(MelvenixApplication.getContext(),
                    photoUrl, holder.photoView, R.drawable.common_img_people, false, person.workStatus,
                    personDefaultRoundBorder, personDefaultSize, personDefaultBorderColor);
            //人名
            if (!StringUtils2.isEmpty(person.name)) {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(person.name);
            } else {
                // An empty name collapses the view with GONE.
                holder.nameView.setVisibility(View.GONE);
            }
            //工作职务
            if (!StringUtils2.isEmpty(person.jobTitle)) {
                holder.jobTitleView.setVisibility(View.VISIBLE);
                holder.jobTitleView.setText(person.jobTitle);
            } else {
                // INVISIBLE hides only the text: unlike the name, the job title keeps its space in
                // the layout.
                holder.jobTitleView.setVisibility(View.INVISIBLE);
            }
            //只有外部联系人才有外部联系人标签
            if (!person.isExtFriend()) {
                // Non-external persons get the grey badge and external ones get the label badge.
                // The badge's visibility is never changed here.
                holder.statusView.setBackgroundResource(R.drawable.extfriend_tips_grey);
            } else {
                holder.statusView.setBackgroundResource(R.drawable.contact_tip_wai_label);
            }
            //性别设置
            updateGender(person.gender, holder);
            // The listener is replaced on every bind, so a recycled holder previews the person of
            // the item it was last bound to.
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the detail at click time. PersonDetail is assignable to
                    // HeaderController.Header, which is all this branch needs to read photoUrl.
                    HeaderController.Header header = item.getPersonDetail();
                    if (header != null && !StringUtils2.isEmpty(header.photoUrl)) {
                        String bigUrl = FileUtils2.getOriginalUrl(header.photoUrl);
                        showAvatarPreview(bigUrl);
                    } else {
                        //无头像时，直接使用默认头像
                        String wrapUrl = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.common_img_people));
                        // The default drawable's resource id is wrapped as a drawable-scheme URI,
                        // so the preview can load it like any other picture URL.
                        showAvatarPreview(wrapUrl);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    protected XTUserInfoExtPersonHeaderViewProvider.HeaderViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.xt_user_info_extperson_header,
                parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Holds the header views found once per inflated row, so each bind reuses them instead of
     * searching the layout again.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView jobTitleView;
        ImageView statusView;
        ImageView genderView;
        ImageView photoView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_extheader_name);
            jobTitleView = itemView.findViewById(R.id.tv_extheader_jobtitle);
            statusView = itemView.findViewById(R.id.iv_extheader_status);
            genderView = itemView.findViewById(R.id.iv_extheader_gender);
            photoView = itemView.findViewById(R.id.iv_extheader_photo);
        }
    }
}
