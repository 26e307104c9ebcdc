/*
 * Orders strings so that runs of digits compare by numeric value and other text compares
 * lexicographically. compareNatural walks both strings in step, cutting each into alternating
 * digit and non-digit chunks with readChunk, and compares chunk pairs until one differs. Pairs
 * that are not both numeric go to a StringComparator. compare casts both arguments to String, so
 * other types throw ClassCastException.
 */
package org.cynera.andinfo.util;

import java.util.Comparator;

public class NaturalOrderComparator implements Comparator {

    private Comparator fallbackComparator = new StringComparator();

    // reads the run of digits or of non-digits that starts at pos
    private String readChunk(String line, int len, int pos) {
        StringBuilder sb = new StringBuilder();
        // pos must be below len. The first character decides whether a digit or non-digit run is
        // read, so a chunk is never empty and the caller's position always advances.
        char ch = line.charAt(pos);
        sb.append(ch);
        pos++;
        if (isDigit(ch)) {
            for (; pos < len; pos++) {
                ch = line.charAt(pos);
                if (isDigit(ch)) {
                    sb.append(ch);
                } else {
                    break;
                }
            }
        } else {
            for (; pos < len; pos++) {
                ch = line.charAt(pos);
                if (isDigit(ch)) {
                    break;
                } else {
                    sb.append(ch);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Only ASCII 0–9 counts, unlike Character.isDigit, which also accepts other Unicode digits.
     */
    private boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    // compares two strings, number sequences are compared numerically, e.g. eth9 < eth10
    public int compareNatural(String s1, String s2) {
        int len1 = s1.length();
        int len2 = s2.length();
        int pos1 = 0;
        int pos2 = 0;
        while (pos1 < len1 && pos2 < len2) {
            String chunk1 = readChunk(s1, len1, pos1);
            pos1 += chunk1.length();
            String chunk2 = readChunk(s2, len2, pos2);
            pos2 += chunk2.length();
            int c = 0;
            // if both chunks contain numeric characters, sort them numerically
            if (isDigit(chunk1.charAt(0)) && isDigit(chunk2.charAt(0))) {
                // Numbers are compared without parsing, so any digit count works without overflow.
                // A longer run is the larger number, and runs of equal length compare digit by
                // digit. Leading zeros count toward the length, so 007 sorts after 7.
                int dif = chunk1.length() - chunk2.length();
                if (dif == 0) {
                    int i = 0;
                    while (true) {
                        if (i < chunk1.length()) {
                            c = chunk1.charAt(i) - chunk2.charAt(i);
                            if (c != 0) break;
                            i++;
                        } else {
                            break;
                        }
                    }
                } else {
                    c = dif;
                }
            } else {
                // Mixed pairs land here too: "1x" against "ax" compares chunk "1" with "ax", and
                // '1' sorts before 'a' by character code.
                c = fallbackComparator.compare(chunk1, chunk2);
            }
            if (c != 0) {
                return c;
            }
        }
        // Every chunk matched up to the end of one string, so the shorter whole string sorts
        // first, e.g. "eth" before "eth0".
        return len1 - len2;
    }

    @Override
    public int compare(Object s1, Object s2) {
        return compareNatural((String) s1, (String) s2);
    }
}
