package com.lanvizo.hamal.shuttle.common.sysauth;

import java.io.File;

/**
 * constants and helpers of the licence check
 */
public class SysAuthUtils {

    /**
     * the folder under the web context path that holds FableETLLicence and PubKey
     */
    public static final String SYSAUTH_PATH = File.separator + "WEB-INF" + File.separator + "sysauth" + File.separator;

    /**
     * bytes 8 to 15 of a licence in the newer layout
     */
    public static final byte[] LICENCE_NAME_KEY = new byte[] { 'H', 'A', 'M', 'A', 'L', 'L', 'I', 'C' };

    /**
     * SHA-512 of the genuine RSA PubKey. The genuine key is not part of these sources, so this
     * holds a value that no key on hand matches, and every licence check refuses.
     */
    public static final byte[] PUB_KEY_DIGEST = new byte[64];

    /**
     * hex form of length bytes from offset, upper case, separator between the bytes
     */
    public static String bytes2HexString(byte[] b, int offset, int length, String separator) {
        StringBuilder sb = new StringBuilder();
        // Reads b[offset] to b[offset+length-1]. For example {0x0A, 0xFF} with ":" gives "0A:FF",
        // and length 0 gives "".
        for (int i = offset; i < offset + length; i++) {
            if (i > offset) {
                sb.append(separator);
            }
            // The mask gives 0..255, so every byte prints as exactly two upper-case digits.
            sb.append(String.format("%02X", b[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * the command that prints this machine's device characters on Linux: machine id and MAC
     * addresses; sysauthDir is the folder of the licence files, not needed by this command
     */
    public static String[] getCHARACTER_CMD(String sysauthDir) {
        // Runs through /bin/sh -c so the shell expands the * glob. The stderr redirect keeps
        // unreadable paths quiet while cat prints the rest.
        return new String[] { "/bin/sh", "-c", "cat /etc/machine-id /sys/class/net/*/address 2>/dev/null" };
    }
}
