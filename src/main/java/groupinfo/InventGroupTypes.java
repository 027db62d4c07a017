package groupinfo;

import com.nbg.melvenix.client.R;

/**
 * The made-up chats of the message list (not real chats, e.g. the public accounts folder): the
 * title each shows and the list it opens.
 */
public enum InventGroupTypes {
    PUBLIC("invent_public", R.string.home_invent_public, 3),
    OTHER("", R.string.home_tab_message, 1);

    private final String groupId;
    private final int titleRes;
    private final int target;

    InventGroupTypes(String groupId, int titleRes, int target) {
        this.groupId = groupId;
        this.titleRes = titleRes;
        this.target = target;
    }

    public static InventGroupTypes of(String groupId) {
        for (InventGroupTypes type : values()) {
            if (type.groupId.equals(groupId)) {
                return type;
            }
        }
        return OTHER;
    }

    public int getTitleRes() {
        return titleRes;
    }

    /** The list type that opens for it. */
    public int getTarget() {
        return target;
    }
}
