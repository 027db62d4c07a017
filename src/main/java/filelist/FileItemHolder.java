/*
 * Holds one row's icon and name views, found by id once so a caller can reuse them.
 */
package filelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

public class FileItemHolder {
    public ImageView image;
    public TextView name;

    public FileItemHolder(View view){
        image = view.findViewById(R.id.iv_img);
        name = view.findViewById(R.id.tv_mid_1st_name);
    }
}
