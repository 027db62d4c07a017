package com.melvenix.android.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.room.appcenter.AppEntity;
import com.galvonex.room.base.AppCacheDatabase;
import com.melvenix.android.config.MelvenixApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import database.MessageDatabase;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class PersonStoreTest {

    @After
    public void tearDown() {
        MessageDatabase.close();
        AppCacheDatabase.close();
    }

    private static PersonDetail person(String id, String wbUserId, String name) {
        PersonDetail p = new PersonDetail();
        p.id = id;
        p.wbUserId = wbUserId;
        p.name = name;
        return p;
    }

    @Test
    public void savedPersonIsFoundAgainByIdOrAccountIdAndReplacedOnSave() {
        PersonDao dao = PersonDao.getInstance();
        dao.save(person("p1", "u1", "Ann"));
        assertEquals("Ann", dao.getPersonById("p1").name);
        assertEquals("p1", dao.getPersonById("u1").id);

        PersonDetail changed = person("p1", "u1", "Anna");
        dao.updatePerson(changed);
        assertEquals("Anna", dao.queryById("p1").name);
        assertNull(dao.getPersonById("nobody"));
    }

    @Test
    public void externalPersonsAreKeptUnderTheExtSuffix() {
        PersonDao dao = PersonDao.getInstance();
        dao.savePersons(Arrays.asList(person("p2", null, "Bo")), true);
        assertNull(dao.getPersonById("p2"));
        PersonDetail ext = dao.getPersonById("p2", true);
        assertNotNull(ext);
        assertTrue(ext.isExtPerson());
    }

    @Test
    public void manyPersonsComeBackInTheOrderAskedAndUnknownIdsAreSkipped() {
        PersonDao dao = PersonDao.getInstance();
        dao.savePersons(Arrays.asList(person("a", "ua", "A"), person("b", "ub", "B"), person("c", "uc", "C")), false);
        List<PersonDetail> found = dao.getPersonsByIds(Arrays.asList("c", "x", "ua", "b"));
        assertEquals(3, found.size());
        assertEquals("c", found.get(0).id);
        assertEquals("a", found.get(1).id);
        assertEquals("b", found.get(2).id);
    }

    @Test
    public void switchingAccountEmptiesTheMessageDatabase() {
        PersonDao.getInstance().save(person("p3", null, "Cy"));
        MessageDatabase.deleteAll();
        MessageDatabase.close();
        assertNull(PersonDao.getInstance().getPersonById("p3"));
    }

    @Test
    public void theExternalFriendsListShowsOnlyFriends() {
        Robolectric.setupContentProvider(MelvenixProvider.class, MelvenixProvider.AUTHORITY);
        PersonDetail friend = person("f1_ext", null, "Eve");
        friend.status = 1;
        PersonDetail stranger = person("f2_ext", null, "Fay");
        PersonDao.getInstance().savePersons(Arrays.asList(friend, stranger, person("c1", null, "Gus")), false);

        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MelvenixProvider.q, null,
                "extstatus is not null and extstatus = 1", null, "sortLetterSort ASC,pinyin ASC");
        try {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("f1_ext", c.getString(c.getColumnIndexOrThrow("personId")));
        } finally {
            c.close();
        }
    }

    private static void storeChat(String groupId, int groupType, String... personIds) {
        ContentValues chat = new ContentValues();
        chat.put("groupId", groupId);
        chat.put("groupType", groupType);
        chat.put("json", "{\"groupId\":\"" + groupId + "\",\"groupType\":" + groupType + "}");
        MessageDatabase.getDatabase().insert(MessageDatabase.TABLE_GROUP, null, chat);
        for (String personId : personIds) {
            ContentValues member = new ContentValues();
            member.put("groupId", groupId);
            member.put("personId", personId);
            MessageDatabase.getDatabase().insert(MessageDatabase.TABLE_PARTICIPANT, null, member);
        }
    }

    @Test
    public void theOneToOneChatWithAPersonIsFoundAndForgottenWhenDeleted() {
        PersonDao.getInstance().save(person("p4", null, "Di"));
        storeChat("g-team", 2, "p4", "p5");
        storeChat("g-di", 1, "p4");
        assertEquals("g-di", Cache.getGroupIdByUserId("p4"));

        Group chat = Cache.getGroup("g-di");
        assertEquals(1, chat.paticipant.size());
        assertEquals("Di", chat.paticipant.get(0).name);

        GroupCacheItem.deleteGroup("g-di");
        assertNull(Cache.getGroup("g-di"));
        assertNull(Cache.getGroupIdByUserId("p4"));
    }

    @Test
    public void eachPersonHasItsOwnAppCache() {
        AppEntity app = new AppEntity();
        app.setAppId("app1");
        AppCacheDatabase.open(RuntimeEnvironment.getApplication(), "alice");
        AppCacheDatabase.getInstance().save(app);
        assertEquals(1, AppCacheDatabase.getInstance().count());

        AppCacheDatabase.open(RuntimeEnvironment.getApplication(), "bob");
        assertNull(AppCacheDatabase.getInstance().query("app1"));

        AppCacheDatabase.open(RuntimeEnvironment.getApplication(), "alice");
        assertNotNull(AppCacheDatabase.getInstance().query("app1"));
    }
}
