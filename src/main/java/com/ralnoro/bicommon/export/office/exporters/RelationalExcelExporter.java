package com.ralnoro.bicommon.export.office.exporters;

import com.ralnoro.bicommon.export.office.DataItemExportInfo;
import com.ralnoro.bicommon.export.office.ExcelDirectives;
import com.ralnoro.bicommon.export.office.ExportUtil;
import com.ralnoro.bicommon.export.office.SortedTableModelAdapter;
import com.ralnoro.bicommon.export.office.styles.CellStyleIndexProviderFactory;
import com.ralnoro.bicommon.export.office.styles.CellType;
import com.ralnoro.bicommon.export.office.writers.ExcelWriter;
import com.ralnoro.bicommon.export.office.writers.SizeColumnToFitHeaderExcelWriter;
import com.ralnoro.bicommon.export.office.writers.WorkbookProvider;
import com.ralnoro.bicommon.export.office.writers.impl.BaseExcelWriter;
import com.ralnoro.bicommon.export.office.writers.impl.POIExcelWriter;
import com.ralnoro.bicommon.export.office.writers.impl.StreamingExcelWriter;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.table.FormattedInterface;
import com.ralnoro.table.TrueRowCountCalculatedInterface;
import com.ralnoro.util.UncheckedException;
import com.ralnoro.util.transforms.ObjectToStringTransform;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import javax.swing.table.TableModel;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * List to excel exporter. Creates a spread sheet from a table model.
 * @see ExcelExporter
 */
public class RelationalExcelExporter extends ExcelExporter {

    /**
     * Only static methods are used; construction is rejected.
     */
    private RelationalExcelExporter() {
        // must never be called
        throw new AssertionError();
    }

    private static final Log log = new LogImpl(RelationalExcelExporter.class);

