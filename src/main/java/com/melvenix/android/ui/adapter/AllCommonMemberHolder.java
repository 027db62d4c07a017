/*
 * Caches the child views of one avatar list row in the row's tag so they are looked up once, and
 * resets the row's passing state each time it is reused. getOrCreate is the entry point: it builds
 * the holder on first use, then hides the left icon, tips, badge and unread count and clears the
 * name's compound drawables, so callers start from a blank row and show only what the current item
 * needs. setGroup and setUnreadCount turn a group's unread count and push setting into the unread
 * indicator, and getLastMessageTime picks the time text a group row shows.
 */
package com.melvenix.android.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.ui.view.BadgeView;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.RecMessageItem;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.TimeDisplayUtils;

import org.apache.commons.lang3.StringUtils;

import logging.Logger;

import oj.TimeConverter;

public class AllCommonMemberHolder {
    public ImageView avatarView;
    private boolean isAvatarShown = false;

    public LinearLayout itemLayout;
    public View contentLayout;

    public LinearLayout nameLayout;
    public LinearLayout dividerLayout;
    public TextView nameView;
    public TextView deptAllPersonsView;
    public TextView unreadView;
    public TextView departmentView;
    public ImageView leftIconView;
    public TextView leftTipsView;
    public TextView timeView;
    public TextView searchDeptView;
    public ImageView rightIconView;
    public ImageView topIcon;
    public View dividerLine;

    public View infoLayout;
    public View photoLayout;

    public BadgeView badgeView;

    /**
     * Returns the holder stored as the view's tag, creating and storing one on the first call for
     * that view. The reset steps run on every call because a recycled row still shows whatever the
     * previous item set; without them a badge or left icon could carry over onto an unrelated
     * item.
     */
    public static AllCommonMemberHolder getOrCreate(View v) {
        AllCommonMemberHolder tag = (AllCommonMemberHolder) v.getTag();
        if (tag == null) {
            tag = new AllCommonMemberHolder(v);
            v.setTag(tag);
        }

        tag.hideAvatar();
        tag.hideTips();
        clearBadge(tag.badgeView);
        // Passing null hides the unread indicator without reading any group.
        tag.setGroup(null);
        tag.nameView.setCompoundDrawables(null, null, null, null);
        return (AllCommonMemberHolder) v.getTag();
    }

    public void hideAvatar() {
        if (leftIconView == null) {
            return;
        }
        leftIconView.setVisibility(View.GONE);
    }

    public void hideTips() {
        if (leftTipsView == null) {
            return;
        }
        leftTipsView.setVisibility(View.GONE);
    }

    public static void clearBadge(BadgeView badgeView) {
        if (badgeView == null) {
            return;
        }
        badgeView.hide();
    }

    /**
     * Hides topIcon rather than a divider view; INVISIBLE keeps its space in the layout so the
     * row's alignment does not shift.
     */
    public void hideDivider() {
        topIcon.setVisibility(View.INVISIBLE);
    }

    private boolean isUnreadShown = false;

    /**
     * Counts of zero or less hide the view but keep its space. Counts from 1 to 99 show the number
     * on the big dot background. Above 99 the text is emptied, the background is removed and only
     * a small dot drawable shows to the right. The grey variants are used when push is off: count
     * 5 with push on gives a big dot reading 5, while count 150 with push off gives a bare grey
     * small dot.
     */
    public void setUnreadCount(int count, boolean isEnablePush) {
        if (count <= 0) {
            unreadView.setVisibility(View.INVISIBLE);
        } else {
            unreadView.setVisibility(View.VISIBLE);
            unreadView.setText((count > 99 ? "99+" : count + ""));
            if (count > 99) {
                Drawable drawable = unreadView.getContext().getResources().getDrawable(isEnablePush ? R.drawable.common_tip_dot_small : R.drawable.common_tip_dot_small_grey);
                // setCompoundDrawables draws nothing for a drawable without bounds, so they are
                // set to its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                unreadView.setCompoundDrawables(null, null, drawable, null);
                unreadView.setBackgroundResource(0);
                unreadView.setText("");
            } else {
                // Clears any small dot left by an earlier count above 99, since the same holder is
                // reused across items.
                unreadView.setCompoundDrawables(null, null, null, null);
                unreadView.setBackgroundResource(isEnablePush ? R.drawable.common_tip_dot_big : R.drawable.common_tip_dot_big_grey);
                unreadView.setText(String.valueOf(count));
            }
        }
    }

    public void setGroup(Group group) {
        if (group == null) {
            unreadView.setVisibility(View.INVISIBLE);
            return;
        }
        setUnreadCount(group.unreadCount, group.isEnablePush());
    }

