/*
 * Turns bytes into upper-case hex, two characters per byte; empty input gives an empty string.
 */
package com.lanvizo.hamal.canal.common;

public class HexUtil {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * 字节数组转16进制字符串
     */
    public static String encodeHexStr(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask after the shift drops sign extension: byte 0xAB is -85, -85 >> 4 is -6, and
            // -6 & 0x0F is 10, giving 'A'.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }
}
