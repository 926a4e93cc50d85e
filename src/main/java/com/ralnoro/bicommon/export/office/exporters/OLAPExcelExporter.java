/*
 * Writes the header rows of an OLAP report into an Excel worksheet through an ExcelWriter,
 * threading the worksheet row index through each step and returning the next free row.
 * writeColumnHeaders chooses the layout from which axes are present, and relies on
 * writeColumnAxisHeaders for the rows built from column-axis levels. When both axes exist,
 * writeColumnHeaders then adds one row of row-axis headers below those rows. Any OLAPException
 * from the axes is rethrown as an UncheckedException. OLAPWriteParameters extends the base write
 * parameters with a repeat-labels flag.
 */
package com.ralnoro.bicommon.export.office.exporters;

import com.ralnoro.bicommon.export.office.writers.ExcelWriter;
import com.ralnoro.bicommon.export.office.writers.SizeColumnToFitHeaderExcelWriter;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.storage.olap.export.Util;
import com.ralnoro.util.UncheckedException;

import java.io.OutputStream;
import java.util.Locale;

import org.apache.poi.ss.usermodel.Sheet;

/**
 * This class writes a OLAP report model to Excel.
 */
public class OLAPExcelExporter extends ExcelExporter {

    /**
     * Used only to log a failure to find the measure element index on the row axis; that failure
     * does not abort the export.
     */
    private static final Log _log = new LogImpl(OLAPExcelExporter.class);



    /**
     * Prevent instantiation of this helper class. All methods must be static.
     */
    private OLAPExcelExporter() {
        // The private constructor throws, so even a reflective call cannot create an instance.
        throw new AssertionError();
    }


    /**
     * Writes the column header rows, followed by a row holding the row axis headers.
     * Returns the next worksheet row index.
     */
    protected static int writeColumnHeaders(
            ExcelWriter writer,
            boolean repeatLabels,
            int headerStyleIndex,
            Sheet sheet,
            boolean autoSizeColumnHeaders,
            AxisInterface columnAxis,
            AxisInterface rowAxis,
            int worksheetRowIndex) {

        // rowDepth is how many leading worksheet columns are reserved for row labels, and nColumns
        // is the full width of the row-axis header row.
        int rowDepth = 0;
        int nColumnsInAcross = 0;
        int nColumns = 0;

        // write the column headers
        // also get the rowDepth (based on headers) and nColumnsInAcross (based on columnAxis.getTupleCount())
        if (columnAxis != null && rowAxis == null) {
            try {
                nColumnsInAcross = columnAxis.getTupleCount();
            }
            catch (OLAPException oe) {
                throw new UncheckedException(oe, null);
            }
            // With no row axis, one leading column is still reserved, and each level's header name
            // is written into it.
            rowDepth = 1;
            // The returned next row index is kept, so worksheetRowIndex moves past the column
            // header rows.
            worksheetRowIndex = writeColumnAxisHeaders(rowDepth, nColumnsInAcross, writer, repeatLabels, headerStyleIndex, sheet, autoSizeColumnHeaders, columnAxis, worksheetRowIndex);
        }
        else if (columnAxis != null) {
            try {
                // If the row axis has no headers, rowDepth stays 0, so no leading columns are
                // reserved and no label cells are written.
                if (rowAxis.getAxisHeaders() != null) {
                    rowDepth = rowAxis.getAxisHeaders().length;
                }
                nColumnsInAcross = columnAxis.getTupleCount();
            }
            catch (OLAPException oe) {
                throw new UncheckedException(oe, null);
            }
            // Example: a row axis with 2 headers and a column axis of 5 tuples gives nColumns = 7,
            // so the row-axis header row spans columns 0 to 6.
            nColumns = rowDepth + nColumnsInAcross;
            String[] headers = null;
            // The column-axis level rows are written first, so the row-axis header row lands
            // directly below them.
            worksheetRowIndex = writeColumnAxisHeaders(rowDepth, nColumnsInAcross, writer, repeatLabels, headerStyleIndex, sheet, autoSizeColumnHeaders, columnAxis, worksheetRowIndex);
            try {
                headers = rowAxis.getAxisHeaders();
            }
            catch (OLAPException oe) {
                throw new UncheckedException(oe, null);
            }
            int w;
            if (headers != null) {
                int measureElementIndex = Util.INVALID_MEASURE_ELEMENT_INDEX;
                try {
                    // The measure index comes from the first row tuple's elements. If the lookup
                    // fails, it is logged and the invalid index is kept, so every header is
                    // written.
                    measureElementIndex = com.ralnoro.storage.olap.export.Util.getMeasureElementIndex(rowAxis.getTuple(0).getElements(0, -1));
                }
                catch (OLAPException e1) {
                    _log.log(LogLevel.ERROR, new Object[] {e1});
                }
                // The loop is bounded by both counts because the headers are fetched again here
                // and are not checked against the count read earlier.
                for (w = 0; w < rowDepth && w < headers.length; w++) {
                    /*
                     * if this is a measure, write the empty string instead of the label
                     */
                    String label = ((w == measureElementIndex) ? "" : headers[w]);
                    // The measure level's column gets a blank cell instead of its header name.
                    writer.write(label, worksheetRowIndex, w, headerStyleIndex);
                }
            }
            // Blank cells over the data columns carry the header style across the full width of
            // the row.
            for (w = rowDepth; w < nColumns; w++) {
                writer.write("", worksheetRowIndex, w, headerStyleIndex);
            }
            // Exactly one row is used for the row-axis headers.
            worksheetRowIndex++;
        }

        // If the column axis is null, nothing is written and the index comes back unchanged.
        return worksheetRowIndex;
    }

