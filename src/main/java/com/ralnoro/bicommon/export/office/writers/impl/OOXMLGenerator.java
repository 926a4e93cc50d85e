package com.ralnoro.bicommon.export.office.writers.impl;

import com.ralnoro.bicommon.export.office.ExportUtil;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Builds SpreadsheetML fragments (rows and cells) as strings for the streaming writer.
 */
public class OOXMLGenerator {

    public static final String BEGIN_SHEETDATA = "<sheetData>";
    public static final String END_SHEETDATA = "</sheetData>";
    public static final String END_ROW = "</row>";
    public static final String END_CELL = "</c>";
    public static final String BEGIN_VALUE = "<v>";
    public static final String END_VALUE = "</v>";
    public static final String BEGIN_TEXT = "<t>";
    public static final String END_TEXT = "</t>";
    public static final String BEGIN_IS = "<is>";
    public static final String END_IS = "</is>";
    public static final String BEGIN_FORMULA = "<f>";
    public static final String END_FORMULA = "</f>";
    public static final String BEGIN_ROW = "<row ";
    public static final String QUOTE = "\"";
    public static final String END_TAG = ">";
    public static final String ROW_REF = "r=";

    public static final String BEGIN_CELL = "<c ";
    public static final String SPACE = " ";
    public static final String DATA_TYPE_REF = "t=";
    public static final String NUM_DATA_TYPE = "n";
    public static final String STYLE_REF = "s=";
    public static final String INLINE_STRING_DATA_TYPE = "inlineStr";

    public static final String BEGIN_CDATA = "<![CDATA[";
    public static final String END_CDATA = "]]>";

    private static final Log _log = new LogImpl(OOXMLGenerator.class);

    /**
     * Takes a zero-based row, but the XML r attribute is one-based: 0 gives r="1".
     */
    public static String getBeginRow(int rownum) {
        if (rownum < 0) {
            throw new IllegalArgumentException(
                    "Argument must be greater than or equal to zero.");
        }
        // The row tag is left open; the caller appends cells and END_ROW.
        StringBuilder str = new StringBuilder(BEGIN_ROW).append(ROW_REF).append(QUOTE)
                .append(rownum + 1).append(QUOTE).append(END_TAG);

        return str.toString();
    }

    /**
     * Emits a numeric cell with t="n"; a negative style index omits the s attribute.
     */
    public static String getNumericCell(double value, int rowIndex, int columnIndex,
            int cellStyleIndex) {

        if (rowIndex < 0 || columnIndex < 0) {
            throw new IllegalArgumentException(
                    "Arguments 'rowIndex' and 'columnIndex' must be greater than or equal to zero.");
        }

        // Builds the A1-style reference from zero-based indexes.
        String cellRef = ExportUtil.getCellReference(rowIndex, columnIndex);
        StringBuilder retVal = new StringBuilder(getCellStatement(cellRef,
                NUM_DATA_TYPE, cellStyleIndex));

        // Double.toString is used, so NaN or Infinity would be written verbatim.
        retVal.append(BEGIN_VALUE).append(value).append(END_VALUE).append(END_CELL);

        return retVal.toString();
    }

    /**
     * Returns an inline text cell. <br>
     * &#64;PostConditions Method creates a String object that holds the text to
     * generate a single row.<br>
     * 
     * @param inTextValue
     * @param rowIndex
     * @param columnIndex
     * @return String used for the generation of the row
     */
    public static String getInlineTextCell(String inTextValue, int rowIndex,
            int columnIndex) {
        // A style of -1 makes getCellStatement leave out the style attribute.
        return getInlineTextCell(inTextValue, rowIndex, columnIndex, -1);
    }

