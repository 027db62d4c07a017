package com.galvonex.chatfile.data;

/** The load of the next page of a group folder, as the folder pages hand it on. */
public class GroupFileAction extends GFPage {
}
