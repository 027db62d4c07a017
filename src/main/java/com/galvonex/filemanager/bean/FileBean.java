package com.galvonex.filemanager.bean;

/** A local file that the user chose: its size in bytes, its name and where it lies. */
public class FileBean {
    public final long size;
    public final String name;
    public final String path;

    public FileBean(long size, String name, String path) {
        this.size = size;
        this.name = name;
        this.path = path;
    }
}
