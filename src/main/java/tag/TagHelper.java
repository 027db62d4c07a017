package tag;

import java.util.UUID;

/**
 * Tags that name one upload (or other piece of work) of a kind, such as "gavatar".
 */
public final class TagHelper {
    private TagHelper() {
    }

    public static String newTag(String kind) {
        return kind + "_" + UUID.randomUUID();
    }
}
