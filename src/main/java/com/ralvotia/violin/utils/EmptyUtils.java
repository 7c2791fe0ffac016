/*
 * Only null or a CharSequence of length zero counts as empty; other objects, such as an empty
 * list, count as non-empty.
 */
package com.ralvotia.violin.utils;

public class EmptyUtils {

    public static boolean isEmpty(Object obj) {
        return obj == null || (obj instanceof CharSequence && ((CharSequence) obj).length() == 0);
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
