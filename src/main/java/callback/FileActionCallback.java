package callback;

/** The entries of a group-file page's "more" menu: pick several files, upload a local one. */
public interface FileActionCallback {
    void onEnterEditMode();

    void onPickLocalFile();
}
