/*
 * Shows quick-entry chips built from CardClickTextBean entries, with an optional header entry
 * placed first and styled as selected. Only setItems puts the header into the list, so
 * setHeaderEntry has to come before setItems to take effect. setItems also stores the SVoiceModel
 * that holders use for click ids and keep-alive. Binding picks the icon, background, text colour
 * and text margin, and tags the container with its bean. A tap opens the bean's URL through
 * NativeRouter or LinkUtils, or sends a ButtonClick to the listener.
 */
package com.galvonex.assistant.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;
import com.galvonex.assistant.net.model.ButtonClick;
import com.galvonex.assistant.net.model.CardClickTextBean;
import com.galvonex.assistant.net.model.SVoiceModel;
import com.galvonex.assistant.ui.AssistantActivity;

import app.util.DensityUtils;
import util.LinkUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import contract.ActionListener;
import router.NativeRouter;
import tracker.ActionTracker;

public class QuickEntryAdapter extends RecyclerView.Adapter<QuickEntryAdapter.QuickEntryViewHolder> {

    /**
     * After setItems this is either the caller's own list, with the header inserted, or a new list
     * holding only the header.
     */
    public List<CardClickTextBean> items;
    private ActionListener listener;
    /**
     * When null, no row is styled as selected and nothing is inserted.
     */
    private CardClickTextBean headerEntry;
    private SVoiceModel voiceModel;

    public QuickEntryAdapter(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public QuickEntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_assistant_quick_entry, parent, false);
        return new QuickEntryViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickEntryViewHolder holder, int position) {
        CardClickTextBean cb = getItem(position);
        if (cb != null) {
            holder.textView.setText(cb.getText());
            String logo = cb.getLogo();
            boolean hasLogo = !TextUtils.isEmpty(logo);
            if (hasLogo) {
                holder.iconView.setVisibility(View.VISIBLE);
                // This exact code maps to a bundled drawable instead of being decoded.
                if (TextUtils.equals(logo, "defaultKeFuIconCode")) {
                    holder.iconView.setImageResource(R.drawable.icon_zhuanshukefu_blue);
                } else {
                    // 其余 logo 为 Base64 编码的图片数据
                    byte[] decode = Base64.decode(logo, Base64.DEFAULT);
                    // Invalid Base64 makes Base64.decode throw IllegalArgumentException. Bytes
                    // that are not an image make decodeByteArray return null, which leaves the
                    // icon blank.
                    Bitmap bmp = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    holder.iconView.setImageBitmap(bmp);
                }
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
            // Row 0 counts as selected only when a header is set. With a header, row 0 gets the
            // selected background and fc5 text, and the other rows get the normal background and
            // white text.
            applyBackground(holder, headerEntry != null && position == 0);
            // The text starts 6dp from the icon when there is a logo and 12dp from the edge when
            // there is none.
            applyLeftMargin(holder, hasLogo);
            applyTextColor(holder, headerEntry != null && position == 0);
        }
        // Set outside the null check, so every bound holder gets the current voice model.
        holder.setVoiceModel(voiceModel);
        holder.container.setTag(cb);
    }

    private void applyBackground(QuickEntryViewHolder holder, boolean selected) {
        holder.container.setBackgroundResource(
                selected ?
                        R.drawable.assistant_quick_entry_sel_bg :
                        R.drawable.assistant_quick_entry_nor_bg);
    }

    /**
     * Colours are read from the application context's resources, not the view's.
     */
    private void applyTextColor(QuickEntryViewHolder holder, boolean selected) {
        int color = ResourcesCompat.getColor(MelvenixApplication.getContext().getResources(),
                selected ?
                        R.color.fc5 :
                        android.R.color.white,
                null);
        holder.textView.setTextColor(color);
    }

    private void applyLeftMargin(QuickEntryViewHolder holder, boolean hasLogo) {
        // The cast requires textView's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.textView.getLayoutParams();
        lp.leftMargin =
                DensityUtils.dp2px(MelvenixApplication.getContext(),
                        hasLogo ?
                                6.0F :
                                12.0F);
        holder.textView.setLayoutParams(lp);
    }

    /**
     * Returns null only for a null or empty list. An out-of-range position throws.
     */
    public CardClickTextBean getItem(int position) {
        if (ResourceUtils.isEmpty(items)) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        if (ResourceUtils.isEmpty(items)) {
            return 0;
        }
        return items.size();
    }

    // 设置了 headerEntry 时，始终放在列表首位
    public void setItems(List<CardClickTextBean> bs, SVoiceModel model) {
        items = bs;
        voiceModel = model;
        if (headerEntry != null) {
            if (ResourceUtils.isEmpty(bs)) {
                // A null or empty input is replaced by a new list holding just the header, so
                // exactly one chip shows.
                items = new ArrayList<>();
                items.add(headerEntry);
            } else {
                // The header is inserted into the caller's list itself, so that list must support
                // add. Passing the same list again adds a second header.
                items.add(0, headerEntry);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Neither touches items nor notifies. The header only appears on the next setItems.
     */
    public void setHeaderEntry(CardClickTextBean h) {
        headerEntry = h;
    }

    static final class QuickEntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textView;
        View container;
        ImageView iconView;
        private ActionListener listener;
        private SVoiceModel voiceModel;

        QuickEntryViewHolder(View itemView, ActionListener listener) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_content);
            container = itemView.findViewById(R.id.rl_content);
            iconView = itemView.findViewById(R.id.iv_icon);
            container.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // A null tag means no bean was bound, so the tap is ignored.
            if (v == container && v.getTag() != null) {
                handleClick(v);
            }
        }

        void setVoiceModel(SVoiceModel model) {
            voiceModel = model;
        }

        private void handleClick(View view) {
            CardClickTextBean bean = (CardClickTextBean) view.getTag();
            String url = bean.getUrl();
            // A non-empty URL always ends here with a return. Routing is tried first and the link
            // is opened only as a fallback.
            if (!TextUtils.isEmpty(url)) {
                if (!(view.getContext() instanceof AssistantActivity) ||
                        !NativeRouter.handle((AssistantActivity) view.getContext(), url)) {
                    // The host context is cast to Activity for the tracker, which is completed
                    // with true after openUrl.
                    ActionTracker tracker = new ActionTracker((Activity) itemView.getContext());
                    tracker.setKeepAlive(voiceModel != null && voiceModel.isKeepAlive());
                    LinkUtils.openUrl(view.getContext(), url, null, null);
                    tracker.complete(true);
                }
                return;
            }

            if (listener != null) {
                if (bean.isShowSelectText()) {
                    listener.showSelectDialog(bean.getText(), new Runnable() {
                        @Override
                        public void run() {
                            sendClick(bean);
                        }
                    });
                } else {
                    sendClick(bean);
                }
            }
        }

        /**
         * The id is null without a voice model. needScroll is off for beans that went through the
         * select dialog.
         */
        private void sendClick(CardClickTextBean b) {
            ButtonClick buttonClick = new ButtonClick();
            buttonClick.setId(voiceModel == null ? null : voiceModel.getId());
            buttonClick.setEventType(b.getEventType());
            buttonClick.setEventData(b.getEventData());
            buttonClick.setShowLoading(b.isShowLoading());
            buttonClick.setNeedScroll(!b.isShowSelectText());
            listener.onButtonClick(buttonClick);
        }
    }
}
