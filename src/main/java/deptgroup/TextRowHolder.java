package deptgroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;

/**
 * A one-line row of the department-group list.
 */
final class TextRowHolder extends RecyclerView.ViewHolder {
    final TextView text;

    private TextRowHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.dept_row_text);
    }

    static TextRowHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new TextRowHolder(inflater.inflate(R.layout.item_dept_group_row, parent, false));
    }
}
