/* Stand-in for the platform library class Strings: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

/** String helpers. */
public class Strings {
    /** Compares two strings, either may be null; optionally ignoring surrounding white space. */
    public static boolean equal(String a, String b, boolean caseSensitive, boolean trim) {
        if (a == null || b == null) {
            return a == b;
        }
        if (trim) {
            a = a.trim();
            b = b.trim();
        }
        return caseSensitive ? a.equals(b) : a.equalsIgnoreCase(b);
    }

    /** The index of the string in the array, or -1. */
    public static int indexOf(String s, String[] array) {
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (s == null ? array[i] == null : s.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }

    /** True when the text is not a plain name or number, so it must be quoted in an expression. */
    public static boolean needsQuoting(String s) {
        if (s == null || s.length() == 0) {
            return true;
        }
        try {
            Double.parseDouble(s);
            return false;
        } catch (NumberFormatException e) {
            // not a number
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_')) {
                return true;
            }
        }
        return Character.isDigit(s.charAt(0));
    }

    /** Replaces each character of chars with the string of the same index. */
    public static String replace(String s, char[] chars, String[] replacements) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        outer:
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            for (int k = 0; k < chars.length; k++) {
                if (chars[k] == c) {
                    sb.append(replacements[k]);
                    continue outer;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** Replaces every occurrence of from by to between start and end (-1: the end of the string). */
    public static String replace(String s, int start, int end, String from, String to) {
        if (s == null || from == null || from.length() == 0) {
            return s;
        }
        if (end < 0 || end > s.length()) {
            end = s.length();
        }
        if (start < 0) {
            start = 0;
        }
        if (start >= end) {
            return s;
        }
        return s.substring(0, start) + s.substring(start, end).replace(from, to == null ? "" : to) + s.substring(end);
    }

    /** The length of the string without trailing white space. */
    public static int trimmedLength(String s) {
        if (s == null) {
            return 0;
        }
        int n = s.length();
        while (n > 0 && Character.isWhitespace(s.charAt(n - 1))) {
            n--;
        }
        return n;
    }
}
