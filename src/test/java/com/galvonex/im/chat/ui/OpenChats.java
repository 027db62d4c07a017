package com.galvonex.im.chat.ui;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The chats a test opened, closed after it, so that none of them hears a later test's messages. */
public class OpenChats extends ExternalResource {
    private final List<ActivityController<ChatActivity>> chats = new ArrayList<>();

    public ChatActivity open(Intent intent) {
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        chats.add(chat);
        return chat.get();
    }

    @Override
    protected void after() {
        for (ActivityController<ChatActivity> chat : chats) {
            chat.pause().stop().destroy();
        }
    }
}
