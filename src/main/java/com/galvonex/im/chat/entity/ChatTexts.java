package com.galvonex.im.chat.entity;

/** The texts a chat message shows for a kind of content. */
public final class ChatTexts {
    public static final String FILE_CONTENT = "[文件]";

    private ChatTexts() {
    }
}
