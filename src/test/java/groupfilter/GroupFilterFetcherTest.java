package groupfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import account.AccountInfo;
import server.StubServer;

/** After a login the home screen fetches the user's chat filters into the chats the device keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class GroupFilterFetcherTest {

    @Test
    public void theUsersFiltersGoIntoItsChatsAndTheLoginMarkIsCleared() throws Exception {
        StubServer.start();
        StubServer.clear();
        Me me = new Me();
        me.id = "u2";
        Me.put(me);
        XTMessageDataHelper helper = new XTMessageDataHelper(RuntimeEnvironment.getApplication(), 0, null);
        for (String id : new String[]{"g1", "g2"}) {
            Group group = new Group();
            group.groupId = id;
            helper.update(group);
        }
        StubServer.table("groupfilters").put("u2/g1", new JSONObject().put("userId", "u2").put("groupId", "g1")
                .put("classifyId", "项目").put("updateTime", 100));
        StubServer.table("groupfilters").put("u3/g2", new JSONObject().put("userId", "u3").put("groupId", "g2")
                .put("classifyId", "客户").put("updateTime", 100));
        AccountInfo.getSettings().putBoolean("fetch_group_filter", true);

        GroupFilterFetcher.fetch(0);
        for (int i = 0; i < 500 && AccountInfo.getSettings().getBoolean("fetch_group_filter", true); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(false, AccountInfo.getSettings().getBoolean("fetch_group_filter", true));
        assertEquals("项目", Cache.getGroup("g1").classifyId);
        assertNull(Cache.getGroup("g2").classifyId);
    }
}
