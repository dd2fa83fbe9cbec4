/*
 * Holds a MAC address parsed into a 48-bit long, together with a signal strength and a connected
 * flag. create is the only way to build one, since the constructor is private. It returns null for
 * a null address, an rssi of -200, or an address that fails to parse or is all zeros. Equality and
 * hashing use the address alone, so two readings of the same device with different rssi are equal.
 */
package com.evrovan.net.mac;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MacAddress implements Comparable {
    /**
     * Matches exactly six two-digit hex groups separated by colons, in either case. Dashes or
     * groups without a leading zero do not match.
     */
    private static Pattern macPattern = Pattern.compile("^([0-9a-fA-F]{2}):([0-9a-fA-F]{2}):([0-9a-fA-F]{2}):([0-9a-fA-F]{2}):([0-9a-fA-F]{2}):([0-9a-fA-F]{2})$");
    private long address;
    private boolean connected;
    private int rssi;

    private static long parseAddress(String str) {
        long j = -1;
        if (str != null) {
            Matcher matcher = macPattern.matcher(str);
            if (matcher.matches()) {
                // Joining the groups gives 12 hex digits, so 01:23:45:67:89:AB becomes
                // 0x0123456789AB. The value never exceeds 48 bits, so the -1 failure marker cannot
                // clash with a real address.
                j = Long.parseLong(matcher.group(1) + matcher.group(2) + matcher.group(3)
                        + matcher.group(4) + matcher.group(5) + matcher.group(6), 16);
            }
        }
        return j;
    }

    private MacAddress(String addr, int rssi, boolean connected) {
        this.address = parseAddress(addr);
        this.rssi = rssi;
        this.connected = connected;
    }

    // -200 marks an invalid signal strength
    public static MacAddress create(String address, int rssi, boolean connected) {
        if (address == null || rssi == -200) {
            return null;
        }
        MacAddress m = new MacAddress(address, rssi, connected);
        if (m.isValid()) {
            return m;
        }
        return null;
    }

    public boolean isValid() {
        // -1 marks a parse failure and 0 the all-zero address. Both are rejected along with rssi
        // -200.
        return (this.address == -1 || this.address == 0 || this.rssi == -200) ? false : true;
    }

    public long getAddress() {
        return this.address;
    }

    public int getRssi() {
        return this.rssi;
    }

    public int compareTo(Object another) {
        return compareWith((MacAddress) another);
    }

    public int compareWith(MacAddress another) {
        return 0;
    }

    public boolean equals(Object other) {
        if (other == null || !(other instanceof MacAddress)) {
            return false;
        }
        if (this.address == ((MacAddress) other).address) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XORs the low and high 32-bit halves, which gives the same result as Long.hashCode on the
        // address.
        int i = (int) (this.address & 4294967295L);
        int i2 = (int) (this.address >>> 32);
        return i ^ i2;
    }
}
