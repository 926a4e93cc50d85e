package com.ralnoro.ci.services.common.report.render;

import java.awt.Color;

public class RenderUtils {

    private RenderUtils() {
        throw new RuntimeException("Utility class RenderUtils should not be instatiated.");
    }

    /**
     * Replace a token with a new value.
     *
     * @param source source string.
     * @param token  token to replace.
     * @param value  new value.
     * @return string with replacements.
     */
    public static String replaceToken(String source, String token, Object value) {
        StringBuffer buf = new StringBuffer(source);

        String valueString = ""; //$NON-NLS-1$
        if (value != null) {
            valueString = value.toString();
        }
        int index = buf.indexOf(token);
        // Searches again after each inserted value, so a value containing the token is left as is.
        while (index >= 0) {
            buf.replace(index, (index + token.length()), valueString);
            index = buf.indexOf(token, index + valueString.length());
        }

        return buf.toString();
    }

    /**
     * Get a color based on its RGB hex string.
     *
     * @param color color as an Html hex string (e.g. "#f2f2f2")
     * @return Color
     */
    public static Color getColor(String color) {
        int index = 0;
        if (color.startsWith("#")) //$NON-NLS-1$
        {
            index = 1;
        }
        // Accepts hex with or without a leading "#"; e.g. "#f2f2f2" parses to 0xF2F2F2. Fewer than
        // six digits give a colour with leading zero components.
        int i = Integer.parseInt(color.substring(index), 16);
        return new Color(i);
    }

    public static String getColorAsHex(Color color) {
        // getRGB includes the alpha byte; dropping the first two hex digits leaves RRGGBB. This
        // assumes alpha is at least 0x10, otherwise toHexString yields fewer than eight digits and
        // colour digits are lost.
        return Integer.toHexString(color.getRGB()).substring(2);
    }

    public static String getColorAsHexWithPound(Color color) {
        return "#" + getColorAsHex(color); //$NON-NLS-1$
    }

    public static String asString(Object object) {
        if (object == null) {
            return "";
        }
        return object.toString();
    }

    public static boolean isEmpty(String s) {
        return ((s == null) || (s.length() == 0));
    }

    public static boolean isWhitespaceOnly(String s) {
        if (isEmpty(s)) {
            return true;
        } else {
            // Empty strings were handled above, since "\\s+" needs at least one character.
            return s.matches("\\s+");
        }
    }

    /**
     * Calculate optimal column widths for a table.
     *
     * @param maxWidthEntireTable maximum width of the entire table (in points).
     * @param columnWidthsMinimum minimum column widths (in points). One number per column.
     * @param columnWidthsMaximum maximum, non-optimized column widths (in points). One number per column.
     * @param columnWidthsSum     sum of newColumnWidths within the row. One number per column.
     * @param _invisibleColumnNumber column to use for invisible column, or -1 if no such column.
     * @return updated column widths.
     */
    public static float[] calculateOptimalColumnWidths(int maxWidthEntireTable,
            float[] columnWidthsMinimum, float[] columnWidthsMaximum,
            float[] columnWidthsSum, int _invisibleColumnNumber) {

        float[] newColumnWidths = new float[columnWidthsMaximum.length];

        float totalWidth = 0;
        float totalSum = 0;

        for (int i = 0; i < columnWidthsMaximum.length; i++) {
            newColumnWidths[i] = columnWidthsMaximum[i];
            totalWidth += columnWidthsMaximum[i];
            totalSum += columnWidthsSum[i];
        }

        // If the columns fit, they keep their maximum widths and only the invisible column is
        // widened to fill the remaining space.
        if (totalWidth <= maxWidthEntireTable) {
            if (_invisibleColumnNumber >= 0) {
                // extend the invisible column to the edge of the page.
                newColumnWidths[_invisibleColumnNumber] = maxWidthEntireTable - totalWidth;
            }
        } else {

            // Otherwise each visible column gets its minimum plus a share of the leftover width in
            // proportion to its sum; e.g. a max of 100, minimums 20 and 20 and sums 1 and 3 give
            // 35 and 65. A zero total sum makes the shares NaN.
            float redistribute = maxWidthEntireTable;
            for (int i = 0; i < columnWidthsMaximum.length; i++) {
                redistribute -= columnWidthsMinimum[i];
            }

            for (int i = 0; i < columnWidthsMaximum.length; i++) {
                if (i != _invisibleColumnNumber) {
                    float portionForThisColumn = redistribute * (columnWidthsSum[i] / totalSum);
                    newColumnWidths[i] = columnWidthsMinimum[i] + portionForThisColumn;
                }
            }
        }

        return newColumnWidths;
    }
}