    /**
     * Write the contents of the table model specified to the underlying stream of the workbook.
     *
     * @param writeParameters all parameters needed to write
     */
    public static void writeToStream(RelationalWriteParameters writeParameters) {

        // null or blank or string array of strings
        String[] headers = writeParameters.getHeaders();

        ExcelWriter writer = writeParameters.getWriter();

        int rowIndex = 0;

        //Write Sheet Header
        if (writer instanceof StreamingExcelWriter) {
            // Streaming writers must emit rows in order, so sheet headers are written first; POI
            // writers write them at the end instead.
            writeSheetHeaders(rowIndex, headers, writer);
        }

        // Data starts after the sheet headers plus one blank row, e.g. 2 headers put the column
        // header row at index 3; without headers it stays at 0.
        rowIndex = (headers != null) ? (headers.length + 1) : rowIndex;

        // Get the model and cast it to table model before continuing
        TableModel model = (TableModel)writeParameters.getModel();

        int[] columns = writeParameters.getColumns();
        if (columns == null) {
            // Null columns means export every column of the model.
            columns = ExportUtil.getColumnIndexes(model);
        }

        //Write Column Headers
        int headerStyleIndex = (writer instanceof WorkbookProvider) ? CellStyleIndexProviderFactory.getCellStyleIndexProvider().getCellStyleIndexFor(CellType.ROW_COLUMN_HEADER, ((WorkbookProvider)writer).getWorkbook()) : -1;
        //Note: worksheet should always be the first worksheet in the workbook
        Sheet sheet = null;
        if (writer instanceof WorkbookProvider) {
            Workbook workbook = ((WorkbookProvider)writer).getWorkbook();
            if (workbook != null) {
                // Column auto-sizing relies on the exported data being on the first sheet.
                sheet = workbook.getSheetAt(0);
            }
        }

        boolean autoSizeColumnHeaders = writeParameters.isAutosizeColumnToFitHeader();
        String totalsPlacement = writeParameters.getTotalsPlacement();
        int cc = columns.length;
        for (int i = 0; i < cc; i++) {
            //Write all headers to a row
            if (autoSizeColumnHeaders && (writer instanceof SizeColumnToFitHeaderExcelWriter)) {
                ((SizeColumnToFitHeaderExcelWriter)writer).writeToFitHeaderWidth(model.getColumnName(columns[i]), rowIndex, i, headerStyleIndex);
            } else {
                // A style index of -1 is passed when the writer has no workbook to provide header
                // styles.
                writer.write(model.getColumnName(columns[i]), rowIndex, i, headerStyleIndex);
            }
            //POI auto-size sheet columns
            if (sheet != null && autoSizeColumnHeaders) {
                // Auto-sizing runs per column right after its header is written, so it measures
                // the header text.
                sheet.autoSizeColumn(i);
            }
        }

        //Increment Row Index
        rowIndex++;

        //CellStyleIndexProvider recycle
        if (writer instanceof WorkbookProvider)
            CellStyleIndexProviderFactory.getCellStyleIndexProvider().noMoreCellStyleIndexNeeded(((WorkbookProvider)writer).getWorkbook());

        /**
         * calculate true row count
         */
        int nAvailableRows = model.getRowCount();       // rows currently available in cache
        // Holds the model's original flag value for restoring after the write.
        boolean trueRowCalculated = false;              // preserve the TrueRowCountCalculated state
        int rowCount = writeParameters.getRowCount();   // the row count requested
        // A requested count larger than the cache suggests the true row count has not been
        // computed yet.
        boolean rowCountExceedsAvailableRows = rowCount > nAvailableRows;
        if (model instanceof TrueRowCountCalculatedInterface) {
            //
            // since rowCount is greater than model row count, this implies, true row count has not been calculated yet
            // we should set it so that model getRowCount will return the correct value
            //
            if (rowCountExceedsAvailableRows) {
                // The previous flag is kept only when it is about to be overwritten; the restore
                // at the end is guarded by the same condition so the model's state is left as it
                // was found.
                trueRowCalculated = ((TrueRowCountCalculatedInterface)model).isTrueRowCountCalculated();
                ((TrueRowCountCalculatedInterface)model).setTrueRowCountCalculated(true);

                // Re-read after forcing the true count, because the cached count taken above can
                // be smaller than the real number of rows.
                nAvailableRows = model.getRowCount();  // number of rows after enforcing true row count
            }
        }

        //
        // calculate min and max rows to iterate over
        //
        int startRow = writeParameters.getStartRow();
        // A start row at or beyond the available rows falls back to 0 rather than yielding an
        // empty export; lastRow is still computed from startRow, so with 10 rows, startRow 12 and
        // rowCount 5 the range becomes 0 to 10.
        int firstRow = (startRow >= nAvailableRows) ? 0 : startRow;
        int lastRow;
        if (rowCount == -1) {
            //
            // limit rows to requested model's row count
            //
            lastRow = nAvailableRows;
        } else {
            //
            // number of rows to write
            //
            lastRow = (startRow + rowCount > nAvailableRows) ? nAvailableRows : (startRow + rowCount);
        }

        //Write Data
        rowIndex = writeDataRows(model, writer, writeParameters.getLocale(), writeParameters.isRawData(), rowIndex, columns, firstRow, lastRow, totalsPlacement);
        String[] footers = writeParameters.getFooters();

        //Write Sheet Footer
        writeSheetFooters(rowIndex, footers, writer);

        // POI workbooks allow writing back to row 0 after the data, so headers are filled into the
        // rows reserved above.
        if (writer instanceof POIExcelWriter) {
            //For POI workbooks the worksheet header can be displayed on the worksheet
            writeSheetHeaders(0, headers, writer);
        }

        //Save workbook and flush OutputStream
        writer.save(writeParameters.getOutputStream());

        /**
         * restore state
         */
        if (model instanceof TrueRowCountCalculatedInterface) {
            // Restoring happens only after save returns normally; an exception thrown earlier
            // leaves the flag set to true.
            if (rowCountExceedsAvailableRows)
                ((TrueRowCountCalculatedInterface)model).setTrueRowCountCalculated(trueRowCalculated);
        }
    }