    /**
     * Writes one header row per level of the column axis. Returns the next worksheet row index.
     */
    protected static int writeColumnAxisHeaders(
            int rowDepth,
            int nColumnsInAcross,
            ExcelWriter writer,
            boolean repeatRowLabels,
            int headerStylePosition,
            Sheet sheet,
            boolean autoSizeColumnHeaders,
            AxisInterface columnAxis,
            int worksheetRowIndex) {

        // All axis data is read up front, so any OLAPException aborts the export before any cell
        // is written.
        String[] headers = null;
        TupleInterface[] tuples;
        String[] uniqueLevelNames;
        int axis0Depth = 0;
        int measureElementIndex;
        try {
            headers = columnAxis.getAxisHeaders();
            if (headers != null) {
                // axis0Depth is the number of column-axis levels, and one worksheet row is written
                // per level; if headers is null it stays 0 and no rows are written.
                axis0Depth = columnAxis.getAxisHeaders().length;
            }
            tuples = columnAxis.getTuples(0, -1);
            uniqueLevelNames = columnAxis.getUniqueLevelNames();

            // Find the measure tuple element index
            measureElementIndex = Util.getMeasureElementIndex(columnAxis.getTuple(0).getElements(0, -1));
        }
        catch (OLAPException oe) {
            throw new UncheckedException(oe, null);
        }

        int i;
        for (i = 0; i < axis0Depth && i < headers.length; i++) {
            // empty headers for rows
            int worksheetColumnIndex = 0;
            // Example with rowDepth 2: column 0 is left blank, and column 1 gets headers[i] unless
            // i is the measure level.
            for (int labelLevel = 0; labelLevel < rowDepth; labelLevel++) {
                // Only write the label if this is the last label level.
                // Leave earlier label levels empty, always.
                // If this is a measure, write the empty string instead of the label
                if (labelLevel + 1 >= rowDepth && (i != measureElementIndex)) {
                    // The fit-to-width write is used only when autosizing is requested and the
                    // writer supports it; otherwise a plain write is done.
                    if (autoSizeColumnHeaders && writer instanceof SizeColumnToFitHeaderExcelWriter) {
                        ((SizeColumnToFitHeaderExcelWriter) writer).writeToFitHeaderWidth(headers[i], worksheetRowIndex, worksheetColumnIndex, headerStylePosition);
                    }
                    else {
                        writer.write(headers[i], worksheetRowIndex, worksheetColumnIndex, headerStylePosition);
                    }
                    // Column autosizing needs a sheet, so a null sheet skips it even when
                    // autosizing is requested.
                    if (sheet != null && autoSizeColumnHeaders) {
                        sheet.autoSizeColumn(worksheetColumnIndex);
                    }
                }
                else {
                    writer.write("", worksheetRowIndex, worksheetColumnIndex, headerStylePosition);
                }
                worksheetColumnIndex++;
            }
            // for each column, write out the label of the tuple element at level i
            for (int tupleIndex = 0; tupleIndex < nColumnsInAcross; tupleIndex++) {
                try {
                    TupleElementInterface[] elements = tuples[tupleIndex].getElements(0, -1);
                    boolean wroteLabel = false;
                    for (TupleElementInterface e : elements) {
                        // Only the element whose unique level name equals level i's name supplies
                        // the label; a null name entry means no match.
                        if (uniqueLevelNames != null && uniqueLevelNames[i] != null && e != null && uniqueLevelNames[i].equals(e.getUniqueLevelName())) {
                            String label = e.getLabel();
                            if (label != null) {
                                label = label.trim();
                            }
                            if (repeatRowLabels == false) {
                                // Without repeated labels, a label is written only at its
                                // element's minimum coordinate. Example: an element spanning
                                // tuples 2 to 4 with minimum coordinate 2 gets its label in tuple
                                // column 2 and blanks in columns 3 and 4.
                                if (e.getMinimumCoordinate() == tupleIndex) {
                                    if (autoSizeColumnHeaders && writer instanceof SizeColumnToFitHeaderExcelWriter) {
                                        ((SizeColumnToFitHeaderExcelWriter) writer).writeToFitHeaderWidth(label, worksheetRowIndex, worksheetColumnIndex, headerStylePosition);
                                    }
                                    else {
                                        writer.write(label, worksheetRowIndex, worksheetColumnIndex, headerStylePosition);
                                    }
                                    if (sheet != null && autoSizeColumnHeaders) {
                                        sheet.autoSizeColumn(worksheetColumnIndex);
                                    }
                                }
                                else {
                                    writer.write("", worksheetRowIndex, worksheetColumnIndex, headerStylePosition);
                                }
                            }
                            else {
                                if (autoSizeColumnHeaders && writer instanceof SizeColumnToFitHeaderExcelWriter) {
                                    ((SizeColumnToFitHeaderExcelWriter) writer).writeToFitHeaderWidth(label, worksheetRowIndex, worksheetColumnIndex, headerStylePosition);
                                }
                                else {
                                    writer.write(label, worksheetRowIndex, worksheetColumnIndex, headerStylePosition);
                                }
                                if (sheet != null && autoSizeColumnHeaders) {
                                    sheet.autoSizeColumn(worksheetColumnIndex);
                                }
                            }
                            wroteLabel = true;
                            // The first matching element wins, and any later elements of the tuple
                            // are not checked.
                            break;
                        }
                    }
                    // A tuple with no element at this level still gets a blank header cell, so the
                    // grid stays filled.
                    if (!wroteLabel) {
                        writer.write("", worksheetRowIndex, worksheetColumnIndex, headerStylePosition);
                    }
                }
                catch (OLAPException oe) {
                    throw new UncheckedException(oe, null);
                }
                worksheetColumnIndex++;
            }

            // Each level consumes one worksheet row, so the returned index is the start index plus
            // the number of levels written.
            worksheetRowIndex++;
        }

        return worksheetRowIndex;
    }


    /**
     * This class encapsulates behaviors and state information related to writing an IDataProvider or OLAP provider to
     * Excel.
     *
     */
    public static class OLAPWriteParameters extends ExcelExporter.WriteParameters {

        /**
         * Holds whether repeated labels are written in full rather than blanked.
         */
        private boolean repeatLabels;


        public OLAPWriteParameters(Object model, OutputStream outputStream, ExcelWriter writer, int startRow,
                int rowCount, boolean isRawData, boolean repeatLabels, Locale locale, String[] headers,
                String[] footers, boolean isAutosizeHeaderWidth) {
            // The base constructor takes every value except repeatLabels, which is stored
            // separately afterwards.
            super(model, outputStream, writer, startRow, rowCount, isRawData, locale, headers, footers,
                    isAutosizeHeaderWidth);
            setRepeatLabels(repeatLabels);
        }


        /**
         * @param repeatLabels
         *            the repeatLabels to set
         */
        public void setRepeatLabels(boolean repeatLabels) {
            this.repeatLabels = repeatLabels;
        }


        /**
         * @return the repeatLabels
         */
        public boolean isRepeatLabels() {
            return repeatLabels;
        }

    }
}
