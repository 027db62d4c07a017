package com.galvonex.utils;

/** Where a saved picture goes: edit_pic, a picture the editor made. */
public enum MediaSaveType {
    edit_pic
}
