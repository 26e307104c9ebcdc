/*
 * String helpers for trimming, cutting at a delimiter, splitting on one character and pulling
 * digits out of version text. splitWords and splitBy both call splitWithEmpty with
 * preserveAllTokens false, so their results never contain empty tokens. Null handling differs per
 * method.
 */
package org.cynera.andinfo.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * Strips every leading and trailing char whose code is at or below unwanted, not only unwanted
     * itself: with ' ' it also strips tabs, newlines and other control characters, as String.trim
     * does. Null becomes an empty string, and the same instance is returned when nothing is cut.
     */
    public static String trimChars(String str, char unwanted) {
        if (str == null) {
            str = "";
        } else {
            int i = 0;
            int j = str.length();
            char[] chars = str.toCharArray();

            while (i < j && chars[i] <= unwanted) {
                i++;
            }
            while (i < j && chars[j - 1] <= unwanted) {
                j--;
            }
            if (i > 0 || j < str.length()) {
                str = str.substring(i, j);
            }
        }
        return str;
    }

    /**
     * Returns the text before the first delimiter, so ("4.9-rc1", "-") gives "4.9". A null or
     * empty target comes back unchanged, and so does the target when the delimiter is null or
     * absent. An empty delimiter gives an empty string.
     */
    public static String substringBefore(String target, String delimiter) {
        if (TextUtils.isEmpty(target) || delimiter == null) {
            return target;
        }
        if (delimiter.isEmpty()) {
            return "";
        }
        int index = target.indexOf(delimiter);
        if (index == -1) {
            return target;
        }
        return target.substring(0, index);
    }

    /**
     * Unlike TextUtils.isEmpty, this throws NullPointerException for null.
     */
    public static boolean isEmpty(String str) {
        return str.length() == 0;
    }

    /**
     * match marks a token in progress that is not yet empty, and lastMatch marks that a separator
     * has just closed a token. With preserveAllTokens true, "a,,b," split on ',' gives a, empty,
     * b, empty; with false, the empty tokens are dropped and the result is a, b. Null input gives
     * null, and empty input gives an empty array.
     */
    private static String[] splitWithEmpty(String text, char separatorChar, boolean preserveAllTokens) {
        if (text == null) {
            return null;
        }
        int len = text.length();
        if (len == 0) {
            return new String[0];
        }
        List list = new ArrayList();
        int i = 0, start = 0;
        boolean match = false;
        boolean lastMatch = false;
        while (i < len) {
            if (text.charAt(i) == separatorChar) {
                if (match || preserveAllTokens) {
                    list.add(text.substring(start, i));
                    match = false;
                    lastMatch = true;
                }
                start = ++i;
                continue;
            }
            lastMatch = false;
            match = true;
            i++;
        }
        if (match || (preserveAllTokens && lastMatch)) {
            list.add(text.substring(start, i));
        }
        return (String[]) list.toArray(new String[list.size()]);
    }

    public static String[] splitWords(String text) {
        return splitWithEmpty(text, ' ', false);
    }

    public static String[] splitBy(String text, char separatorChar) {
        return splitWithEmpty(text, separatorChar, false);
    }

    /**
     * Concatenates every ASCII digit and skips all other characters: "4.9.12" gives 4912 and
     * "v2a3" gives 23. Text with no digits gives 0. Null is not accepted.
     */
    public static int parseDigits(String version) {
        final int len = version.length();
        int res = 0;
        for (int i = 0; i < len; ) {
            // Characters below '0' give a negative dig and those above '9' a value over 9, so the
            // two checks skip every non-digit.
            int dig = version.charAt(i++) - '0';
            if (dig < 0) {
                continue;
            }
            if (dig > 9) {
                continue;
            }
            res *= 10;
            res += dig;
        }
        return res;
    }
}