    /**
     * Returns an inline text cell. <br>
     * &#64;PostConditions Method creates a String object that holds the text to
     * generate a single row.<br>
     * 
     * @param inTextValue
     * @param rowIndex
     * @param columnIndex
     * @param styleIndex
     * @return String used for the generation of the row
     */
    public static String getInlineTextCell(String inTextValue, int rowIndex,
            int columnIndex, int styleIndex) {
        // Negative indexes and null text are rejected before any output is built.
        if (inTextValue == null || rowIndex < 0 || columnIndex < 0) {
            throw new IllegalArgumentException("value: " + inTextValue + " - rowIndex: "
                    + rowIndex + " - colIndex: " + columnIndex + " - styleIndex"
                    + styleIndex);
        }
        // Always replace invalid non-emoji chars with a space to prevent crashes.
        String currValue = ExportUtil.INVALID_NON_EMOJI_XML_PATTERN.matcher(inTextValue)
        		.replaceAll(" ");

        String cellRef = ExportUtil.getCellReference(rowIndex, columnIndex);
        StringBuilder retVal = new StringBuilder(getCellStatement(cellRef,
                INLINE_STRING_DATA_TYPE, styleIndex));
        // Always true after the check above.
        if (currValue != null && rowIndex >= 0 && columnIndex >= 0) {
            // Add CDATA if emoji char exists
            if (ExportUtil.indexOfInvalidXMLChar(currValue, ExportUtil.EMOJI_CHARS) >= 0) {
                retVal.append(BEGIN_IS).append(BEGIN_TEXT).append(BEGIN_CDATA)
                        .append(currValue).append(END_CDATA)
                .append(END_TEXT).append(END_IS).append(END_CELL);
            } else {
        	    // Plain text is XML-escaped, so &, < and > survive as entities.
        	    retVal.append(BEGIN_IS).append(BEGIN_TEXT).append(StringEscapeUtils.escapeXml(currValue))
                	    .append(END_TEXT).append(END_IS).append(END_CELL);
            }
        }
        return retVal.toString();

    }

    /**
     * Returns a formula cell.
     * 
     * @param value
     *            Text of the formula to put in the cell
     * @param rowIndex
     *            Row number of the cell
     * @param columnIndex
     *            Column number of the cell
     * @return String for the cell
     */
    public static String getFormulaCell(String value, int rowIndex, int columnIndex) {
        return getFormulaCell(value, rowIndex, columnIndex, -1);
    }

    /**
     * Generate the cell tag for the cell containing the formula.
     * @param value
     * @param rowIndex
     * @param columnIndex
     * @param styleIndex
     * @return String for the cell
     */
    public static String getFormulaCell(String value, int rowIndex, int columnIndex,
            int styleIndex) {
        // A formula cell gets no t attribute; only the f element is written.
        if (value == null || rowIndex < 0 || columnIndex < 0) {
            throw new IllegalArgumentException();
        }

        String cellRef = ExportUtil.getCellReference(rowIndex, columnIndex);
        StringBuilder outStr = new StringBuilder(getCellStatement(cellRef, null,
                styleIndex));

        // Formulas are stored without the leading "=", so "=SUM(A1)" becomes "SUM(A1)"; only the
        // first "=" is dropped.
        if (value.startsWith("=")) {
            value = value.replaceFirst("=", "");
        }

        outStr.append(BEGIN_FORMULA).append(StringEscapeUtils.escapeXml(value))
                .append(END_FORMULA).append(END_CELL);

        return outStr.toString();
    }

    /**
     * Returns the string which references the location in the grid and the data
     * type for a particular cell. <br>
     * 
     * @param cellRef
     *            The string used to indicate the location of the cell in the
     *            grid.
     * @param dataTypeRef
     *            The string used to reference the data type for the cell.
     * @return The cell statement string.
     */
    private static String getCellStatement(String cellRef, String dataTypeRef,
            int cellStyleIndex) {

        // Uses the r attribute with the full cell reference.
        StringBuilder retVal = new StringBuilder(BEGIN_CELL).append(ROW_REF)
                .append(QUOTE).append(cellRef).append(QUOTE);

        if (dataTypeRef != null) {
            retVal.append(SPACE).append(DATA_TYPE_REF).append(QUOTE).append(dataTypeRef)
                    .append(QUOTE);
        }

        // Add style
        if (cellStyleIndex >= 0) {
            retVal.append(getStyleReference(cellStyleIndex));
        } else if (_log.willLog(LogLevel.DEBUG)) {
            String msg = "Style information not added because styleIndex is negative. "
                    + "styleIndex: " + cellStyleIndex;
            _log.log(LogLevel.DEBUG, msg);
        }

        // Closes only the opening c tag; callers append the content and END_CELL.
        retVal.append(END_TAG);

        return retVal.toString();
    }

    /**
     * Returns the string which has the style that is attached to particular
     * cell. <br>
     * 
     * @param cellStyleIndex
     *            The style attached to the cell.
     * @return The style reference.
     */
    private static String getStyleReference(int cellStyleIndex) {
        StringBuilder retVal = new StringBuilder(SPACE).append(STYLE_REF).append(QUOTE)
                .append(cellStyleIndex).append(QUOTE);

        return retVal.toString();
    }

}
