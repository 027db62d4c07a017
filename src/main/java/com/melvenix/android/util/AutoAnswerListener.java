package com.melvenix.android.util;

import android.telephony.PhoneStateListener;

/**
 * The phone state listener registered while auto answer is on; AutoAnswerManager unregisters it.
 */
public class AutoAnswerListener extends PhoneStateListener {
}
