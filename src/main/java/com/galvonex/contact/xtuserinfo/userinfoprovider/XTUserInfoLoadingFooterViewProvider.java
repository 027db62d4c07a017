/*
 * Binds the loading footer at the end of the user-info list. onCreateViewHolder inflates
 * xtuserinfo_loading_footer, and FooterViewHolder finds its footer_value text. onBindViewHolder
 * writes nothing, so the footer shows exactly what the layout defines.
 */
package com.galvonex.contact.xtuserinfo.userinfoprovider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;

import userinfo.LoadingItem;

import yzj.multitype.ItemViewBinder;

/**
 * 类描述： 显示加载情况的Footer
 */
public class XTUserInfoLoadingFooterViewProvider
        extends ItemViewBinder<LoadingItem, XTUserInfoLoadingFooterViewProvider.FooterViewHolder> {

    private Context context;

    public XTUserInfoLoadingFooterViewProvider(Context context) {
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull FooterViewHolder holder,
                     @NonNull LoadingItem item) {
        //空的，没有加载提示内容
    }

    @NonNull
    @Override
    protected FooterViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                 @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.xtuserinfo_loading_footer,
                parent, false);
        return new FooterViewHolder(view);
    }


    /**
     * A non-static inner class, so each holder keeps a reference to the provider that created it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView footerValue;
        public FooterViewHolder(View itemView) {
            super(itemView);
            footerValue = itemView.findViewById(R.id.footer_value);
        }
    }
}
