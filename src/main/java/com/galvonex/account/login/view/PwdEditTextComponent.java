package com.galvonex.account.login.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/** The password field of the set-password screens: its text is hidden as it is typed. */
public class PwdEditTextComponent extends EditText {

    public PwdEditTextComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
