/*
 * Lists feature entries, each with a title, a description, a shaped logo and a link icon shown
 * only when the entry has a URL. Binding stores the SFeatureInfo as the container's tag. The
 * holder's click handler reads the tag, first tries NativeRouter when the host is
 * AssistantActivity, and otherwise opens the URL with LinkUtils inside an ActionTracker. The
 * tracker's keep-alive flag comes from the SVoiceModel passed at construction. No ActionListener
 * takes part, so taps only navigate and never send events.
 */
package com.galvonex.assistant.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;
import com.galvonex.assistant.net.model.SCardTypeInfoListBean.SFeatureInfo;
import com.galvonex.assistant.net.model.SVoiceModel;
import com.galvonex.assistant.ui.AssistantActivity;

import util.LinkUtils;
import app.util.ResourceUtils;

import java.util.List;

import image.ImageLoader;
import router.NativeRouter;
import tracker.ActionTracker;

public class FindFeatureInfoAdapter extends RecyclerView.Adapter<FindFeatureInfoAdapter.FindFeatureViewHolder> {

    private List<SFeatureInfo> features;
    private SVoiceModel voiceModel;

    public FindFeatureInfoAdapter(List<SFeatureInfo> features, SVoiceModel model) {
        this.features = features;
        voiceModel = model;
    }

    /**
     * logoStyle must not be null, because a switch on a null String throws NullPointerException.
     * "circle" and "square" pick those shapes, and any other value gives a rounded image with
     * corner value 4. All three use the same placeholder drawable.
     */
    private void loadLogo(SFeatureInfo featureInfo, ImageView imageView) {
        String logoStyle = featureInfo.getLogoStyle();
        switch (logoStyle) {
            case "circle":
                ImageLoader.loadCircle(imageView.getContext(),
                        featureInfo.getLogo(),
                        imageView,
                        R.drawable.bg_common_item_avatar_bg);
                break;
            case "square":
                ImageLoader.loadSquare(imageView.getContext(),
                        featureInfo.getLogo(),
                        imageView,
                        R.drawable.bg_common_item_avatar_bg);
                break;
            default:
                ImageLoader.loadRounded(imageView.getContext(),
                        featureInfo.getLogo(),
                        imageView,
                        R.drawable.bg_common_item_avatar_bg,
                        4);
                break;
        }
    }

    @Override
    public FindFeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_assistant_feature_item, parent, false);
        return new FindFeatureViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FindFeatureViewHolder holder, int position) {
        SFeatureInfo fi = getItem(position);
        if (fi != null) {
            holder.titleView.setText(fi.getTitle());
            holder.descView.setText(fi.getDescription());
            loadLogo(fi, holder.logoView);
            // The link icon is visible only when LinkUtils.hasUrl accepts the entry's URL.
            holder.funcIconView.setVisibility(
                    LinkUtils.hasUrl(fi.getUrl()) ?
                            View.VISIBLE :
                            View.GONE);
            // The divider is hidden only on the last row. For example, with 3 items, position 2
            // hides it and positions 0 and 1 show it.
            holder.container.setTag(fi);
            holder.divider.setVisibility(
                    position == getItemCount() - 1 ?
                            View.GONE :
                            View.VISIBLE);
        }
        // Set outside the null check, so the holder gets the voice model even when no entry was
        // found.
        holder.setVoiceModel(voiceModel);
    }

    /**
     * Bounds-checked: a position at or past the size returns null instead of throwing. A null
     * result leaves the holder's views and tag as they were.
     */
    public SFeatureInfo getItem(int position) {
        if (features == null || features.size() <= 0) {
            return null;
        }
        if (position < features.size()) {
            return features.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (ResourceUtils.isEmpty(features)) {
            return 0;
        }
        return features.size();
    }

    static final class FindFeatureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View container, divider;
        private ImageView logoView, funcIconView;
        private TextView titleView, descView;
        private SVoiceModel voiceModel;

        FindFeatureViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_content);
            funcIconView = itemView.findViewById(R.id.iv_func);
            logoView = itemView.findViewById(R.id.iv_logo);
            descView = itemView.findViewById(R.id.tv_desc);
            titleView = itemView.findViewById(R.id.tv_title);
            divider = itemView.findViewById(R.id.divider);
            container.setOnClickListener(this);
        }

        public void setVoiceModel(SVoiceModel model) {
            this.voiceModel = model;
        }

        @Override
        public void onClick(View v) {
            // A tap does something only when the container's tag holds an SFeatureInfo. A row that
            // was never bound with an entry is ignored.
            if (v == container && v.getTag() != null && v.getTag() instanceof SFeatureInfo) {
                String url = ((SFeatureInfo) v.getTag()).getUrl();
                // NativeRouter is tried only when the host is AssistantActivity. When it returns
                // false, or the host is another context, the URL is opened directly.
                if (!(v.getContext() instanceof AssistantActivity) ||
                        !NativeRouter.handle((AssistantActivity) v.getContext(), url)) {
                    // The tracker is created before openUrl and completed with true after it.
                    // Keep-alive is on only when the voice model is present and says so.
                    ActionTracker tracker = new ActionTracker((Activity) v.getContext());
                    tracker.setKeepAlive(voiceModel != null && voiceModel.isKeepAlive());
                    LinkUtils.openUrl(v.getContext(), url, null, null);
                    tracker.complete(true);
                }
            }
        }
    }
}
