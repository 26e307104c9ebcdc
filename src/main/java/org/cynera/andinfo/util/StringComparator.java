/*
 * Plain String.compareTo ordering by UTF-16 code units, which NaturalOrderComparator uses for
 * chunks that are not both numeric; both arguments must be non-null Strings.
 */
package org.cynera.andinfo.util;

import java.util.Comparator;

class StringComparator implements Comparator {
    public int compareStrings(String s1, String s2) {
        return s1.compareTo(s2);
    }

    @Override
    public int compare(Object left, Object right) {
        return compareStrings((String) left, (String) right);
    }
}
