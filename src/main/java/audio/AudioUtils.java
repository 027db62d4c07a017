package audio;

import android.media.MediaMetadataRetriever;

/** Facts about audio files. */
public final class AudioUtils {
    private AudioUtils() {
    }

    /** The file's length in seconds, 0 when it can't be read. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms) / 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing held
            }
        }
    }
}
