package widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.ArrayList;
import java.util.List;

import app.util.ResourceUtils;
import image.ImageLoader;

/** A row of persons, each its avatar over its name. */
public class PersonGridAdapter extends BaseAdapter {
    private final Context context;
    private List<PersonDetail> persons = new ArrayList<>();

    public PersonGridAdapter(Context context, List<PersonDetail> persons) {
        this.context = context;
        setData(persons);
    }

    public void setData(List<PersonDetail> persons) {
        this.persons = persons == null ? new ArrayList<>() : persons;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public PersonDetail getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = ResourceUtils.Dimens.dpToPx(40);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setSingleLine();
            cell.addView(name);
        }
        PersonDetail person = getItem(position);
        ImageLoader.loadAvatar(context, person.photoUrl, (ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(person.name);
        return cell;
    }
}
