/*
 * Shows a list of FAQ suggestion rows built from CardClickTextBean entries. Binding stores each
 * bean as its container's view tag, and the holder's click handler reads the bean back from there.
 * A bean with a URL is first offered to NativeRouter when the host is AssistantActivity. Otherwise
 * the URL is opened through LinkUtils, wrapped in an ActionTracker. A bean without a URL becomes a
 * ButtonClick sent to the ActionListener, either directly or from the Runnable passed to the
 * listener's select dialog. The SVoiceModel given at construction supplies the click id and the
 * keep-alive flag.
 */
package com.galvonex.assistant.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;
import com.galvonex.assistant.net.model.ButtonClick;
import com.galvonex.assistant.net.model.CardClickTextBean;
import com.galvonex.assistant.net.model.SVoiceModel;
import com.galvonex.assistant.ui.AssistantActivity;

import util.LinkUtils;
import app.util.ResourceUtils;

import java.util.List;

import contract.ActionListener;
import router.NativeRouter;
import tracker.ActionTracker;

public class FaqGuessAdapter extends RecyclerView.Adapter<FaqGuessAdapter.FaqGuessViewHolder> {

    /**
     * Public and read on every call to getItem and getItemCount. A null or empty list gives zero
     * rows.
     */
    public List<CardClickTextBean> beans;
    private ActionListener listener;
    private SVoiceModel voiceModel;

    public FaqGuessAdapter(List<CardClickTextBean> beans, SVoiceModel m, ActionListener listener) {
        this.beans = beans;
        this.listener = listener;
        voiceModel = m;
    }

    @Override
    public FaqGuessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_assistant_faq_item, parent, false);
        return new FaqGuessViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull FaqGuessViewHolder holder, int position) {
        // The tag is set even when cb is null, so a recycled row does not keep a previous bean.
        CardClickTextBean cb = getItem(position);
        if (cb != null) {
            holder.textView.setText(cb.getText());
        }
        holder.container.setTag(cb);
        holder.setVoiceModel(voiceModel);
    }

    /**
     * Returns null only for a null or empty list. A position past the end makes beans.get throw.
     */
    public CardClickTextBean getItem(int position) {
        if (ResourceUtils.isEmpty(beans)) {
            return null;
        }
        return beans.get(position);
    }

    @Override
    public int getItemCount() {
        if (ResourceUtils.isEmpty(beans)) {
            return 0;
        }
        return beans.size();
    }

    static final class FaqGuessViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textView;
        View divider, container;
        private ActionListener listener;
        private SVoiceModel voiceModel;

        /**
         * One listener is shared by every holder. The voice model comes later through
         * setVoiceModel at bind time, because holders are created before any data is bound.
         */
        FaqGuessViewHolder(View itemView, ActionListener listener) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_content);
            divider = itemView.findViewById(R.id.divider);
            container = itemView.findViewById(R.id.ll_content);
            this.listener = listener;
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == container) {
                handleClick(v);
            }
        }

        void setVoiceModel(SVoiceModel model){
            voiceModel = model;
        }

        /**
         * onClick calls this only for the container. The URL branch returns early, so a row with a
         * URL never sends a ButtonClick. Without a URL, nothing happens unless a listener is set.
         */
        private void handleClick(View view) {
            CardClickTextBean bean = (CardClickTextBean) view.getTag();
            String url = bean.getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (!(view.getContext() instanceof AssistantActivity) ||
                        !NativeRouter.handle((AssistantActivity) view.getContext(), url)) {
                    // The host context is cast to Activity for the tracker. The tracker is created
                    // before openUrl and completed with true after it.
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
         * The id is null when there is no voice model. needScroll is the inverse of
         * showSelectText, so clicks confirmed through the select dialog do not request scrolling.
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