    public void showOrgIcon() {
        rightIconView.setVisibility(View.VISIBLE);
    }

    public void hideOrgIcon() {
        rightIconView.setVisibility(View.GONE);
    }

    /**
     * Binds only a view whose own id is common_item_withavatar. For any other view an error is
     * logged and the constructor returns early, which leaves every view field null, including the
     * org and edit fields assigned at the end.
     */
    public AllCommonMemberHolder(View v) {
        if (v.getId() == R.id.common_item_withavatar) {
            avatarView = (ImageView) v.findViewById(R.id.common_item_withavatar_iv_photo1);
            itemLayout = (LinearLayout) v.findViewById(R.id.common_item_withavatar);
            nameLayout = (LinearLayout) v.findViewById(R.id.common_item_withavatar_ll_name);
            dividerLayout = (LinearLayout) v.findViewById(R.id.item_loadmore_divider);
            nameView = (TextView) v.findViewById(R.id.common_item_withavatar_tv_name);
            deptAllPersonsView = (TextView) v.findViewById(R.id.tv_dept_all_persons);
            unreadView = (TextView) v.findViewById(R.id.common_item_withavatar_tv_unread);
            departmentView = (TextView) v.findViewById(R.id.common_item_withavatar_tv_department);
            leftIconView = (ImageView) v.findViewById(R.id.common_item_withavatar_leftIcon);
            leftTipsView = (TextView) v.findViewById(R.id.common_item_withavatar_tv_left_tips);
            timeView = (TextView) v.findViewById(R.id.common_item_withavatar_tv_time);
            searchDeptView = (TextView) v.findViewById(R.id.common_item_withavatar_tv_search_dept);
            rightIconView = (ImageView) v.findViewById(R.id.common_item_withavatar_iv_righticon);
            topIcon = (ImageView) v.findViewById(R.id.common_item_withavatar_iv_top);
            // topIcon starts hidden on every newly bound row.
            hideDivider();

            infoLayout = v.findViewById(R.id.common_item_withavatar_ll_info);
            photoLayout = v.findViewById(R.id.common_item_withavatar_fl_photo);
            // The badge is anchored to the avatar image, so avatarView must be found before this
            // line.
            badgeView = new BadgeView(avatarView.getContext(), avatarView);
            contentLayout = v.findViewById(R.id.common_item_withavatar_ll_content);
            dividerLine = v.findViewById(R.id.common_item_withavatar_diverline);

            // hide
            hideOrgIcon();
        } else {
            Logger.e("AllCommonMemberHolder", "AllCommonMemberHolder 是不对的");
            return;
        }
        // findViewById returns null for any of these ids that the row does not contain, and the
        // field stays null.
        editOrgView = v.findViewById(R.id.view_org_edit);
        normalOrgView = v.findViewById(R.id.view_org_normal);
        editAddView = (TextView) v.findViewById(R.id.tv_edit_add);
        editNameView = (TextView) v.findViewById(R.id.tv_edit_name);
        bottomIconView = (ImageView) v.findViewById(R.id.relation__bottom_icon);

        dividerTextView = (TextView) v.findViewById(R.id.tv_divider_line);
        showSubDeptView = (TextView) v.findViewById(R.id.tv_show_sondept_text);
        showMoreView = (TextView) v.findViewById(R.id.tv_dept_show_more);
        sortIconView = (ImageView) v.findViewById(R.id.iv_navorg_listview_sort);
    }

    public ImageView bottomIconView;
    public TextView dividerTextView;
    public TextView showSubDeptView;
    public TextView showMoreView;
    public ImageView sortIconView;
    // 添加
    public TextView editAddView;
    // 组织名称
    public TextView editNameView;
    public View editOrgView;
    public View normalOrgView;

    public void setEditMode(boolean isEdit) {
    }

    private static String formatTime(String time) {
        return TimeConverter.convert(time);
    }

    /**
     * Builds a group row's time text. Group types 100 and 101 always use lastMsgSendTime. Other
     * types prefer the send time of the cached last message, fall back to lastMsgSendTime only
     * when it is non-empty, and otherwise return an empty string. Each chosen time passes through
     * TimeConverter.convert and then TimeDisplayUtils.format.
     */
    static String getLastMessageTime(Group group) {
        if (group.groupType != 100 && group.groupType != 101) {
            RecMessageItem item = group.lastMsg;
            if (item != null) {
                return TimeDisplayUtils.format(formatTime(item.sendTime));
            } else {
                if (!StringUtils.isEmpty(group.lastMsgSendTime)) {
                    return TimeDisplayUtils.format(formatTime(group.lastMsgSendTime));
                }
            }
        } else {
            return TimeDisplayUtils.format(formatTime(group.lastMsgSendTime));
        }
        return "";
    }
}
