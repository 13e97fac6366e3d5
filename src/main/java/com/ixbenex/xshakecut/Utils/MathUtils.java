/*
 * Parses trimmed text as an int; null, blank, non-numeric or overflowing text gives 0.
 */
package com.ixbenex.xshakecut.Utils;

public class MathUtils {

    /**
     * 解析整数，不是数字时返回 0
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
