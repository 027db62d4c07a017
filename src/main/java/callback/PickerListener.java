package callback;

/** Told about the picker that a message screen opens (MessageView.setPickerListener). */
public interface PickerListener {
}
