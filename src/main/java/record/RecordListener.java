package record;

/** Hears the recorder dialog: the recorded file (its path), length, format and size. */
public interface RecordListener {
    void onRecordFinished(String localId, long length, String format, long size);

    void onRecordError(String msg);

    /** The user dropped the recording: told as an error with the reason. */
    default void onCancel(String msg) {
        onRecordError(msg);
    }
}
