package com.peltenix.util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class ValidateUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern LETTER_DIGIT = Pattern.compile("^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d]+$");

    /**
     * True for an 11-digit mainland mobile number (1, then 3 to 9, then nine digits).
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * True when the text has only letters and digits, with at least one of each.
     */
    public static boolean isLetterDigit(String text) {
        return text != null && LETTER_DIGIT.matcher(text).matches();
    }
}
