package com.ralnoro.analytics.mo.util;

import java.io.UnsupportedEncodingException;

/**
 * Static string helpers. Most of them treat null or empty input as producing an empty result, but
 * removeExtraSpaces and the before/after-char methods do not.
 */
public class StringUtil {
    /*
     * Is Empty
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty too.
        return str == null || str.trim().length() == 0;
    }

    /*
     * False if either string is null
     */
    public static boolean isEqual(String x, String y) {
        // Two nulls give false, not true.
        boolean retVal = false;
        if (null != x && null != y) {
            retVal = x.equals(y);
        }
        return retVal;
    }

    public static String reverse(String stringToReverse) {
        String reverseString = "";
        if (stringToReverse != null && stringToReverse.length() > 0) {
            char[] revText = new char[stringToReverse.length()];
            for (int i = 0; i < stringToReverse.length(); i++) {
                revText[i] = stringToReverse.charAt(stringToReverse.length() - i - 1);
            }
            reverseString = new String(revText);
        }
        return reverseString;
    }

    /*
     * This method handles the case where there were a bunch of spaces between the given words
     */
    public static String removeExtraSpaces(String text) {
        // Collapses runs of the space character ' ' to a single space; tabs and other whitespace
        // stay as they are. For example, "a   b" becomes "a b". Null input throws.
        StringBuilder buffer = new StringBuilder();
        boolean previousIsSpace = false;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // If the previous char is not a space, let's append the current char
            if (!previousIsSpace) {
                buffer.append(ch);
            } else {
                // If the previous char is a space, check for multiple spaces
                if (ch != ' ') {
                    buffer.append(ch);
                    previousIsSpace = false;
                }
            }
            if (ch == ' ') {
                previousIsSpace = true;
            }
        }
        return buffer.toString();
    }

    /*
     * This method replaces a given character with another given string
     */
    public static String replaceCharTo(String text, char toFind, String replaceWith) {
        StringBuilder buffer = new StringBuilder();
        if (text != null && text.length() > 0) {
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == toFind) {
                    buffer.append(replaceWith);
                } else {
                    buffer.append(text.charAt(i));
                }
            }
        }
        return buffer.toString();
    }

    /**
     * <p>
     * Get the string before a character
     * </p>
     */
    public static String getStringBeforeChar(String str, char ch) {
        // If ch is absent, indexOf returns -1 and substring throws.
        int indexOfChar = str.indexOf(ch);
        return str.substring(0, indexOfChar).trim();
    }

    /**
     * <p>
     * Get the string after a character
     * </p>
     */
    public static String getStringAfterChar(String str, char ch) {
        // If ch is absent, indexOf returns -1, so the whole string is returned, trimmed.
        int indexOfChar = str.indexOf(ch);
        return str.substring(indexOfChar + 1, str.length()).trim();
    }

    /**
     * 
     * Scan string for special characters and replace them with the specified character. Letters, digits and space
     * characters are kept. If space is used for the replacement character, it is replaced with an underscore for the
     * returned string.
     * 
     * @param originalString the original string for which character replacement is requested.
     * @param replacementChar the character used to replace any special character.
     * @return a new string with all original special characters replaced with the replacement character, or an empty
     *         string if the original string is empty.
     */
    public static String convertSpecialCharactersToReplacementCharacter(String originalString, char replacementChar) {
        StringBuilder chars = new StringBuilder();
        if (!isEmpty(originalString)) {

            // Swaps a space replacement for an underscore, so replaced characters stay visible
            // against the kept spaces.
            if (replacementChar == SpecialCharacterConstants.SPACE_KEY) {

                replacementChar = SpecialCharacterConstants.UNDERSCORE_KEY;
            }

            for (int i = 0; i < originalString.length(); i++) {
                char currentChar = originalString.charAt(i);
                // Character.isSpaceChar covers Unicode space separators but not tab or newline, so
                // those get replaced as well.
                if (Character.isSpaceChar(currentChar) || Character.isLetterOrDigit(currentChar)) {
                    chars.append(currentChar);
                }
                else {

                    chars.append(replacementChar);
                }
            }
        }
        return chars.toString();
    }

    public static int getStringUtf8ByteLength(String inputString) {
        int utf8ByteLength = 0;
        try {
            // Counts the bytes of the trimmed string; multi-byte characters count more than once,
            // so "é" counts as 2.
            utf8ByteLength = StringUtil.isEmpty(inputString) ? 0 : inputString.trim().getBytes("UTF-8").length;
        }
        catch (UnsupportedEncodingException uee) {
            utf8ByteLength = 0;
        }
        return utf8ByteLength;
    }
}
