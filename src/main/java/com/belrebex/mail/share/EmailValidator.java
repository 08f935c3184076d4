package com.belrebex.mail.share;

import java.util.regex.Pattern;

/**
 * A plain address check: local part, one @, a domain with a dot.
 */
public class EmailValidator {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)+$");

    public static boolean isValid(String address) {
        return address != null && EMAIL.matcher(address.trim()).matches();
    }

    public static boolean isValidEmail(String address) {
        return isValid(address);
    }
}
