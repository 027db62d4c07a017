package collection;

import java.util.Collection;

/**
 * Small collection helpers.
 */
public final class CollectionUtils2 {

    private CollectionUtils2() {
    }

    /** True when the collection is null or has no element. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
