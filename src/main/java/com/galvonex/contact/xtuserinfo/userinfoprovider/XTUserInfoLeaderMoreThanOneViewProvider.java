/*
 * Binds a list row that shows a titled grid of leaders, with up and down icons to show fewer or
 * more. onBindViewHolder fills the grid from a LeaderGroupItem and wires three clicks. The down
 * icon calls LeaderListener.onLeaderAdd and the up icon calls onLeaderRemove, each with the item's
 * LeaderType. A tapped grid cell opens that leader's profile. setListener must be called before
 * either icon is tapped, because both icon handlers call the listener directly.
 */
package com.galvonex.contact.xtuserinfo.userinfoprovider;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.domain.LeaderPerson;
import com.dornemex.eas.eclite.ui.widget.GridView;
import com.nbg.melvenix.client.R;

import app.util.ActivityLauncher;
import util.StringUtils2;

import java.util.List;

import adapter.LeaderAdapter;

import userinfo.LeaderGroupItem;

import yzj.multitype.ItemViewBinder;

/**
 * 类描述： 显示多个上级
 */
public class XTUserInfoLeaderMoreThanOneViewProvider
        extends ItemViewBinder<LeaderGroupItem, XTUserInfoLeaderMoreThanOneViewProvider.LeaderViewHolder> {

    private Context context;
    private final int maxShown = 1;

    /**
     * Refers to the adapter of whichever row was bound last; every non-null bind replaces it.
     */
    LeaderAdapter adapter;
    /**
     * 用于回调显示规则
     */
    private LeaderListener listener;

    public XTUserInfoLeaderMoreThanOneViewProvider(Context context) {
        this.context = context;
    }


    @Override
    protected void onBindViewHolder(@NonNull XTUserInfoLeaderMoreThanOneViewProvider.LeaderViewHolder holder,
                     @NonNull LeaderGroupItem item) {
        //展示上级列表
        if (item.getLeaders() != null) {
            // A new adapter is built per bind. When the leader list is null, the grid is
            // cleared.
            adapter = new LeaderAdapter(item.getLeaders(), context);
            holder.leaderGrid.setAdapter(adapter);
        } else {
            holder.leaderGrid.setAdapter(null);
        }

        //更新标题
        holder.titleView.setText(item.getTitle());
        //设置各个icon是否显示
        if (item.isShowMoreUp()) {
            holder.moreUpView.setVisibility(View.VISIBLE);
        } else {
            holder.moreUpView.setVisibility(View.GONE);
        }
        // Each icon's visibility is set in both branches, so a recycled row does not keep the icon
        // state of its previous item.
        if (item.isShowMoreDown()) {
            holder.moreDownView.setVisibility(View.VISIBLE);
        } else {
            holder.moreDownView.setVisibility(View.GONE);
        }
        // Down asks the listener to add leaders and up asks it to remove them. The LeaderType
        // tells the listener which leader group the row belongs to.
        holder.moreDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeaderAdd(item.getLeaderType());
            }
        });
        holder.moreUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeaderRemove(item.getLeaderType());
            }
        });
        // Looks the tapped leader up by position in item.getLeaders(), read at click time.
        holder.leaderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                List<LeaderPerson> persons = item.getLeaders();
                // A null or empty leader list does nothing. A leader whose personId is empty is
                // also ignored.
                if (persons != null && persons.size() > 0) {
                    LeaderPerson person = persons.get(position);
                    String pid = person.personId;
                    if (!StringUtils2.isEmpty(pid)) {
                        // The context is cast to Activity here, so this provider must be built
                        // with an Activity.
                        ActivityLauncher.openPersonInfo((Activity) context, pid, 1);
                    }
                }
            }
        });

    }

    @NonNull
    @Override
    protected XTUserInfoLeaderMoreThanOneViewProvider.LeaderViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_leader_item_tow_new,
                parent, false);
        return new LeaderViewHolder(view);
    }

    public void setListener(LeaderListener listener) {
        this.listener = listener;
    }

    public interface LeaderListener {
        public void onLeaderAdd(LeaderType type);

        public void onLeaderRemove(LeaderType type);
    }

    /**
     * Names the leader group a row shows. The value is passed back through both LeaderListener
     * callbacks.
     */
    public enum LeaderType {
        DEFAULT_LEADER,//默认上级
        ASSIGN_LEADER,//指定上级
    }


    /**
     * Holds the grid, both icons and the title, found once per inflated row.
     */
    static class LeaderViewHolder extends RecyclerView.ViewHolder {

        private GridView leaderGrid;
        private ImageView moreDownView;
        private ImageView moreUpView;
        private TextView titleView;

        public LeaderViewHolder(View itemView) {
            super(itemView);
            leaderGrid = itemView.findViewById(R.id.gv_person_leaders);
            moreDownView = itemView.findViewById(R.id.iv_show_moreleader_down);
            moreUpView = itemView.findViewById(R.id.iv_show_moreleader_up);
            titleView = itemView.findViewById(R.id.contact_text);

        }
    }
}
