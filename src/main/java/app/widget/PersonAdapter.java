package app.widget;

import android.content.Context;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;
import java.util.Map;

/**
 * A PersonListAdapter over the given people (indexed, checkable, with dividers as the flags say);
 * a person that the person map holds under the row's id is shown in its place.
 */
public class PersonAdapter extends PersonListAdapter {
    private Map<String, PersonDetail> personMap;

    public PersonAdapter(Context context, List<PersonDetail> persons, boolean indexed, boolean checkable, boolean showDivider) {
        super(context, persons, null);
        setIndexed(indexed);
        setCheckable(checkable);
        setShowDivider(showDivider);
    }

    public void setPersonMap(Map<String, PersonDetail> personMap) {
        this.personMap = personMap;
    }

    @Override
    public PersonDetail getItem(int position) {
        PersonDetail person = super.getItem(position);
        PersonDetail known = personMap == null || person == null ? null : personMap.get(person.id);
        return known != null ? known : person;
    }
}
