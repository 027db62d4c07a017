package specialgroup;

import java.util.ArrayList;
import java.util.List;

import r9.AppModeUtils;

/**
 * The chats that the message list treats apart (only "mark read" on long press), from the
 * company's setting "specialGroupIds" (comma separated).
 */
public final class SpecialGroupLoader {

    public interface Callback {
        void onLoaded(List<String> specialGroupIds);
    }

    private SpecialGroupLoader() {
    }

    public static void load(Callback callback) {
        List<String> ids = new ArrayList<>();
        String saved = AppModeUtils.getTeamParamString("specialGroupIds");
        if (saved != null) {
            for (String id : saved.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        callback.onLoaded(ids);
    }
}
