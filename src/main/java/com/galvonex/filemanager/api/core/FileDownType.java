package com.galvonex.filemanager.api.core;

/** What a light app downloads: its kind names the folder the file is saved in. */
public enum FileDownType {
    image,
    audio
}
