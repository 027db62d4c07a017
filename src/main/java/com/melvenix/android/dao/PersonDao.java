package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import database.MessageDatabase;

/**
 * The persons known on this device (colleagues, external friends, public accounts), kept in the
 * message database. A person is found by its id, its account id (wbUserId) or its open id (oid).
 * An "ext" lookup looks for the external person, whose id carries the "_ext" suffix.
 */
public class PersonDao {

    private static final PersonDao INSTANCE = new PersonDao();
    private static final String TABLE = MessageDatabase.TABLE_PERSON;

    private final Gson gson = new Gson();

    public static PersonDao getInstance() {
        return INSTANCE;
    }

    private static SQLiteDatabase db() {
        return MessageDatabase.getDatabase();
    }

    private static String extId(String id, boolean ext) {
        return ext && id != null && !id.endsWith(PersonDetail.EXT_SUFFIX) ? id + PersonDetail.EXT_SUFFIX : id;
    }

    // ---- writing

    /** Inserts the person or replaces the stored one with the same id. A person without id is not stored. */
    public void save(PersonDetail person) {
        if (person == null || TextUtils.isEmpty(person.id)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("personId", person.id);
        values.put("wbUserId", person.wbUserId);
        values.put("oid", person.oid);
        values.put("name", person.name);
        values.put("pinyin", person.pinyin);
        // the lists ordered by this column file "#" (digits, emoji ...) after Z, as the colleagues' index does
        values.put("sortLetterSort", TextUtils.isEmpty(person.sortLetter) || "#".equals(person.sortLetter) ? "~" : person.sortLetter);
        values.put("defaultPhone", person.defaultPhone);
        values.put("status", person.status);
        if (person.isExtPerson()) {
            values.put("extstatus", person.status & 1);
        }
        // an outside person is no colleague of the directory (the colleague lists read sychFlag=1)
        values.put("sychFlag", person.isExtPerson() ? 0 : 1);
        values.put("contactName", person.contactName);
        values.put("contactUserStatus", person.contactUserStatus);
        values.put("ctFlag", TextUtils.isEmpty(person.contactName) ? 0 : 1);
        synchronized (MessageDatabase.lock) {
            SQLiteDatabase db = db();
            Cursor c = db.query(TABLE, new String[]{"json"}, "personId = ?", new String[]{person.id}, null, null, null);
            try {
                if (c.moveToFirst()) {
                    // greeting a new colleague is this device's own mark, which the server's copies don't carry
                    PersonDetail kept = gson.fromJson(c.getString(0), PersonDetail.class);
                    person.greeted = Math.max(person.greeted, kept == null ? 0 : kept.greeted);
                    values.put("json", gson.toJson(person));
                    db.update(TABLE, values, "personId = ?", new String[]{person.id});
                } else {
                    values.put("json", gson.toJson(person));
                    db.insert(TABLE, null, values);
                }
            } finally {
                c.close();
            }
        }
        MelvenixProvider.notifyPersonsChanged();
    }

    /** Saves the person; with ext, as the external person (id with the "_ext" suffix). */
    public void save(PersonDetail person, boolean ext) {
        if (person != null && ext) {
            person.id = extId(person.id, true);
        }
        save(person);
    }

    public void savePerson(PersonDetail person) {
        save(person);
    }

    public void updatePerson(PersonDetail person) {
        save(person);
    }

    public void savePersons(List<PersonDetail> persons, boolean ext) {
        if (persons == null) {
            return;
        }
        synchronized (MessageDatabase.lock) {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                for (PersonDetail person : persons) {
                    save(person, ext);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /** As savePersons(persons, ext); recent also marks them as recently contacted. */
    public void savePersons(List<PersonDetail> persons, boolean ext, boolean recent) {
        savePersons(persons, ext);
        if (recent && persons != null) {
            for (PersonDetail person : persons) {
                setRecent(person.id, true);
            }
        }
    }

    private void setRecent(String id, boolean recent) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("recent", recent ? 1 : 0);
        synchronized (MessageDatabase.lock) {
            db().update(TABLE, values, "personId = ?", new String[]{id});
        }
        MelvenixProvider.notifyPersonsChanged();
    }

    /** Takes the person off the recent contacts; the person stays known. */
    public void removeRecent(String id) {
        setRecent(id, false);
    }

    // ---- reading one

    private PersonDetail queryOne(String column, String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        Cursor c = db().query(TABLE, new String[]{"json"}, column + " = ?", new String[]{value}, null, null, null, "1");
        try {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), PersonDetail.class) : null;
        } finally {
            c.close();
        }
    }

    /** The person with this id, else the one with this account id; null when unknown. */
    public PersonDetail getPersonById(String id) {
        PersonDetail person = queryOne("personId", id);
        return person != null ? person : queryOne("wbUserId", id);
    }

    public PersonDetail getPersonById(String id, boolean ext) {
        return getPersonById(extId(id, ext));
    }

    public PersonDetail getPersonDetail(String id) {
        return getPersonById(id);
    }

    public PersonDetail queryById(String id) {
        return getPersonById(id);
    }

    public PersonDetail queryPerson(String id, boolean ext) {
        return getPersonById(id, ext);
    }

    // ---- reading many: the persons found by id or account id, in the order of the ids given

    private List<PersonDetail> queryMany(String column, List<String> keys) {
        List<PersonDetail> result = new ArrayList<>();
        if (keys == null || keys.isEmpty()) {
            return result;
        }
        Map<String, PersonDetail> found = new LinkedHashMap<>();
        for (String key : keys) {
            if (key != null) {
                found.put(key, null);
            }
        }
        List<String> all = new ArrayList<>(found.keySet());
        boolean byId = "personId".equals(column);
        int chunk = 400;
        for (int start = 0; start < all.size(); start += chunk) {
            List<String> part = all.subList(start, Math.min(all.size(), start + chunk));
            String marks = TextUtils.join(",", Collections.nCopies(part.size(), "?"));
            String where = column + " IN (" + marks + ")";
            List<String> args = new ArrayList<>(part);
            if (byId) {
                where += " OR wbUserId IN (" + marks + ")";
                args.addAll(part);
            }
            Cursor c = db().query(TABLE, new String[]{column, "wbUserId", "json"}, where,
                    args.toArray(new String[0]), null, null, null);
            try {
                while (c.moveToNext()) {
                    String key = found.containsKey(c.getString(0)) ? c.getString(0) : c.getString(1);
                    if (found.get(key) == null || key.equals(c.getString(0))) {
                        found.put(key, gson.fromJson(c.getString(2), PersonDetail.class));
                    }
                }
            } finally {
                c.close();
            }
        }
        for (PersonDetail person : found.values()) {
            if (person != null) {
                result.add(person);
            }
        }
        return result;
    }

    private static List<String> extIds(List<String> ids, boolean ext) {
        if (!ext || ids == null) {
            return ids;
        }
        List<String> result = new ArrayList<>(ids.size());
        for (String id : ids) {
            result.add(extId(id, true));
        }
        return result;
    }

    public List<PersonDetail> getPersonsByIds(List<String> ids) {
        return queryMany("personId", ids);
    }

    public List<PersonDetail> getPersonsByIds(List<String> ids, boolean ext) {
        return queryMany("personId", extIds(ids, ext));
    }

    /** The result always keeps the order of the ids. */
    public List<PersonDetail> getPersonsByIds(List<String> ids, boolean ext, boolean keepOrder) {
        return getPersonsByIds(ids, ext);
    }

    public List<PersonDetail> queryByIds(List<String> ids) {
        return getPersonsByIds(ids);
    }

    public List<PersonDetail> queryByIds(List<String> ids, boolean ext, boolean keepOrder) {
        return getPersonsByIds(ids, ext);
    }

    public List<PersonDetail> queryPersons(List<String> ids, boolean ext, boolean keepOrder) {
        return getPersonsByIds(ids, ext);
    }

    public LinkedList<PersonDetail> queryPersonsByIds(List<String> ids) {
        return new LinkedList<>(getPersonsByIds(ids));
    }

    public List<PersonDetail> queryPersonDetailsByIds(List<String> ids, boolean ext) {
        return getPersonsByIds(ids, ext);
    }

    public List<PersonDetail> queryByOpenIds(List<String> openIds) {
        return queryMany("oid", openIds);
    }

    /** The recent contacts, by name. */
    public List<PersonDetail> getRecentPersons() {
        List<PersonDetail> result = new ArrayList<>();
        Cursor c = db().query(TABLE, new String[]{"json"}, "recent = 1", null, null, null, "name");
        try {
            while (c.moveToNext()) {
                result.add(gson.fromJson(c.getString(0), PersonDetail.class));
            }
        } finally {
            c.close();
        }
        return result;
    }
}
