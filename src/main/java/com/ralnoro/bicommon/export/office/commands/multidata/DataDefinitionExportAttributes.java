package com.ralnoro.bicommon.export.office.commands.multidata;

import java.util.Arrays;
import java.util.Locale;

/**
 * This bean class allows the user of the RelationalMultiDataExportToExcelCommand
 * to specify certain formatting attributes. These include the sheet name,
 * locale, headers and footers, column selections, row selections, etc.
 * 
 * There should be one instance of this bean for each data source object to
 * potentially be exported for each sheet. This data is then run through the
 * command's {@link RelationalMultiDataExportToExcelCommand#commit()} method.
 */
public class DataDefinitionExportAttributes
{

   protected boolean autoSizeColumnHeaders;

   /**
    * Which rows should be exported A = all, R = range of rows.
    * Defaults to A.
    */
   protected String  allRows;

   /** If allRows = R then this is the start row (0-based) Defaults to 1. */
   protected int     startRow;

   /** If allRows = R then this is the end row (0-based) Defaults to -1. */
   protected int     endRow;

   /** Which columns should be exported A = all S = selected. Defaults to A. */
   protected String  whichColumns;

   /**
    * If whichColumns == S then this is the list of selected columns. Defaults
    * to new String[0].
    */
   protected String[] columns;

   /** 1 = format data, 0 = no formatting. Defaults to 1. */
   protected String  formatted;

   /** 1 = repeat labels, 0 = no repeat. Defaults to 1. */
   protected String  repeatLabels;

   /** Header text. Defaults to null. */
   protected String[]  headers;

   /** Footer text. Defaults to null. */
   protected String[] footers;

   /** What to name the default data sheet. Defaults to "Sheet1" */
   private String    excelDataSheetName;

   /** What to make the locale of the data. Defaults to null */
   protected Locale     dataLocale;
   
   private boolean rowSubtotals;
   private boolean columnSubtotals;
   private boolean rowTotals;
   private boolean columnTotals;
   private boolean grandTotals;
   private String summaryTotalsPlacement;

   /** The name of the Excel2003/Excel2007 data sheet */
   public static final String DEFAULT_EXCEL_DATA_SHEET_NAME = "Sheet1";

   /**
    * This is the value for the attribute whichColumns when we want to export
    * all the columns.
    */
   public static final String ALL_COLUMNS = "A";

   /**
    * This is the value for the attribute whichColumns when we want to export
    * selected columns.
    */
   public static final String SELECTED_COLUMNS = "S";
   
   public static final String EXPORT_REQUEST_TOTALS_DATA = "data";
   public static final String EXPORT_REQUEST_TOTALS_AFTER = "after";
   public static final String EXPORT_REQUEST_TOTALS_BEFORE = "before";
   public static final String EXPORT_REQUEST_HIDE_AGGREGATION_LABELS = "hide";

   public DataDefinitionExportAttributes()
   {
      // Reuses ALL_COLUMNS ("A") as the row mode, which has the same value as the documented "all
      // rows" mode. getStartRow and getNrows in the command only act on "R", so any other value
      // exports every row.
      setRows(ALL_COLUMNS);
      // This start row is ignored unless the row mode is "R". The command then treats it as
      // 0-based, so this default of 1 would skip the first model row once "R" is chosen.
      setStartRow(1);
      // An end row of -1 fails the command's endRow >= 0 test, so the row count stays -1 and the
      // export runs to the last row.
      setEndRow(-1);
      setWhichColumns(ALL_COLUMNS);
      // An empty selection in "S" mode still reaches ExportUtil.convertStringArrayToIntArray. The
      // command falls back to every column only when that call returns null.
      setColumns(new String[0]);
      // The command compares this value to "1" with equals. Any other string, including null,
      // turns on raw (unformatted) output.
      setFormatted("1");
      setRepeatLabels("1");
      // Null headers and footers make writeSheetHeaders and writeSheetFooters write nothing. An
      // empty array also writes no text, but a footer array still skips one row.
      setHeaders(null);
      setFooters(null);
      setAutoSizeColumnHeaders(true);

      // setup the defaults
      // Sheet1
      setExcelDataSheetName(DEFAULT_EXCEL_DATA_SHEET_NAME);

      // A null locale here is settled in the command, where the command's own locale wins first
      // and Locale.US is the last resort.
      setDataLocale(null);
      
      // defaults off
      setRowSubtotals(false);
      // Grand totals are not reset here, so they keep the field default of false.
      setColumnSubtotals(false);
      setRowTotals(false);
      setColumnTotals(false);
      
      // "data" is the value WriteParameters also falls back to when no placement is given.
      setSummaryTotalsPlacement(EXPORT_REQUEST_TOTALS_DATA);

   }

