package com.galvonex.chatfile.data;

/**
 * The place a group-file list acts on next: the page of a folder's listing (or of a search) that
 * follows the ones shown; adapters may carry none.
 */
public class FileTarget {
    public String groupId;
    public String folderId;
    public String folderName;
    /** the page (from 1) and the first item of the next load */
    public int pageIndex;
    public int start;
    public int count;
    public boolean hasMore;
    /** the media tab's listing (pictures and videos of all folders) */
    public boolean media;
}
