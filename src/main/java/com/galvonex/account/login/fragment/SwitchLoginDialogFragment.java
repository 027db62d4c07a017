package com.galvonex.account.login.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.galvonex.account.login.activity.LoginActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import yf.ThirdLoginManager;

/** The "more" list of a login screen: the other ways to log in; picking one switches to it. */
public class SwitchLoginDialogFragment extends DialogFragment {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public SwitchLoginDialogFragment newInstance() {
            return new SwitchLoginDialogFragment();
        }

        public String getFragmentTag() {
            return "SwitchLoginDialogFragment";
        }
    }

    /** Kept in the arguments, so that the sheet made again after a turn of the device lists them too. */
    public SwitchLoginDialogFragment setLoginTypes(List<LoginBaseFragment.LoginType> types) {
        Bundle args = new Bundle();
        args.putSerializable("loginTypes", new ArrayList<>(types));
        setArguments(args);
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<LoginBaseFragment.LoginType> loginTypes = (List<LoginBaseFragment.LoginType>) requireArguments().getSerializable("loginTypes");
        String[] names = new String[loginTypes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(nameOf(loginTypes.get(i)));
        }
        return new AlertDialog.Builder(requireActivity())
                .setItems(names, (dialog, which) -> open(loginTypes.get(which)))
                .setNegativeButton(R.string.btn_dialog_cancel, null)
                .create();
    }

    private void open(LoginBaseFragment.LoginType type) {
        if (!(getActivity() instanceof LoginActivity)) {
            return;
        }
        LoginActivity host = (LoginActivity) getActivity();
        switch (type) {
            case PHONE:
                host.switchFragment(PhoneLoginFragment.class.getSimpleName());
                break;
            case EMAIL:
                host.switchFragment(EmailLoginFragment.class.getSimpleName());
                break;
            case JIND_DOU_YUN:
                host.switchFragment(CirrusCloudLoginFragment.class.getSimpleName());
                break;
            default:
                ThirdLoginManager.LoginTaskHandle handle = ThirdLoginManager.getInstance().getLoginHandle(type.code);
                if (handle.canLogin(host)) {
                    handle.login();
                }
                break;
        }
    }

    private static int nameOf(LoginBaseFragment.LoginType type) {
        switch (type) {
            case WE_CHAT:
                return R.string.login_type_wechat;
            case PHONE:
                return R.string.login_type_phone;
            case EMAIL:
                return R.string.login_type_email;
            case WPS:
                return R.string.login_type_wps;
            case JIND_DOU_YUN:
                return R.string.login_type_cloud;
            default:
                return R.string.login_type_more;
        }
    }
}
