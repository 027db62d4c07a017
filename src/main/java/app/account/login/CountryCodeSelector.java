/*
 * Manages the country-code picker on a login or register screen. bindViews finds the code,
 * country, chooser and account-layout views, either in a given view or in the activity, and makes
 * taps on them open CountryCodeActivity with request code 118. The host must pass its activity
 * result to onActivityResult, which writes the chosen name and a "+"-prefixed code back into the
 * views. setFragment sends that launch through a fragment, so the fragment receives the result.
 * The getters and setters tolerate views that are not bound yet, except hideChooseCode.
 */
package app.account.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornemex.eas.eclite.model.CountryCodeBean;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.activity.CountryCodeActivity;

import app.util.ActivityLauncher;
import app.util.EditTextUtils;

public class CountryCodeSelector {
    private TextView codeView;
    private TextView countryNameView;
    private View chooseCodeView;
    private Activity activity;

    private LinearLayout accountLayout;
    private Fragment fragment;


    public CountryCodeSelector(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the trimmed text of the code view, e.g. " +86 " gives "+86", or null until bindViews
     * has found the view.
     */
    public String getCode() {
        return codeView != null ? codeView.getText().toString().trim() : null;
    }

    public String getCountry() {
        return countryNameView != null ? countryNameView.getText().toString().trim() : null;
    }

    /**
     * Returns true for a non-OK result, a different request code or a missing extra. Otherwise it
     * updates the views and returns true only when the picked code is exactly "86".
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return true;
        }

        // 118 is the request code used when opening CountryCodeActivity
        if (requestCode != 118) {
            return true;
        }

        CountryCodeBean countryCodeBean = (CountryCodeBean) data.getSerializableExtra("extra_coutry_codes");
        if (countryCodeBean != null) {
            if (countryNameView != null) {
                countryNameView.setText(countryCodeBean.name);
            }
            if (codeView != null && !TextUtils.isEmpty(countryCodeBean.code)) {
                // Keeps a single leading plus: "+44" is shown as is, and "44" becomes "+44".
                if (countryCodeBean.code.startsWith("+")) {
                    codeView.setText(countryCodeBean.code);
                } else {
                    codeView.setText("+" + countryCodeBean.code);
                }
            }

            // Compares the raw bean code, so "86" returns true but "+86" returns false, even
            // though both display as "+86".
            return "86".equals(countryCodeBean.code);
        }
        return true;
    }

    /**
     * Pass null to look the views up in the activity; any view stays null if the layout lacks its
     * id.
     */
    public void bindViews(View view) {
        if (view != null) {
            codeView = (TextView) view.findViewById(R.id.tv_code);
            countryNameView = (TextView) view.findViewById(R.id.tv_country);
            chooseCodeView = view.findViewById(R.id.ll_choose_code);
            accountLayout = (LinearLayout) view.findViewById(R.id.ll_account_layout);
        } else {
            codeView = (TextView) activity.findViewById(R.id.tv_code);
            countryNameView = (TextView) activity.findViewById(R.id.tv_country);
            chooseCodeView = activity.findViewById(R.id.ll_choose_code);
            accountLayout = (LinearLayout) activity.findViewById(R.id.ll_account_layout);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launching through the fragment delivers the result to the fragment's
                // onActivityResult instead of the activity's.
                if (fragment != null) {
                    Intent intent = new Intent(activity, CountryCodeActivity.class);
                    fragment.startActivityForResult(intent, 118);
                } else {
                    ActivityLauncher.startActivityForResult(activity, CountryCodeActivity.class, 118);
                }
            }
        };
        if (codeView != null) codeView.setOnClickListener(clickListener);
        if (countryNameView != null)  countryNameView.setOnClickListener(clickListener);
        if (chooseCodeView != null)
            chooseCodeView.setOnClickListener(clickListener);
    }

    public void setCode(String defaultCountryCode) {
        if (codeView != null) {
            codeView.setText(defaultCountryCode);
        }
    }

    public void setCountry(String defaultCountryName) {
        if (countryNameView != null) {
            countryNameView.setText(defaultCountryName);
        }
    }

    /**
     * With showTips the text goes to EditTextUtils.formatPhone; otherwise hyphens are stripped,
     * e.g. "138-0000-1111" becomes "13800001111", and empty text is left alone.
     */
    public void formatPhoneInput(EditText editText, boolean showTips) {
        if (editText == null) {
            return;
        }
        if (showTips) {
            EditTextUtils.formatPhone(editText);
        } else {
            String origin = editText.getText().toString();
            if (!TextUtils.isEmpty(origin)) {
                editText.setText(origin.replaceAll("-", ""));
            }
        }
    }

    public LinearLayout getAccountLayout() {
        return accountLayout;
    }

    /**
     * bindViews must already have found ll_choose_code, because this method has no null check.
     */
    public void hideChooseCode() {
        chooseCodeView.setVisibility(View.GONE);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
