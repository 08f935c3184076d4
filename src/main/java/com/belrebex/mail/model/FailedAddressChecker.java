package com.belrebex.mail.model;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Recipients the SMTP server refused in this run of the app, so the outbox can name them.
 */
public class FailedAddressChecker {
    private static final Set<String> failed = Collections.synchronizedSet(new HashSet<String>());

    public static void markFailed(String address) {
        if (address != null) {
            failed.add(address.toLowerCase(Locale.US));
        }
    }

    public static void clear(String address) {
        if (address != null) {
            failed.remove(address.toLowerCase(Locale.US));
        }
    }

    public static boolean isFailed(String address) {
        return address != null && failed.contains(address.toLowerCase(Locale.US));
    }
}
