/*
 * Builds XSSF cell styles that imitate two of Excel's built-in styles and returns their style
 * indexes, creating each style at most once per workbook. Each constant first asks
 * Excel2010BuiltInCellStylesHelper for an index recorded under the workbook's hashCode and the
 * constant's name. On a miss, it creates the style and its font, records the new index, formats
 * the style and returns the index. A workbook that is not an XSSFWorkbook gets -1 and is left
 * unchanged. A record lasts until removeStyleRecords is called for that workbook.
 */
package com.ralnoro.bicommon.export.office.styles.impl;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.FontScheme;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder;

public enum Excel2010BuiltInCellStyles {

    HEADING_1 {
        public short getCellStyleIndex(Workbook workbook) {
            // -1 is returned for any workbook that is not an XSSFWorkbook, including null, because
            // instanceof is false for null.
            short cellStyleIndex = -1;

            if (workbook instanceof XSSFWorkbook) {

                XSSFWorkbook resultXSSFWorkbook = (XSSFWorkbook) workbook;
                // The lookup key is the workbook hashCode plus this constant's name, and -1 means
                // nothing has been recorded yet.
                short index = Excel2010BuiltInCellStylesHelper.getStyleIndex(
                        resultXSSFWorkbook.hashCode(), HEADING_1.name());

                if (index == -1) {
                    XSSFCellStyle resultXSSFCellStyle = resultXSSFWorkbook
                            .createCellStyle();
                    cellStyleIndex = resultXSSFCellStyle.getIndex();
                    // The index is recorded before the style is filled in. The style object is
                    // then changed in place, so the stored index still refers to the finished
                    // style.
                    Excel2010BuiltInCellStylesHelper.recordStyle(resultXSSFWorkbook
                            .hashCode(), HEADING_1.name(), cellStyleIndex);

                    // thick solid bottom border, border color: theme=4
                    XSSFColor xssfColor = new XSSFColor();
                    xssfColor.setTheme(4);
                    resultXSSFCellStyle.setBorderColor(XSSFCellBorder.BorderSide.BOTTOM, xssfColor);
                    resultXSSFCellStyle.setBorderBottom(BorderStyle.THICK);

                    // color: theme=3|#1F497D;
                    xssfColor = new XSSFColor();
                    xssfColor.setTheme(3);
                    xssfColor.setRGB(new byte[] { (byte) 0x1F, (byte) 0x49, (byte) 0x7D });

                    // font-weight:bold;
                    // font-size:15;
                    // font-family: Calibri;
                    XSSFFont resultFont = resultXSSFWorkbook.createFont();
                    resultFont.setBold(true);
                    resultFont.setFontHeightInPoints((short) 15);
                    resultFont.setFontName(CALIBRI_FONT_NAME);
                    resultFont.setColor(xssfColor);
                    resultFont.setFamily(2);
                    // The MINOR scheme ties the font to the theme's minor font rather than only to
                    // the font name set above.
                    resultFont.setScheme(FontScheme.MINOR);
                    resultXSSFCellStyle.setFont(resultFont);
                } else {
                    // Reuses the index recorded by an earlier call instead of adding a duplicate
                    // style to the workbook.
                    cellStyleIndex = index;
                }
            }

            return cellStyleIndex;
        }
    },
    SIXTY_PERCENT_ACCENT_1 {
        public short getCellStyleIndex(Workbook workbook) {
            short cellStyleIndex = -1;

            if (workbook instanceof XSSFWorkbook) {

                XSSFWorkbook resultXSSFWorkbook = (XSSFWorkbook) workbook;
                short index = Excel2010BuiltInCellStylesHelper.getStyleIndex(
                        resultXSSFWorkbook.hashCode(), SIXTY_PERCENT_ACCENT_1.name());

                if (index == -1) {
                    XSSFCellStyle resultXSSFCellStyle = resultXSSFWorkbook
                            .createCellStyle();
                    // A freshly created style gets the next free index in the workbook, and that
                    // index is what callers later pass to cells.
                    cellStyleIndex = resultXSSFCellStyle.getIndex();

                    Excel2010BuiltInCellStylesHelper.recordStyle(resultXSSFWorkbook
                            .hashCode(), SIXTY_PERCENT_ACCENT_1.name(), cellStyleIndex);

                    // font color: theme=0|#FFFFFF
                    // font-family: Calibri;
                    XSSFColor xssfColor = new XSSFColor();
                    xssfColor.setTheme(0);
                    xssfColor.setRGB(new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF });
                    XSSFFont resultFont = resultXSSFWorkbook.createFont();
                    resultFont.setFontHeightInPoints((short) 11);
                    resultFont.setFontName(CALIBRI_FONT_NAME);
                    resultFont.setColor(xssfColor);
                    resultFont.setFamily(2);
                    resultFont.setScheme(FontScheme.MINOR);
                    // The font is created and attached only on this first call, so repeated
                    // requests add no extra fonts to the workbook.
                    resultXSSFCellStyle.setFont(resultFont);

                    // solid fill with accent1 (theme=4) lightened by a tint
                    resultXSSFCellStyle
                            .setFillPattern(FillPatternType.SOLID_FOREGROUND);

                    xssfColor = new XSSFColor();
                    xssfColor.setTheme(4);
                    xssfColor.setTint(0.3999755851924192);

                    resultXSSFCellStyle.setFillForegroundColor(xssfColor);
                    // The expression evaluates to 65. With a SOLID_FOREGROUND pattern, only the
                    // foreground color set above is painted.
                    resultXSSFCellStyle.setFillBackgroundColor((short) (1 + 64));

                } else {
                    cellStyleIndex = index;
                }
            }

            return cellStyleIndex;
        }
    };

    /**
     * Used for the fonts of both constants.
     */
    static private final String CALIBRI_FONT_NAME = "Calibri";

    /**
     * Each constant implements this method and returns a style index, or -1 when no style applies.
     */
    public abstract short getCellStyleIndex(Workbook workbook);
}
