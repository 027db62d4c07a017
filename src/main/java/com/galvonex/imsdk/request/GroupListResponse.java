/*
 * Holds one page of the group list: its groups, count, unread total, update time and person list,
 * and flags for the first page and for more data. parse hands the JSON to a Gson built once with
 * custom adapters for this class, ChatGroup and YunMessage. So how the fields are filled is
 * decided by GroupListResponseAdapter, not by plain field reflection. The setters and getters let
 * that adapter or other callers build and read an instance.
 */
package com.galvonex.imsdk.request;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galvonex.imsdk.entity.ChatGroup;
import com.galvonex.imsdk.entity.YunMessage;

import java.util.LinkedList;
import java.util.List;

import vp.ChatGroupAdapter;
import vp.GroupListResponseAdapter;
import vp.YunMessageAdapter;

@Keep
public class GroupListResponse {

    /**
     * groups starts as an empty list and moreData as false, so an instance made with new has both
     * set before any setter runs.
     */
    private List<ChatGroup> groups = new LinkedList<>();
    private int count;
    private boolean isFirst;
    private int unreadTotal;
    private String updateTime;
    private List<String> updatePerson;
    private boolean moreData = false;

    /**
     * Shared by every instance and made on first use by getGson.
     */
    private static Gson gson;

    /**
     * synchronized, so two threads calling at once build only one Gson. Once set, it is reused for
     * every later parse.
     */
    private static synchronized Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(GroupListResponse.class, new GroupListResponseAdapter());
            builder.registerTypeAdapter(ChatGroup.class, new ChatGroupAdapter());
            builder.registerTypeAdapter(YunMessage.class, new YunMessageAdapter());
            gson = builder.create();
        }
        return gson;
    }

    public int getCount() {
        return count;
    }

    public List<ChatGroup> getGroups() {
        return groups;
    }

    public int getUnreadTotal() {
        return unreadTotal;
    }

    public List<String> getUpdatePerson() {
        return updatePerson;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isMoreData() {
        return moreData;
    }

    /**
     * The receiver is not filled in. The result is a new object made by fromJson, so callers must
     * use the return value.
     */
    public GroupListResponse parse(String json) {
        return getGson().fromJson(json, GroupListResponse.class);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setGroups(List<ChatGroup> groups) {
        this.groups = groups;
    }

    public void setMoreData(boolean moreData) {
        this.moreData = moreData;
    }

    public void setUnreadTotal(int unreadTotal) {
        this.unreadTotal = unreadTotal;
    }

    public void setUpdatePerson(List<String> updatePerson) {
        this.updatePerson = updatePerson;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
