package com.ralnoro.bicommon.export.office.writers.impl;

import com.ralnoro.bicommon.export.office.writers.ExcelWriter;
import com.ralnoro.bicommon.export.office.writers.WorkbookProvider;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Holds the workbook and per-format style caches shared by the writers; subclasses must set
 * workBook and dataFormat before any style lookup.
 */
public abstract class BaseExcelWriter implements ExcelWriter, WorkbookProvider {

    protected Workbook workBook;
    /**
     * Keyed by raw format string; entries carry only a data format.
     */
    protected Map<String, CellStyle> styles;
    /**
     * Keyed by "trimmed format^^styleIndex", e.g. "0.00^^5", so each style and format pair is
     * created only once.
     */
    protected Map<String, CellStyle> stylesWithFormat;
    protected DataFormat dataFormat = null;

    /**
     * Stripped from text because it is not valid in XML.
     */
    public static final String SUB = "\u001A"; // ASCII code 26

    /**
     * Constructor for the base Excel writer class.
     */
    public BaseExcelWriter() {
        styles = new HashMap<String, CellStyle>();
        stylesWithFormat = new HashMap<String, CellStyle>();
    }

    abstract public void writeFormula(String formula, int rowIndex, int columnIndex,
            int styleIndex);

    abstract public void writeFormula(String formula, int rowIndex, int columnIndex);

    abstract public void write(double value, int rowIndex, int columnIndex,
            String dataFormat, int styleIndex);

    abstract public void write(double value, int rowIndex, int columnIndex,
            String dataFormat);

    abstract public void write(String value, int rowIndex, int columnIndex,
            int styleIndex);

    abstract public void write(String value, int rowIndex, int columnIndex);

    abstract public void save(OutputStream jspOut);

    /**
     * {@inheritDoc}
     */
    public Workbook getWorkbook() {
        return this.workBook;
    }

    /**
     * Returns an index to the workbook's CellStyle object combining the data format with the given style.
     * @param format String data format
     * @param styleIndex int index to CellStyle workbook's object 
     * @return the given styleIndex if format is null, otherwise the CellStyle index (-1 if not successful)
     */
    public int getStyleWithFormatIndex(String format, int styleIndex) {
        // A null format leaves the style unchanged, even when it is negative.
        if (format == null) {
            return styleIndex;
        }
        if (styleIndex < 0) {
            // With no base style this falls back to a format-only style.
            return getStyleIndex(format);
        }
        String uniqueKey = format.trim() + "^^" + styleIndex; // unique style <formatKey,styleIndex>
        CellStyle thisStyle = null;
        if (stylesWithFormat.containsKey(uniqueKey)) {
            thisStyle = stylesWithFormat.get(uniqueKey);
        } else {
            thisStyle = this.workBook.createCellStyle();
            // Copies the base style, then overrides only its data format.
            thisStyle.cloneStyleFrom(this.workBook.getCellStyleAt((short) styleIndex));
            // return DataFormat Object and then getting the index within the workbook
            thisStyle.setDataFormat(this.dataFormat.getFormat(format));
            stylesWithFormat.put(uniqueKey, thisStyle);
        }
        if (thisStyle != null) {
            styleIndex = thisStyle.getIndex();
        }
        return styleIndex;
    }

    /**
     * Retrieves an index number that references a cell style holding specified DataFormat of interest.
     * @param format The DataFormat to retrieve for the cell style.
     * @return The index for a cell style resource.
     */
    public int getStyleIndex(String format) {
        // -1 is returned only for a null format.
        int returnindex = -1;
        if (format == null) {
            return returnindex;
        }
        CellStyle thisStyle = null;
        if (styles.containsKey(format)) {
            thisStyle = styles.get(format);
        } else {
            thisStyle = this.workBook.createCellStyle();
            thisStyle.setDataFormat(this.dataFormat.getFormat(format));
            styles.put(format, thisStyle);
        }
        if (thisStyle != null) {
            returnindex = thisStyle.getIndex();
        }
        return returnindex;
    }

    /**
     * Removes invalid characters from a string that can be added into an xml element.
     * 
     * @param incoming
     *            The incoming string
     * @return The processed string
     */
    public String removeOffendingChars(String incoming) {
        String outgoing = incoming;
        if (outgoing != null) {
            // SUB contains no regex metacharacters, so replaceAll removes it literally.
            outgoing = outgoing.replaceAll(SUB, "");
        }
        return outgoing;
    }
}
