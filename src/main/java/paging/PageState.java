package paging;

import com.melvenix.android.domain.KdFileInfo;

import java.util.ArrayList;
import java.util.List;

/** The paging of one tab of a file list: the next page (from 1), the files so far, whether all came. */
public class PageState {
    public int pageNum = 1;
    public boolean isLoadAll;
    public final List<KdFileInfo> fileInfoList = new ArrayList<>();
}
