package audio;

import voice.VoicePlayer;

/** Plays a light app's local audio files, one at a time, as the voice player does. */
public class AudioPlayer extends VoicePlayer {
}
