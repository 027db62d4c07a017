package ja;

import com.melvenix.android.ui.entity.EmotionEditListItem;

import java.util.List;

/**
 * The emotion edit screen as its presenter drives it: the grid, the selection state, the picker
 * for a new emotion, and the loading and toast feedback.
 */
public interface EmotionEditView {

    void showEmotions(List<EmotionEditListItem> list);

    void updateSelectionState(int totalCount, int selectedCount, boolean isMultiMode);

    void openImagePicker();

    void showLoading(String message);

    void hideLoading();

    void showToast(String msg);
}
