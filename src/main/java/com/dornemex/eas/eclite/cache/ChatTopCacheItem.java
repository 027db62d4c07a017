package com.dornemex.eas.eclite.cache;

import com.galvonex.domain.ChatBannerBean;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.GetAnnouncementListRequest;
import com.galvonex.ui.activity.announcement.AnnouncementEntity;

import org.json.JSONObject;

import java.util.List;

/**
 * What a chat shows on its top: its latest announcement, asked from the server (call it off the
 * main thread); null when the chat has none or the server can't be reached.
 */
public final class ChatTopCacheItem {
    private ChatTopCacheItem() {
    }

    public static ChatBannerBean getAnnouncement(String groupId) {
        GetAnnouncementListRequest request = new GetAnnouncementListRequest(null);
        request.setParam(groupId, "", 1);
        Response<List<AnnouncementEntity>> response = NetManager.getInstance().performRequest(request);
        if (!response.isSuccess() || response.getResult() == null || response.getResult().isEmpty()) {
            return null;
        }
        AnnouncementEntity latest = response.getResult().get(0);
        try {
            String param = new JSONObject().put("id", latest.getId()).put("title", latest.getTitle())
                    .put("content", latest.getContent()).put("publisher", latest.getPublisher())
                    .put("publishTime", latest.getPublishTime()).toString();
            return new ChatBannerBean(param, false);
        } catch (Exception e) {
            return null;
        }
    }
}
