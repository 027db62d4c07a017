/*
 * Binds one row of a person's organization section, such as a department, job title or role, from
 * an OrgInfoItem. onBindViewHolder sets the title and builds the value text, with an optional tag,
 * according to the item's OrgItemType. It also toggles the arrows, dividers and expand area, and
 * may add the parent department path from buildParentDepartment. A tap on the expand area goes to
 * OrgInfoListener, a department tap opens OrganStructureActivity and a role tap opens
 * SetMyJobActivity. The context must be an Activity, and setListener must be called before the
 * expand area is tapped.
 */
package com.galvonex.contact.xtuserinfo.userinfoprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.ui.fragment.SetMyJobActivity;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.nbg.melvenix.client.R;
import com.xiaozhiguang.views.TagTextView;
import com.galvonex.contact.navorg.OrganStructureActivity;

import util.StringUtils2;

import java.io.Serializable;

import userinfo.OrgInfoItem;

import yzj.multitype.ItemViewBinder;

/**
 * 类描述： 显示组织信息
 */
public class XTUserInfoOrgInfoViewProvider
        extends ItemViewBinder<OrgInfoItem, XTUserInfoOrgInfoViewProvider.OrgInfoViewHolder> {


    private Context context;
    /**
     * 用于回调显示规则
     */
    private XTUserInfoOrgInfoViewProvider.OrgInfoListener listener;

    public XTUserInfoOrgInfoViewProvider(Context context) {
        this.context = context;
    }

    /**
     * Decides how the value text is built in onBindViewHolder and what a row tap does. JobTitle
     * rows have no tap action.
     */
    public enum OrgItemType {
        Department,//点击进入部门信息
        JobTitle,
        RoleInfo,//点击进入角色信息
    }

    /**
     * Opens the org chart at the given orgId, with the close button hidden and hidden mode on. The
     * context must be an Activity: the new screen slides in from the right while the current one
     * holds.
     */
    private void openOrgStructure(String orgId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putBoolean("isFromNormalOrg", false);
        intent.putExtras(bundle);
        intent.putExtra("intent_is_hide_close_btn", true);
        intent.putExtra("intent_is_org_hidden_mode", true);
        intent.setClass(context, OrganStructureActivity.class);
        ((Activity) context).startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_from_right,
                R.anim.hold);
    }

    /**
     * 生成父级部门名字
     */
    private String buildParentDepartment(PersonInfo person) {
        // Drops the last segment of the full department path. Both "!" and "/" act as separators,
        // and the result is joined with "/": "Sales!East/Team 2" becomes "Sales/East". A
        // one-segment path returns null, and a null person or empty path returns "". The caller
        // treats both as nothing to show.
        if (person != null && !TextUtils.isEmpty(person.fulldepartment)) {
            String showStr = null;
            String fulldepartment = person.fulldepartment;
            fulldepartment = fulldepartment.replace("!", "/");
            String sp = "/";
            String[] deps = fulldepartment.split(sp);
            if (deps != null && deps.length > 1) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < deps.length - 1; i++) {
                    if (i != 0) {
                        sb.append(sp);
                    }
                    sb.append(deps[i]);
                }
                showStr = sb.toString();
            }
            return showStr;
        }
        return "";
    }

    @Override
    protected void onBindViewHolder(@NonNull OrgInfoViewHolder holder,
                     @NonNull OrgInfoItem item) {
        holder.nameView.setText(item.getTitle());
        // Tag colour and background are reset on every bind, before the type branches decide
        // whether a tag is drawn.
        holder.tagView.setTagTextColor("#FFFFFF");
        holder.tagView.setTagsBackgroundStyle(R.drawable.bg_common_people_role_tip);

        // Department rows put the tag after the value, and only when the item asks for a tag and
        // the tag is non-empty.
        if (item.getItemType() == XTUserInfoOrgInfoViewProvider.OrgItemType.Department) {
            if (item.isShowTag() && !TextUtils.isEmpty(item.getTag())) {
                holder.tagView.setTagsIndex(TagTextView.TAGS_INDEX_AT_END);
                holder.tagView.setSingleTagAndContent(item.getTag(), item.getValue());
            } else {
                holder.tagView.setText(item.getValue());
            }
        } else if (item.getItemType() == OrgItemType.JobTitle) {
            // The job title and extra job title are joined by a line break. If the job title is
            // empty the extra title is used alone; otherwise, if the extra is empty, the job title
            // is used alone.
            String str1 = item.getJobTitle();
            String str2 = item.getExtraJobTitle();
            String str = "";
            if (StringUtils2.isEmpty(str1)) {
                str = str2;
            } else if (StringUtils2.isEmpty(str2)) {
                str = str1;
            } else {
                str = str1 + "\n" + str2;
            }

            // With a tag, the tag text goes right after the job title and the extra title follows
            // on a new line; startIndex and endIndex mark the tag inside allStr. For "Engineer",
            // tag "Lead" and extra "Mentor", allStr is "Engineer" + "Lead" + a line break +
            // "Mentor", with start 8 and end 12. A null job title counts as "", so the tag starts
            // at 0.
            if (item.isShowTag() && !TextUtils.isEmpty(item.getTag())) {
                String first = str1 == null ? "" : str1;
                String allStr = first + item.getTag() + (TextUtils.isEmpty(str2) ? "" : "\n" + str2);
                int startIndex = first.length();
                int endIndex = startIndex + item.getTag().length();
                holder.tagView.setTagAnyway(startIndex, endIndex, allStr);
            } else {
                holder.tagView.setText(str);
            }

        } else {
            // RoleInfo and any other type show the plain value.
            holder.tagView.setText(item.getValue());
        }

        holder.rowImage.setVisibility(item.isShowArrow() ? View.VISIBLE : View.GONE);
        holder.deptDivideLine.setVisibility(item.isShowDivideLine() ? View.VISIBLE : View.GONE);
        holder.downLayout.setVisibility(item.isShowDown() ? View.VISIBLE : View.GONE);
        holder.deptDivider.setVisibility(item.isShowDivider() ? View.VISIBLE : View.GONE);

        // Each flag sets the image only when true. If both are true, the closed image wins because
        // it is set last; if neither is, the image is left unchanged.
        if (item.isOpened()) {
            holder.otherRowImage.setImageResource(R.drawable.user_info_open_img);
        }
        if (item.isClosed()) {
            holder.otherRowImage.setImageResource(R.drawable.user_info_close_img);
        }

        //显示父级部门
        if (item.isShowParentDepartment()) {
            // The path is shown only when the item asks for it and it is non-empty. Both null and
            // "" from buildParentDepartment hide the view.
            String parentDepartment = buildParentDepartment(item.getPersonInfo());
            if (!TextUtils.isEmpty(parentDepartment)) {
                holder.longNameView.setVisibility(View.VISIBLE);
                holder.longNameView.setText(parentDepartment);
            } else {
                holder.longNameView.setVisibility(View.GONE);
            }
        } else {
            holder.longNameView.setVisibility(View.GONE);
        }


        // Passes no item to the listener, only the fact that the expand area was tapped.
        holder.downLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onExpandClick();
            }
        });

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A department tap opens the org chart only if the arrow is shown, the orgId is
                // not "" and the value is not the "unset" placeholder string.
                switch (item.getItemType()) {
                    case Department:
                        if (!item.isShowArrow()) {
                            return;
                        }
                        String deptId = item.getOrgId();
                        if (!"".equals(deptId)) {

                            if (!context.getString(R.string.navorg_unsetting).equals(item.getValue())) {
                                openOrgStructure(deptId);
                            }
                        }
                        break;
                    case RoleInfo:
                        Intent intent = new Intent();
                        intent.setClass(context, SetMyJobActivity.class);
                        // roleInfo is added only when person info exists, while the from-roleinfo
                        // flag below is set in both cases.
                        if (item.getPersonInfo() != null) {
                            intent.putExtra("intent_roleinfo_data",
                                    (Serializable) item.getPersonInfo().roleInfo);
                        }
                        intent.putExtra("intent_is_from_roleinfo", true);
                        ((Activity) context).startActivity(intent);
                        break;
                    default:
                }
            }
        });
    }

    @NonNull
    @Override
    protected XTUserInfoOrgInfoViewProvider.OrgInfoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.xtuserinfo_department_item_view, parent, false);
        return new OrgInfoViewHolder(view);
    }

    public void setListener(XTUserInfoOrgInfoViewProvider.OrgInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the row's views; nameView shows the title and tagView shows the value with its
     * optional tag.
     */
    static class OrgInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TagTextView tagView;
        private ImageView rowImage;
        private View deptDivider;
        private View deptDivideLine;
        private RelativeLayout downLayout;
        private ImageView otherRowImage;
        private RelativeLayout rootLayout;
        private TextView longNameView;

        public OrgInfoViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.contact_text);
            tagView = itemView.findViewById(R.id.contact_value);
            rowImage = itemView.findViewById(R.id.ho_row_img);
            deptDivider = itemView.findViewById(R.id.dept_divider);
            deptDivideLine = itemView.findViewById(R.id.dept_divide_line);
            downLayout = itemView.findViewById(R.id.rl_dept_down);
            otherRowImage = itemView.findViewById(R.id.other_row_img);
            rootLayout = itemView.findViewById(R.id.rl_orginfo_item_root);
            longNameView = itemView.findViewById(R.id.tv_dept_longname);

        }
    }

    /**
     * 用来监听展开按钮的点击
     */
    public interface OrgInfoListener {
        /**
         * Called from the expand area's click handler with no arguments.
         */
        public void onExpandClick();
    }
}
