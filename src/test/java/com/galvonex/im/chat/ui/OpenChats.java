package com.galvonex.im.chat.ui;

import android.content.Intent;

import com.galvonex.chatfile.ui.OpenFileScreens;

/** The chats a test opened, closed after it, so that none of them hears a later test's messages. */
public class OpenChats extends OpenFileScreens {

    public ChatActivity open(Intent intent) {
        return open(ChatActivity.class, intent);
    }
}
