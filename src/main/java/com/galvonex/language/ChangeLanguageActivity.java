/*
 * Shows a single-choice list of the AppLanguage values and applies the chosen one when the top-bar
 * right button is tapped. The list rows are built in values() order, so a tapped position maps
 * straight back to a constant. A new choice goes to LanguageManager.setLanguage. If it is applied,
 * applyLanguageChange saves the choice on the server, clears the cache and sync times, and tells
 * listeners through EventBus and a broadcast. Then restartHome2 restarts the home screen.
 */
package com.galvonex.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.ui.IMAppLanguageReceiver;
import com.nbg.melvenix.client.R;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.SaveUserExtendOfUserLanguageRequest;
import com.galvonex.service.INavigationService;

import app.util.CacheUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import r9.AppModeUtils;

public class ChangeLanguageActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {

    public static void start(Activity activity) {

        Intent intent = new Intent(activity, ChangeLanguageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initTopBarWidgetColor() {

        super.initTopBarWidgetColor();
        // The right button acts as the confirm button. Leaving the screen another way applies
        // nothing.
        titleBar.setTopTitle(R.string.about_findbugs_148902877738841902_text);
        titleBar.setRightBtnText(R.string.ext_523);
        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no row was tapped, or the tapped language is already the current one, the
                // click only closes the screen.
                if (selectedLanguage != null && !selectedLanguage.equals(LanguageManager.getAppLanguage())) {
                    boolean isApplied = LanguageManager.setLanguage(selectedLanguage);
                    if (isApplied) {
                        // These steps run only when setLanguage reports the change applied, and
                        // applyLanguageChange runs before the home restart.
                        applyLanguageChange();
                        restartHome2();
                    }
                }
                // finish runs on every path, whether or not a language was applied.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_language);
        initActionBar(this);
        // a screen made again (the device turned) keeps the row tapped, which its list still shows ticked
        if (savedInstanceState != null) {
            selectedLanguage = (AppLanguage) savedInstanceState.getSerializable("selectedLanguage");
        }
        List<String> languageStringList = new ArrayList<>();
        for (AppLanguage language : AppLanguage.values()) {
            // Labels are added in values() order, which onItemClick and the index lookup below
            // both depend on.
            languageStringList.add(getString(language.textResId));
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, languageStringList);
        ListView listView = findViewById(R.id.language_list);
        listView.setAdapter(arrayAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
        AppLanguage current = LanguageManager.getAppLanguage();
        // Finds the position of the current language in that same order, so the tick starts on it.
        int index = Arrays.asList(AppLanguage.values()).indexOf(current);
        listView.setItemChecked(index, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // selectedLanguage may be null here. It is then restored as null, meaning nothing was
        // tapped.
        outState.putSerializable("selectedLanguage", selectedLanguage);
    }

    /**
     * Stays null until a row is tapped. Only the confirm button reads it.
     */
    AppLanguage selectedLanguage = null;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i is a list position and indexes values() directly, which is valid because the adapter
        // was filled in the same order.
        selectedLanguage = AppLanguage.values()[i];
    }

    /**
     * 应用语言修改
     */
    public static void applyLanguageChange() {
        // The save request is fire-and-forget. Both callbacks are empty, so a failure does not
        // stop the local steps below.
        NetManager.getInstance().sendRequest(new SaveUserExtendOfUserLanguageRequest(new Response.Listener<String>() {
            @Override
            protected void onSuccess(String result) {

            }

            @Override
            protected void onFail(NetworkException error) {

            }
        }));

        // The cache is cleared and both times are set to 0 before anyone is told of the change, so
        // listeners start from the reset state.
        CacheUtils.clear();
        AppModeUtils.setLastUpdateTime(0L);
        AppModeUtils.setLastSyncTime(0L);

        // The same language value goes to EventBus subscribers and, below, as the "new_language"
        // extra to IMAppLanguageReceiver.
        EventBus.getDefault().post(LanguageManager.getLanguageValue());

        // 通知 IM
        Context context = MelvenixApplication.getContext();
        // The intent names the receiver class explicitly, so only that receiver in this app gets
        // it.
        Intent intent = new Intent(context, IMAppLanguageReceiver.class);
        intent.putExtra("new_language", LanguageManager.getLanguageValue());
        context.sendBroadcast(intent);
    }

    public static void restartHome2() {
        // Delegates to the navigation service's restartHome.
        INavigationService.Companion.getInstance().restartHome();

    }
}
