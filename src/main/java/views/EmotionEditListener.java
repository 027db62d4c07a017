package views;

/**
 * Listens to an emotion edit screen (EmotionEditView.setEditListener); the screen names no event
 * of it yet.
 */
public interface EmotionEditListener {
}
