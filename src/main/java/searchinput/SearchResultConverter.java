package searchinput;

import com.galvonex.search.entity.SearchInfo;
import com.melvenix.android.domain.KdFileInfo;

import java.util.ArrayList;
import java.util.List;

/** Takes the files out of a list of search hits, in order; hits that are not files are left out. */
public final class SearchResultConverter {
    private SearchResultConverter() {
    }

    public static List<KdFileInfo> toFileInfoList(List<SearchInfo> infos) {
        List<KdFileInfo> files = new ArrayList<>();
        for (SearchInfo info : infos) {
            if (info != null && info.fileInfo != null) {
                files.add(info.fileInfo);
            }
        }
        return files;
    }
}
