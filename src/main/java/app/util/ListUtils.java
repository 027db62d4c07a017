/*
 * Prepares contact lists for an alphabetical index. buildSortedContacts drops null and excluded
 * people and gives each remaining PersonDetail a sortLetter. For any mode other than "B" it also
 * sorts the list by pinyin with the "#" group last, and sortContacts and sortContactsBy are
 * shortcuts into it. joinSortLetters turns the assigned letters into an index string.
 * containsPerson and indexOfPerson match people by id only, and copyOf returns a shallow copy that
 * is never null.
 */
package app.util;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import contact.PersonListUtils;
import util.StringUtils2;

public class ListUtils {
    public static List<PersonDetail> sortContacts(List<PersonDetail> list) {
        return sortContactsBy(list, "A");
    }

    public static List<PersonDetail> sortContactsBy(List<PersonDetail> list, String str) {
        return buildSortedContacts(list, str, false);
    }

    /**
     * Returns null for a null or empty list. The PersonDetail objects are changed in place: every
     * kept person gets a sortLetter and may get pinyin filled from name, so the caller's objects
     * carry the new values.
     */
    public static List<PersonDetail> buildSortedContacts(List<PersonDetail> list, final String str, boolean z) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        String str2 = "#";
        for (int i = 0; i < list.size(); i++) {
            PersonDetail personDetail = list.get(i);
            if (personDetail != null && !PersonListUtils.isExcluded(personDetail)) {
                // Mode "B" gives every person the same resource label and skips sorting, so the
                // input order is kept.
                if (str.equals("B")) {
                    personDetail.sortLetter = ResourceUtils.getStringRes(R.string.contact_general_contact);
                } else if (!StringUtils2.isBlank(personDetail.pinyin)) {
                    // The letter is the first pinyin character in upper case, or "#" when that
                    // character is not A to Z; for example, pinyin "zhang" gives "Z" and "3d"
                    // gives "#".
                    String upperCase = personDetail.pinyin.substring(0, 1).toUpperCase();
                    if (upperCase.matches("[A-Z]")) {
                        personDetail.sortLetter = upperCase;
                    } else {
                        personDetail.sortLetter = str2;
                    }
                } else if (!StringUtils2.isBlank(personDetail.name)) {
                    // With no pinyin, the name is converted and the result is stored on the
                    // person, so later calls reuse it.
                    personDetail.pinyin = PinyinUtils.toPinyin(personDetail.name);
                    String upperCase2 = personDetail.pinyin.substring(0, 1).toUpperCase();
                    if (upperCase2.matches("[A-Z]")) {
                        personDetail.sortLetter = upperCase2;
                    } else {
                        personDetail.sortLetter = str2;
                    }
                } else {
                    // People with neither pinyin nor a name go into the "#" group.
                    personDetail.sortLetter = str2;
                }
                arrayList.add(personDetail);
            }
        }
        if (!str.equals("B") && arrayList.size() >= 0) {
            Collections.sort(arrayList, new Comparator<PersonDetail>() {
                public int compare(PersonDetail personDetail, PersonDetail personDetail2) {
                    if (!StringUtils2.isBlank(personDetail2.sortLetter) && !StringUtils2.isBlank(personDetail.sortLetter)) {
                        // "#" entries compare as greater than lettered ones, so they end up after
                        // all of them; two "#" entries compare equal.
                        if (personDetail2.sortLetter.equals("#")) {
                            return personDetail.sortLetter.equals("#") ? 0 : -1;
                        }
                        if (personDetail.sortLetter.equals("#")) {
                            return 1;
                        }
                        if (StringUtils2.isBlank(personDetail.pinyin)) {
                            personDetail.pinyin = PinyinUtils.toPinyin(personDetail.name);
                        }
                        if (StringUtils2.isBlank(personDetail2.pinyin)) {
                            personDetail2.pinyin.equals(personDetail2.name);
                        }
                        // Lettered entries are ordered by their whole lower-cased pinyin, not only
                        // the letter, so "li" comes before "liu".
                        return personDetail.pinyin.toLowerCase().compareTo(personDetail2.pinyin.toLowerCase());
                    }
                    return -1;
                }
            });
        }
        return arrayList;
    }

    /**
     * The copy holds the same PersonDetail references, so a change to an element shows in both
     * lists.
     */
    public static List<PersonDetail> copyOf(List<PersonDetail> list) {
        return list == null ? new ArrayList<PersonDetail>() : new ArrayList<>(list);
    }

    public static boolean containsPerson(PersonDetail personDetail, List<PersonDetail> list) {
        if (personDetail == null || list == null || list.isEmpty()) {
            return false;
        }
        String str = personDetail.id;
        // A blank id never matches, not even another blank id; the search returns true at the
        // first equal id.
        if (StringUtils2.isBlank(str)) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            String str2 = list.get(i).id;
            if (!StringUtils2.isBlank(str2) && str2.equals(str)) {
                return true;
            }
        }
        return false;
    }

    public static int indexOfPerson(PersonDetail personDetail, List<PersonDetail> list) {
        if (personDetail == null || list == null || list.isEmpty()) {
            return -1;
        }
        String str = personDetail.id;
        // Uses the same id rule as containsPerson and returns the first matching position, or -1.
        if (StringUtils2.isBlank(str)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            String str2 = list.get(i).id;
            if (!StringUtils2.isBlank(str2) && str2.equals(str)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects distinct non-blank letters in first-seen order and keeps only single-character
     * ones; for example, letters Z, A, Z, # give "ZA#", and a label longer than one character is
     * left out.
     */
    public static String joinSortLetters(List<PersonDetail> list) {
        if (list == null || list.size() <= 0) {
            return "";
        }
        ArrayList arrayList = new ArrayList();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (!StringUtils2.isBlank(list.get(i).sortLetter) && !arrayList.contains(list.get(i).sortLetter)) {
                arrayList.add(list.get(i).sortLetter);
            }
        }
        if (!arrayList.isEmpty()) {
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                if (!StringUtils2.isEmpty((String) arrayList.get(i2)) && ((String) arrayList.get(i2)).length() == 1) {
                    sb.append((String) arrayList.get(i2));
                }
            }
        }
        return sb.toString();
    }
}
