package filedata;

/** One row of a file list. */
public abstract class FileItem {
}