    /**
     * Write the data rows from the model provided to the specified ExcelWriter.
     *
     * @param model the TableModel containing the data.
     * @param writer the writer writing to an excel file
     * @param locale locale to output.
     * @param isRawData raw data export.
     * @param rowIndex index of the first data row.
     * @param columns the column indexes of the data to export
     * @param firstRow the first data row.
     * @param lastRow the last row.
     * @param totalsPlacement Indicates if grand totals is placed before or after the rows of data.
     *                        Valid values are before, before;hide, after; and after;hide.
     * @return the row index following the last data row written.
     */
    public static int writeDataRows(TableModel model, ExcelWriter writer, Locale locale,
                                    boolean isRawData, int rowIndex, int[] columns, int firstRow, int lastRow, String totalsPlacement) {

        // Shared across cells and rows; reassigned before each use.
        Object value = null;
        ObjectToStringTransform objectTransform;

        if (locale != null) {
            objectTransform = new ObjectToStringTransform(locale);
        } else {
            // Without a locale the shared default transform is used.
            objectTransform = ObjectToStringTransform.defaultInstance;
        }

        ExcelDirectives excelDirectives = null;
        boolean isFormattedDataWanted = false;

        // if the model is formatted, will we write formatted or raw values?
        if (model instanceof FormattedInterface)
            isFormattedDataWanted = !isRawData;

        // Index of the row treated as the totals row; taken from the unsorted model and changed to
        // 0 when totals are moved to the top.
        int lastModelRowIndex = model.getRowCount() - 1;
        // totalsPlacement must not be null; only its prefix and suffix are tested, so "after;hide"
        // sets both isTotalsAfter and isHideAggregationLabels.
        boolean isTotalsAfter = totalsPlacement.startsWith("after");
        boolean isTotalsBefore = totalsPlacement.startsWith("before");
        boolean isHideAggregationLabels = totalsPlacement.endsWith("hide");

        Map<Integer, DataItemExportInfo> columnsInfo = ExportUtil.getColumnsInfo(model, columns, locale);

        // Column 0's info decides whether the model carries hierarchy identifiers and grand totals
        // for the whole table.
        DataItemExportInfo diei0 = columnsInfo.get(new Integer(0));
        if (diei0 != null && (diei0.maxRowHierarchyIdentifierIndex > -1 || diei0.maxColumnHierarchyIdentifierIndex > -1)) {
            //
            // since there are row or columns held by the TableModel, sort the model
            // according to those rows or columns and also sort by the data columns.
            //
            SortedTableModelAdapter stma = new SortedTableModelAdapter(model);
            if (isTotalsAfter) {
                int[] sortColumns = ExportUtil.getSortColumns(model);
                // Sort from model row 1 up to the end; row 0 stays where it is.
                stma.sortModel(sortColumns, 1, Integer.MAX_VALUE);
            }

            if (isTotalsBefore) {
                if (diei0.isGrandTotalsVisible) {
                    //
                    // this model has grand totals so put it at the top
                    //
                    stma = new SortedTableModelAdapter(model);
                    // This replaces the adapter built above, so any sort done for "after" is
                    // discarded; "before" and "after" are meant to be exclusive.
                    stma.sortModelLastRowFirst();

                    // After reversing, the grand totals row that was last in the model is now row
                    // 0, so the totals test in the row loop must look at index 0.
                    lastModelRowIndex = 0;      // the grand totals row should be the first one
                }
            }

            model = (TableModel)stma;
        } else if (isTotalsBefore && diei0 != null && diei0.isGrandTotalsVisible) {
            //
            // originally the model returned grand totals at the end but since totalsPlacement indicates
            // that it wants it on top, reverse the order in the model
            //
            SortedTableModelAdapter stma = new SortedTableModelAdapter(model);
            stma.sortModelLastRowFirst();

            model = (TableModel)stma;
            // Same as the sorted branch: reversal moves the grand totals row to index 0.
            lastModelRowIndex = 0;
        }

        // lastRow is exclusive; rowIndex advances once per model row, even when cells were
        // skipped.
        for (int r = firstRow; r < lastRow; r++) {
            int cc = columns.length;
            for (int c = 0; c < cc; c++)//put all data in a row
            {
                Integer columnIndex = columns[c];
                DataItemExportInfo columnInfo = null;
                String rollUpFormat = null;
                int rollUpFormatStyleIndex = -1;

                //get the DataItemExportInfo for this column
                if (columnsInfo.containsKey(columnIndex))
                    columnInfo = columnsInfo.get(columnIndex);

                if ((model instanceof FormattedInterface) && (columnInfo != null)) {
                    try {
                        //get a rollup format to apply to the row.
                        Locale localeToUse = (columnInfo.locale != null) ? columnInfo.locale : locale;

                        Locale currencyLocale = ExportUtil.getLocaleVariant(localeToUse, "cu");
                        String[] totalStrings = ExportUtil.getTotalStrings(currencyLocale);

                        if (columnInfo.isRolledUpColumn) {
                            rollUpFormat = ExportUtil.getRollUpFormat(model, columnInfo, r, c, totalStrings, isTotalsAfter);
                            if ((rollUpFormat != null) && (writer instanceof BaseExcelWriter))
                                rollUpFormatStyleIndex = ((BaseExcelWriter)writer).getStyleIndex(rollUpFormat);
                        }

                        // Only the totals row without a rollup format gets an aggregation label; a
                        // rolled-up cell keeps its rollup format.
                        if ((r == lastModelRowIndex) && (rollUpFormat == null) && columnInfo.isGrandTotalsVisible && (columnInfo.aggregation != null)) {
                            //
                            // This must be the totals row, so put the aggregation in it.
                            //
                            if ("default".equals(columnInfo.aggregation)) {
                                //
                                // special case: the cell is skipped and nothing is written for it.
                                //
                                continue;
                            } else {
                                //
                                // append the aggregation to the row
                                //
                                if (!isHideAggregationLabels)
                                    rollUpFormat = ExportUtil.getAggregationFormat(currencyLocale, columnInfo);

                                if ((rollUpFormat != null) && (writer instanceof BaseExcelWriter))
                                    rollUpFormatStyleIndex = ((BaseExcelWriter)writer).getStyleIndex(rollUpFormat);
                            }
                        }

                        // a data type of -1 means the column is written as text
                        if (columnInfo.dataType == -1) {
                            //
                            // this column contains string data and must be treated as text. Write the string
                            // provided by the TableModel
                            //
                            value = objectTransform.transform(model.getValueAt(r, columns[c]));
                            // A null transform result is logged and the cell left empty rather
                            // than failing the row.
                            if (value != null) {
                                if (rollUpFormatStyleIndex != -1)
                                    writer.write(((value.toString()).trim()), rowIndex, c, rollUpFormatStyleIndex);
                                else
                                    writer.write(((value.toString()).trim()), rowIndex, c);
                            } else
                                log.log(LogLevel.ERROR, new Object[]{"Didn't write because value is null."});

                        } else {
                            //
                            // Attempt to write this as a numeric value along with its format.
                            // If that's not possible
                            // write the string provided by the TableModel.
                            //
                            Object rawValue = ((FormattedInterface)model).getUnformattedValueAt(r, columns[c]);

                            // The formatted string is fetched only when the column's format cannot
                            // be handled natively, so the directive can fall back to it.
                            String formattedValue = columnInfo.isFormatSupported ? null : ((FormattedInterface)model).getFormattedValueAt(r, columns[c]);

                            // The previous directive is passed back in, allowing it to be reused
                            // across cells instead of allocated each time.
                            excelDirectives = ExportUtil.getExcelXMLNumericFormattingDirective(rawValue,
                                                                                               columnInfo.format,
                                                                                               columnInfo.dataType,
                                                                                               localeToUse,
                                                                                               formattedValue,
                                                                                               columnInfo.exportAsTextIfCustomFormatted,
                                                                                               (rollUpFormat == null) ? columnInfo.excelFormat : rollUpFormat,
                                                                                               excelDirectives);

                            // A missing value, or a NaN number without a formula, writes nothing
                            // and leaves the cell blank.
                            if ((excelDirectives != null) && (!excelDirectives.missing)) {
                                if (excelDirectives.treatAsText) {
                                    value = objectTransform.transform(model.getValueAt(r, columns[c]));

                                    if (value != null) {
                                        if (rollUpFormatStyleIndex != -1)
                                            writer.write(((value.toString()).trim()), rowIndex, c, rollUpFormatStyleIndex);
                                        else
                                            writer.write(((value.toString()).trim()), rowIndex, c);
                                    } else
                                        log.log(LogLevel.ERROR, new Object[]{"Didn't write because value is null."});
                                } else if (excelDirectives.formula != null) {
                                    writer.writeFormula(excelDirectives.formula, rowIndex, c);
                                } else if (!Double.isNaN(excelDirectives.value)) {
                                    // The Excel number format is applied only when formatted
                                    // output was requested and the model is formatted.
                                    if (isFormattedDataWanted && (excelDirectives.format != null))
                                        writer.write(excelDirectives.value, rowIndex, c, excelDirectives.format);
                                    else
                                        writer.write(excelDirectives.value, rowIndex, c, null);
                                }
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        // Any argument or unchecked failure while formatting falls back to the
                        // plain string; a null value here would throw.
                        value = objectTransform.transform(model.getValueAt(r, columns[c]));
                        writer.write((value.toString()).trim(), rowIndex, c);
                    } catch (UncheckedException e) {
                        value = objectTransform.transform(model.getValueAt(r, columns[c]));
                        writer.write((value.toString()).trim(), rowIndex, c);
                    }
                } else {
                    //
                    // The TableModel didn't support number formatting or
                    // didn't have a DataItemExportInfo to describe the column
                    // so simply provide a string representation of the data
                    //
                    value = objectTransform.transform(model.getValueAt(r, columns[c]));
                    // Columns without export info, or non-formatted models, are written as trimmed
                    // strings with no style.
                    if (value != null)
                        writer.write((value.toString()).trim(), rowIndex, c);
                    else
                        log.log(LogLevel.ERROR, new Object[]{"Didn't write because value is null."});
                }
            }

            rowIndex++;            //go to the next row.
        }

        return rowIndex;
    }

    /**
     * Container class used for the parameters needed to write the relational excel file.
     * @see WriteParameters
     */
    public static class RelationalWriteParameters extends ExcelExporter.WriteParameters {

        /**
         * Number identifiers of the columns to be exported
         */
        private int[] columns = null;

        /**
         * Constructor of the class.
         * @param model The table model containing the data.
         * @param outputStream The output stream to write the workbook to.
         * @param writer The workbook instanceof ExcelWriter that back the physical spreadsheet.
         * @param startRow The first row of data to export.
         * @param rowCount The number of rows to export or -1 for all.
         * @param columns The number identifiers of the columns to be exported, or null for all columns
         * @param isRawData An indicator of whether raw or formatted values should be exported. True = raw data, false = formatted data.
         * @param locale The locale to use for for formatting
         * @param headers An array of strings to be displayed at the top of the spreadsheet.
         * @param footers An array of strings to be displayed at the bottom of the spreadsheet.
         * @param isAutosizeColumnToFitHeader Column should be sized to the header column.
         * @param  totalsPlacement indicates if totals should be placed before or after the rows of data.
         * Valid values are before, before;hide, after, and after;hide.
         */
        public RelationalWriteParameters(Object model, OutputStream outputStream, ExcelWriter writer, int startRow,
                                         int rowCount, int[] columns, boolean isRawData, Locale locale, String[] headers, String[] footers, boolean isAutosizeColumnToFitHeader, String totalsPlacement) {
            super(model, outputStream, writer, startRow, rowCount, isRawData, locale, headers, footers, isAutosizeColumnToFitHeader, totalsPlacement);
            setColumns(columns);
        }

        public void setColumns(int[] columns) {
            // Copied so later changes to the caller's array do not affect the export.
            this.columns = (columns != null) ? Arrays.copyOf(columns, columns.length) : null;
        }

        public int[] getColumns() {
            // Returns a copy so callers cannot change the stored column list.
            return (columns != null) ? Arrays.copyOf(columns, columns.length) : null;
        }

    }

}
