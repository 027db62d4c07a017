/*
 * Finds an image in a list by file id and cuts a list down to a window of positions around a
 * chosen index.
 */
package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.bean.ImageInfo;

public class ImageListHelper {
    public static int indexOfFileId(List<ImageInfo> imageInfoList, String fileId) {
        if (ResourceUtils.isEmpty(imageInfoList)) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < imageInfoList.size(); i++) {
            // The loop does not stop at a hit, so with duplicate ids the last matching index wins;
            // TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(imageInfoList.get(i).fileId, fileId)) {
                index = i;
            }
        }
        return index;
    }

    // Keeps only the images within 100 positions of the given index.
    public static ArrayList<ImageInfo> nearbyImages(int index, List<ImageInfo> list) {
        // An empty list or a negative index gives null. Otherwise order is kept and the window
        // holds at most 201 items; for example, index 150 in a list of 120 keeps positions 50 to
        // 119.
        if (ResourceUtils.isEmpty(list) || index < 0) {
            return null;
        }
        ArrayList<ImageInfo> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (Math.abs(i - index) <= 100) {
                arrayList.add(list.get(i));
            }
        }
        return arrayList;
    }
}
