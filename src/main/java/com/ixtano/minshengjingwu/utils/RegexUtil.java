/*
 * Each check matches the whole string against a fixed pattern, and null input returns false.
 */
package com.ixtano.minshengjingwu.utils;

import java.util.regex.Pattern;

/**
 * Checks of the phone numbers and e-mail addresses the forms take.
 */
public class RegexUtil {

    /**
     * Eleven digits in all, starting with 1 and followed by a digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * An optional area code of 0 plus 2 or 3 digits, an optional dash, then 7 or 8 digits that do
     * not start with 0.
     */
    private static final Pattern TEL_PHONE = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}$");
    /**
     * The domain part needs at least one dot, so an address like "a@b" fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean checkTelPhone(String phone) {
        return phone != null && TEL_PHONE.matcher(phone).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
