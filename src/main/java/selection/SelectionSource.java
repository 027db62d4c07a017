package selection;

import java.util.HashMap;

/** The selection and rights that a group-file adapter reads for each row. */
public interface SelectionSource<Item> {
    HashMap<String, Item> getSelectedFiles();

    boolean isSelectable();

    boolean isEditMode();

    boolean isCheckable();

    boolean isGroupAdmin();

    boolean isManageable();

    String getGroupId();
}
