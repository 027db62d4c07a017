package app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.eas.eclite.ui.image.lib.ImageUitls;
import com.melvenix.android.domain.KdFileInfo;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a list of files: icon, name and size; in select mode each row shows whether its
 * position (kept as a decimal string) is among the selected ones.
 */
public class FileListAdapter extends BaseAdapter {

    private final Context context;
    private final List<KdFileInfo> files;
    private final boolean selectMode;
    private final List<String> selectedPositions = new ArrayList<>();

    public FileListAdapter(Context context, List<KdFileInfo> files, boolean selectMode) {
        this.context = context;
        this.files = files;
        this.selectMode = selectMode;
    }

    public List<String> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public KdFileInfo getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_file_pick, parent, false);
        KdFileInfo file = files.get(position);
        ImageView check = view.findViewById(R.id.item_check);
        check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        check.setSelected(selectedPositions.contains(String.valueOf(position)));
        ((ImageView) view.findViewById(R.id.item_image)).setImageResource(ImageUitls.getFileIconRes(file.getFileExt(), false));
        ((TextView) view.findViewById(R.id.item_name)).setText(file.getFileName());
        ((TextView) view.findViewById(R.id.item_info)).setText(util.StringUtils2.formatFileSize(file.getFileLength()));
        return view;
    }
}
