package app.util;

import android.text.TextUtils;

import account.AccountInfo;

/**
 * The account sent to the server for a phone number typed with a country code: mainland numbers
 * (+86 or no code) go as they are, others as "code-number", e.g. "+852-61234567".
 */
public final class AccountFormatter {
    private AccountFormatter() {
    }

    public static String formatAccount(String countryCode, String phone) {
        // an account typed whole with its code ("+852-61234567": the login form hides the code picker)
        // keeps that dash; normalizePhone drops the others; an e-mail or account name (the phone login takes them too) keeps its own
        String number = AccountInfo.normalizeAccount(phone == null ? "" : phone);
        if (TextUtils.isEmpty(countryCode) || "+86".equals(countryCode.trim()) || "86".equals(countryCode.trim())) {
            return number;
        }
        String code = countryCode.trim();
        return (code.startsWith("+") ? code : "+" + code) + "-" + number;
    }

    public static String format(String countryCode, String phone) {
        return formatAccount(countryCode, phone);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || text.trim().isEmpty();
    }

    public static boolean isValidPhone(String phone) {
        return !isEmpty(phone) && phone.replaceAll("[\\s-]", "").matches("\\+?\\d{5,20}");
    }
}
