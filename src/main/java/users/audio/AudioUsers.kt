package users.audio

import audiomodel.IAudioAdapterModel

/**
 * The attendees of an audio meeting by group, and how many there are in all.
 */
class AudioUsers(
    val conMikeUsers: List<IAudioAdapterModel>,
    val handUpUsers: List<IAudioAdapterModel>,
    val guestUsers: List<IAudioAdapterModel>,
    val totalCount: Int = conMikeUsers.size + handUpUsers.size + guestUsers.size
)
