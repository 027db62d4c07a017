package com.galvonex.chatfile.data.response;

/** A page of the folders of a group folder, as the move-folder picker lists them. */
public class FolderResult extends ListFileResult {
}
