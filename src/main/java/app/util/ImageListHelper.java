package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.bean.ImageInfo;

public class ImageListHelper {
    public static int indexOfFileId(List<ImageInfo> imageInfoList, String str) {
        if (ResourceUtils.fromWhere(imageInfoList)) {
            return -1;
        }
        int i = -1;
        for (int i2 = 0; i2 < imageInfoList.size(); i2++) {
            if (TextUtils.equals(imageInfoList.get(i2).fileId, str)) {
                i = i2;
            }
        }
        return i;
    }

    // Keeps only the images within 100 positions of the given index.
    public static ArrayList<ImageInfo> nearbyImages(int i, List<ImageInfo> list) {
        if (ResourceUtils.fromWhere(list) || i < 0) {
            return null;
        }
        ArrayList<ImageInfo> arrayList = new ArrayList<>();
        for (int i2 = 0; i2 < list.size(); i2++) {
            if (Math.abs(i2 - i) <= 100) {
                arrayList.add(list.get(i2));
            }
        }
        return arrayList;
    }
}
