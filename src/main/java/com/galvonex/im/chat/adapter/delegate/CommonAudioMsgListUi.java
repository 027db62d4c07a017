package com.galvonex.im.chat.adapter.delegate;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.im.pin.PinModel;

import java.util.List;

import msgcontroller.AudioController;

/** The voice rows of a message list: redrawn when what plays changes; release stops the voice. */
public class CommonAudioMsgListUi implements AudioController.Listener {
    private final Activity activity;
    private final String groupId;
    private final List<PinModel> items;
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> adapter;
    private AudioController.ActivityBinding binding;

    public CommonAudioMsgListUi(Activity activity, String groupId, List<PinModel> items,
                                RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        this.activity = activity;
        this.groupId = groupId;
        this.items = items;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public void setBinding(AudioController.ActivityBinding binding) {
        this.binding = binding;
    }

    public void release() {
        if (binding != null) {
            binding.getController().stop();
        }
    }

    @Override
    public void onPlayChanged(String path) {
        if (!recyclerView.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
    }
}
