package com.melvenix.android.ui.activity;

/**
 * Replaces the phone bound to the account: the phone input of the binding flow, opened with the
 * current number ("MobileBindPhoneNumber").
 */
public class MobileBindReplacePhoneActivity extends MobileBindInputActivity {
}
