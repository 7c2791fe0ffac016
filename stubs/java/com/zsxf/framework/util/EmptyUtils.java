package com.zsxf.framework.util;

/** Stand-in for the maker's client framework: empty checks. */
public class EmptyUtils {

    public static boolean isEmpty(Object obj) {
        return obj == null || (obj instanceof CharSequence && ((CharSequence) obj).length() == 0);
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
