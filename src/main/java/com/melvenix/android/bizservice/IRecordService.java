package com.melvenix.android.bizservice;

/** The light apps' voice recorder, as its callers see it. */
public interface IRecordService {

    enum ErrorType {
        PERMISSION_ERROR,
        OTHER_ERROR,
        RECORD_ERROR
    }

    /** Hears the end of a recording: its local id (path), length in seconds, format and size. */
    interface RecordListener {
        void onRecordFinished(String localId, long len, String format, long size, boolean overtime, int duration);

        void onRecordError(ErrorType errorType, String reason, boolean toJS);
    }

    void addListener(RecordListener listener);

    void removeListener(RecordListener listener);
}
