// Stand-in for K-9 Mail's mail library (com.fsck.k9.mail.Address): a mailbox address and its display name.
package com.fsck.k9.mail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One mailbox: the address and an optional display name. parse reads a comma-separated header
 * value such as {@code "Li Lei" <li@example.com>, han@example.com}; toString writes the same form.
 */
public class Address implements Serializable {
    private final String mAddress;
    private final String mPersonal;

    public Address(String address) {
        this(address, null);
    }

    public Address(String address, String personal) {
        this.mAddress = address == null ? null : address.trim();
        this.mPersonal = personal == null || personal.trim().isEmpty() ? null : personal.trim();
    }

    public String getAddress() {
        return mAddress;
    }

    public String getPersonal() {
        return mPersonal;
    }

    /**
     * Splits at commas outside quotes and angle brackets; entries without an address are dropped.
     */
    public static Address[] parse(String list) {
        List<Address> addresses = new ArrayList<>();
        if (list == null) {
            return new Address[0];
        }
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        int angle = 0;
        for (int i = 0; i < list.length(); i++) {
            char c = list.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && c == '<') {
                angle++;
            } else if (!quoted && c == '>') {
                angle--;
            }
            // Semicolons also end an entry here, and comments in parentheses and group syntax get
            // no special handling, unlike K-9's RFC 822 address parser.
            if ((c == ',' || c == ';') && !quoted && angle <= 0) {
                addOne(addresses, current.toString());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        addOne(addresses, current.toString());
        return addresses.toArray(new Address[addresses.size()]);
    }

    private static void addOne(List<Address> out, String entry) {
        String trimmed = entry.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        int lt = trimmed.lastIndexOf('<');
        int gt = trimmed.lastIndexOf('>');
        if (lt >= 0 && gt > lt) {
            String address = trimmed.substring(lt + 1, gt).trim();
            String personal = trimmed.substring(0, lt).trim();
            if (personal.length() >= 2 && personal.startsWith("\"") && personal.endsWith("\"")) {
                personal = personal.substring(1, personal.length() - 1).replace("\\\"", "\"");
            }
            if (!address.isEmpty()) {
                out.add(new Address(address, personal));
            }
        } else {
            out.add(new Address(trimmed, null));
        }
    }

    @Override
    public String toString() {
        if (mPersonal == null) {
            return mAddress;
        }
        return "\"" + mPersonal.replace("\"", "\\\"") + "\" <" + mAddress + ">";
    }

    public static String toString(Address[] addresses) {
        StringBuilder sb = new StringBuilder();
        if (addresses != null) {
            for (Address a : addresses) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(a.toString());
            }
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Address && mAddress != null && mAddress.equalsIgnoreCase(((Address) o).mAddress);
    }

    @Override
    public int hashCode() {
        return mAddress == null ? 0 : mAddress.toLowerCase().hashCode();
    }
}
