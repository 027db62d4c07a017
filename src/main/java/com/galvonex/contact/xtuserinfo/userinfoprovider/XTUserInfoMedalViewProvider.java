/*
 * Binds the medal row of a user profile. The row shows a horizontal list of medals, a medal count
 * and a tappable area that opens the medals light app for the item's user. A new
 * MedalRecycleAdapter is built and attached on every bind. The context must be an Activity,
 * because the click handler casts it.
 */
package com.galvonex.contact.xtuserinfo.userinfoprovider;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;
import com.galvonex.ui.adapter.MedalRecycleAdapter;
import com.galvonex.web.ui.LightAppUIHelper;

import util.StringUtils2;

import userinfo.MedalItem;

import yzj.multitype.ItemViewBinder;

/**
 * 类描述： 显示勋章
 */
public class XTUserInfoMedalViewProvider
        extends ItemViewBinder<MedalItem, XTUserInfoMedalViewProvider.MedalViewHolder> {

    private Context context;
    /**
     * Refers to the adapter of the row bound last; it is rebuilt on each bind.
     */
    private MedalRecycleAdapter adapter;

    public XTUserInfoMedalViewProvider(Context context) {
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull XTUserInfoMedalViewProvider.MedalViewHolder holder,
                     @NonNull MedalItem item) {
        adapter = new MedalRecycleAdapter(context);
        //获取数据，显示勋章
        if (item.getMedals() != null) {
            // With null medals, the new adapter is still attached but setMedals is never called.
            adapter.setMedals(item.getMedals());
        }
        holder.medalList.setAdapter(adapter);
        //显示勋章数量
        if (!StringUtils2.isEmpty(item.getMedalCount())) {
            holder.medalNumberView.setText(item.getMedalCount());
        } else {
            // Clearing the text keeps a recycled row from showing the previous user's count.
            holder.medalNumberView.setText("");
        }

        //勋章点击跳转
        holder.checkMedalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query string carries the user id and a fixed source value; with userId "u1"
                // it reads userId=u1&source=hisAchievement.
                LightAppUIHelper.goToAppUrl((Activity) context,
                        "10171", "userId=" + item.getUserId() + "&source=hisAchievement");
            }
        });
    }

    @NonNull
    @Override
    protected XTUserInfoMedalViewProvider.MedalViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                            @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.xtuserinfo_medal_item_view, parent, false);
        return new MedalViewHolder(view);
    }


    static class MedalViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout checkMedalLayout;
        private RecyclerView medalList;
        private TextView medalNumberView;

        public MedalViewHolder(View itemView) {
            super(itemView);
            checkMedalLayout = itemView.findViewById(R.id.ll_check_medal);
            medalList = itemView.findViewById(R.id.recycle_medal);
            // The horizontal layout manager is set once per holder. Only the adapter changes
            // between binds.
            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            medalList.setLayoutManager(manager);
            medalNumberView = itemView.findViewById(R.id.tv_medal_number);
        }
    }
}
