package com.galvonex.account.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.CountryCodeBean;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/** Picks the country of a phone number; answers it under "extra_coutry_codes". */
public class CountryCodeActivity extends Activity {

    static final CountryCodeBean[] COUNTRIES = {
            new CountryCodeBean("中国", "86"), new CountryCodeBean("中国香港", "852"),
            new CountryCodeBean("中国澳门", "853"), new CountryCodeBean("中国台湾", "886"),
            new CountryCodeBean("美国", "1"), new CountryCodeBean("英国", "44"),
            new CountryCodeBean("日本", "81"), new CountryCodeBean("新加坡", "65")};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.country_code_title);
        List<String> rows = new ArrayList<>();
        for (CountryCodeBean country : COUNTRIES) {
            rows.add(country.name + "  +" + country.code);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("extra_coutry_codes", COUNTRIES[position]));
            finish();
        });
        setContentView(list);
    }
}
