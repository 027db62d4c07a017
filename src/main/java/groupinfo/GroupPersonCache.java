package groupinfo;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The other person of each one-to-one chat (or the public account), by chat id, loaded as the
 * list shows them; loading pauses while the list flings.
 */
public final class GroupPersonCache {
    private static final GroupPersonCache INSTANCE = new GroupPersonCache();
    private final ConcurrentHashMap<String, PersonDetail> persons = new ConcurrentHashMap<>();
    private volatile boolean paused;

    public static GroupPersonCache getInstance() {
        return INSTANCE;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean contains(String groupId) {
        return persons.containsKey(groupId);
    }

    public void load(String groupId) {
        if (paused || groupId == null) {
            return;
        }
        List<PersonDetail> members = Cache.getGroupMembers(groupId);
        PersonDetail person = members.isEmpty() ? Cache.getPersonDetail(groupId) : members.get(0);
        if (person != null) {
            persons.put(groupId, person);
        }
    }

    public PersonDetail getPerson(String groupId) {
        if (groupId != null && !persons.containsKey(groupId)) {
            load(groupId);
        }
        return groupId == null ? null : persons.get(groupId);
    }

    public void clear() {
        persons.clear();
    }
}