   /**
    * The command passes this flag to the exporter as the autosize-to-header setting. The exporter
    * then sizes columns by header text instead of by contents.
    */
   public boolean isAutoSizeColumnHeaders()
   {
      return autoSizeColumnHeaders;
   }

   public void setAutoSizeColumnHeaders(boolean autoSizeColumnHeaders)
   {
      this.autoSizeColumnHeaders = autoSizeColumnHeaders;
   }

   /**
    * Determines which rows to export. A = all, R = range.
    * 
    * @return the row selection mode
    */
   public String getRows()
   {
      return allRows;
   }

   public void setRows(String allRows)
   {
      this.allRows = allRows;
   }

   public int getStartRow()
   {
      return startRow;
   }

   public void setStartRow(int startRow)
   {
      this.startRow = startRow;
   }

   public int getEndRow()
   {
      return endRow;
   }

   public void setEndRow(int endRow)
   {
      this.endRow = endRow;
   }

   /**
    * Determines which columns to export. A = all, S = selected.
    * 
    * @return the column selection mode
    */
   public String getWhichColumns()
   {
      return whichColumns;
   }

   public void setWhichColumns(String whichColumns)
   {
      this.whichColumns = whichColumns;
   }

   public String[] getColumns()
   {
      return columns;
   }

   /**
    * Stores a copy, so later changes to the caller's array do not affect the export. Null is kept
    * as null. The getter returns the stored array itself, not a copy.
    */
   public void setColumns(String[] columns)
   {
      this.columns = (columns != null ? Arrays.copyOf(columns, columns.length) : null);
   }

   public String getFormatted()
   {
      return formatted;
   }

   public void setFormatted(String formatted)
   {
      this.formatted = formatted;
   }

   public String getRepeatLabels()
   {
      return repeatLabels;
   }

   public void setRepeatLabels(String repeatLabels)
   {
      this.repeatLabels = repeatLabels;
   }

   public String[] getHeaders()
   {
      return headers;
   }

   /**
    * Copies the array and keeps null as null. The command reads the field directly and passes it
    * on to the exporter's parameters, which copy it again.
    */
   public void setHeaders(String[] headers)
   {
      this.headers = (headers != null ? Arrays.copyOf(headers, headers.length) : null);
   }

   public String[] getFooters()
   {
      return footers;
   }

   /**
    * Copies the array and keeps null as null. A non-null array, even an empty one, still makes the
    * exporter skip one row before the footers.
    */
   public void setFooters(String[] footers)
   {
      this.footers = (footers != null ? Arrays.copyOf(footers, footers.length) : null);
   }

   /**
    * Retrieves the name of the default data sheet.
    * 
    * @return the data sheet name
    */
   public String getExcelDataSheetName()
   {
      return excelDataSheetName;
   }

   /**
    * Sets the name of the default data sheet.
    * 
    * @param excelDataSheetName
    *           The sheet name. Defaults to
    *           {@link DataDefinitionExportAttributes#DEFAULT_EXCEL_DATA_SHEET_NAME}.
    */
   public void setExcelDataSheetName(String excelDataSheetName)
   {
      // The command passes this name straight to startNewSheet and does not check it for null or
      // duplicates.
      this.excelDataSheetName = excelDataSheetName;
   }

