package speech;

/** Hears a speech dialog: the text heard, or that the user gave up. */
public interface SpeechListener {
    void onSpeechCancel();

    void onSpeechText(String text);
}
