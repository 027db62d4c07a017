package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvonex.language.AppLanguage;

import java.util.Locale;

/** Hears a language change ("new_language", as AppLanguage.toAppLocal writes it) for the IM side. */
public class IMAppLanguageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String value = intent.getStringExtra("new_language");
        if (value != null) {
            Locale.setDefault(AppLanguage.parse(value).toLocale());
        }
    }
}
