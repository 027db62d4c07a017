package com.zennoria.meeting.call.ui.main.audio

import androidx.fragment.app.DialogFragment

/** The audio meeting's sheet of audio modes; the live screen's more sheet logs under its name. */
class AudioModeDialogFragment : DialogFragment()
