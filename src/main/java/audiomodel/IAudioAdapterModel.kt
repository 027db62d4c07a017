package audiomodel

/**
 * A row of the audio meeting's attendee list: an attendee or a placeholder row.
 */
interface IAudioAdapterModel
