/*
 * Looks up the file path of a video's thumbnail in the media store's external video thumbnails
 * table, matched by video id.
 */
package video.thumbnail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class VideoThumbnails {

    /**
     * 获取视频缩略图路径
     * @param context 上下文
     * @param videoId 视频的 id
     * @return 缩略图文件路径，查不到时返回 null
     */
    public static String getThumbnailPath(Context context, long videoId) {
        String thumbPath = null;
        // Any exception, including a failing query, is swallowed, so callers only ever get a path
        // or null.
        try {
            String[] thumbColumns = new String[] {
                    MediaStore.Video.Thumbnails._ID,
                    MediaStore.Video.Thumbnails.DATA,
                    MediaStore.Video.Thumbnails.HEIGHT,
                    MediaStore.Video.Thumbnails.WIDTH,
                    MediaStore.Video.Thumbnails.KIND,
                    MediaStore.Video.Thumbnails.VIDEO_ID
            };
            ContentResolver cr = context.getContentResolver();
            // try-with-resources closes the cursor even if reading it throws; the id goes in as a
            // selection argument, so 42 is bound as "42".
            try (Cursor thumbCursor = cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                    new String[]{videoId + ""}, null)) {
                // Only the first matching row is read; a null cursor or an empty result leaves
                // thumbPath null.
                if (thumbCursor != null && thumbCursor.moveToFirst()) {
                    thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(
                            MediaStore.Video.Thumbnails.DATA));
                }
            }
        } catch (Exception ignore) {
        }
        return thumbPath;
    }
}
