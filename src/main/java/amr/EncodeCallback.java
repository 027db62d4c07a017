package amr;

/** What an AMR encoding tells when it ends. */
public interface EncodeCallback {
    interface Listener {
        /** 0 when the AMR file is written, -1 when encoding failed. */
        void onResult(int result);
    }
}
