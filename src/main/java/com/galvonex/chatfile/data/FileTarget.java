package com.galvonex.chatfile.data;

/** The place a group-file list acts on (a folder to move into, an action row); adapters may carry none. */
public class FileTarget {
}