   /**
    * Retrieves the local for this data. This value <em>may be</em> <code>null</code>; 
    * it is up to the caller to set this value to the desired locale.
    * 
    * @return The data locale value.  Null <em>by default</em>.
    */
   public Locale getDataLocale()
   {
      return dataLocale;
   }

   /**
    * Sets the locale for this data.  Note: this value <em>may be</em> set to <code>null</code>; 
    * it is up to the caller to set this value to the desired locale.
    * 
    * @param dataLocale The Locale to set (may be <code>null</code>).  <code>null</code> is the default value.
    */
   public void setDataLocale(Locale dataLocale)
   {
      this.dataLocale = dataLocale;
   }
   
   /**
    * Sets the value which indicates if row subtotals have been 
    *  requested. Default is off.
    *  @param rowSubtotals true to include row subtotals
    */
   public void setRowSubtotals(boolean rowSubtotals)
   {
      this.rowSubtotals = rowSubtotals;
   }
   
   /**
    * Retrieves the value which indicates if row subtotals have been 
    *  requested. Default is off.
    *  @return true if user indicated to include row subtotals
    */
   public boolean isRowSubtotals()
   {
      return this.rowSubtotals;
   }
   
   /**
    * Sets the value which indicates if column subtotals have been 
    *  requested. Default is off.
    *  @param columnSubtotals true to include column subtotals
    */
   public void setColumnSubtotals(boolean columnSubtotals)
   {
      this.columnSubtotals = columnSubtotals;
   }
   
   /**
    * Retrieves the value which indicates if column subtotals have been 
    *  requested. Default is off.
    *  @return true if user indicated to include column subtotals
    */
   public boolean isColumnSubtotals()
   {
      return this.columnSubtotals;
   }
   
   /**
    * Sets the value which indicates if row totals have been 
    *  requested. Default is off.
    *  @param rowTotals true to include row totals
    */
   public void setRowTotals(boolean rowTotals)
   {
      this.rowTotals = rowTotals;
   }
   
   /**
    * Retrieves the value which indicates if row totals have been 
    *  requested. Default is off.
    *  @return true if user indicated to include row totals
    */
   public boolean isRowTotals()
   {
      return this.rowTotals;
   }
   
   /**
    * Sets the value which indicates if column totals have been 
    *  requested. Default is off.
    *  @param columnTotals true to include column totals
    */
   public void setColumnTotals(boolean columnTotals)
   {
      this.columnTotals = columnTotals;
   }
   
   /**
    * Retrieves the value which indicates if column totals have been 
    *  requested. Default is off.
    *  @return true if user indicated to include column totals
    */
   public boolean isColumnTtotals()
   {
      return this.columnTotals;
   }
   
   /**
    * Sets the value which indicates if grand totals have been 
    *  requested. Default is off.
    *  @param grandTotals true to include grand totals
    */
   public void setGrandTotals(boolean grandTotals)
   {
      this.grandTotals = grandTotals;
   }
   
   /**
    * Retrieves the value which indicates if grand totals have been 
    *  requested. Default is off.
    *  @return true if user indicated to include grand totals
    */
   public boolean isGrandTotals()
   {
      return this.grandTotals;
   }
   
   /**
    * Retrieves the value which indicates the total placement in the data
    *  before the totals (for provided values only) or after the data
    * @return the value of the attribute
    */
   public String getSummaryTotalsPlacement()
   {
      return summaryTotalsPlacement;
   }

   /**
    * Sets the value which indicates the total placement in the data
    *  before the totals (for provided values only) or after the data
    * @param value the placement indicator (EXPORT_REQUEST_TOTALS_DATA,
    *  EXPORT_REQUEST_TOTALS_AFTER or EXPORT_REQUEST_TOTALS_BEFORE).
    *  Defaults to EXPORT_REQUEST_TOTALS_DATA.
    */
   public void setSummaryTotalsPlacement(String value)
   {
      // No check is made on the value. A null here is later replaced with "data" by
      // WriteParameters.
      summaryTotalsPlacement = value;
   }
}
