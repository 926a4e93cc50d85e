package com.ralnoro.bicommon.export.office;

import com.ralnoro.bicommon.export.office.messages.RB;
import com.ralnoro.bicommon.export.office.writers.impl.multidata.StreamingMultiDataExcelWriter;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleElementType;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.table.FormattedInterface;
import com.ralnoro.util.Strings;
import com.ralnoro.util.UncheckedException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.swing.table.TableModel;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellReference;

/**
 * Provides utility functions for Excel export.
 */
public class ExportUtil
{
   public static final int INVALID_STYLE_INDEX = -1;
   public static final int REVERSED_BOM_FOR_NON_HTML_EXPORT_TO_EXCEL = 0xfeff;
   private static final Log _log = new LogImpl(ExportUtil.class);
   public static final String UTF_8 = "UTF-8";
   public static final String SHEET_DATA = "<sheetData/>";
   public static final String ROLLED_UP_SYMBOL = "";
   public static final String STRING_MISSING_SYMBOL = " ";
   private static List<String> sasMissingValues = new ArrayList<>();
   private static final Map<String,String> aggregationTextMap = new HashMap<>(30);
   public static final String EXPORT_REQUEST_TOTALS_AFTER      = "after";
   public static final String AGG_TYPE_DEFAULT = "default";

   // Surrogate character range treated as emoji characters.
   public static final char[][] EMOJI_CHARS = {
      {Character.MIN_HIGH_SURROGATE,Character.MAX_LOW_SURROGATE}
   };
   
   public static final String INVALID_NON_EMOJI_XML_CHARS =
      "[^\\x09\\x0A\\x0D\\x20-\\uD7FF\ud800-\\udFFF\\uE000-\\uFFFD\\u10000-\\u10FFFF]";

   public static final Pattern INVALID_NON_EMOJI_XML_PATTERN =
      Pattern.compile(INVALID_NON_EMOJI_XML_CHARS);

   static {
      sasMissingValues.add(".");
      sasMissingValues.add("Dot");

      aggregationTextMap.put("none","");

      aggregationTextMap.put("sum", "aggregation.sum.txt");
      aggregationTextMap.put("average", "aggregation.average.txt");
      aggregationTextMap.put("min", "aggregation.minimum.txt");
      aggregationTextMap.put("minimum", "aggregation.minimum.txt");
      aggregationTextMap.put("max", "aggregation.maximum.txt");
      aggregationTextMap.put("maximum", "aggregation.maximum.txt");
      aggregationTextMap.put("count",             "aggregation.count.txt");
      aggregationTextMap.put("totalCount",        "aggregation.count.txt");
      aggregationTextMap.put("totalcount",        "aggregation.count.txt");
      aggregationTextMap.put("countDistinct",     "aggregation.distinct.txt");
      aggregationTextMap.put("countdistinct",     "aggregation.distinct.txt");
      aggregationTextMap.put("default", "");
      aggregationTextMap.put("totalCountPercent", "aggregation.total.txt");
      aggregationTextMap.put("totalcountpercent", "aggregation.total.txt");

      aggregationTextMap.put("coefficientOfVariation", "aggregation.coefficientOfVariation.txt");
      aggregationTextMap.put("correctedSumOfSquares",  "aggregation.correctedSumOfSquares.txt");
      aggregationTextMap.put("countMissing", "aggregation.numberMissing.txt");
      aggregationTextMap.put("firstQuartile", "aggregation.firstQuartile.txt");
      aggregationTextMap.put("median", "aggregation.median.txt");
      aggregationTextMap.put("bi", "aggregation.median.txt");
      aggregationTextMap.put("pValue", "aggregation.pValue.txt");
      aggregationTextMap.put("standardDeviation", "aggregation.standardDeviation.txt");
      aggregationTextMap.put("thirdQuartile", "aggregation.thirdQuartile.txt");
      aggregationTextMap.put("tStatistic", "aggregation.tStatistic.txt");
      aggregationTextMap.put("uncorrectedSumOfSquares", "aggregation.uncorrectedSumOfSquares.txt");
      aggregationTextMap.put("variance", "aggregation.variance.txt");
      aggregationTextMap.put("kurtosis", "aggregation.kurtosis.txt");
      aggregationTextMap.put("skew", "aggregation.skew.txt");

   }


   public ExportUtil() {
   }

   /**
    * Optimize extraction of the OutputStream from the response.
    *
    * @param response the servlet response.
    *
    * @return The OutputStream from the response.
    */
   public static OutputStream getOutputStream(ServletResponse response)    {
      if (response != null) {
         try {
            return response.getOutputStream();
         } catch (IOException exc) {
            throw new UncheckedException(exc, null);
         }
      } else {
         return null;
      }
   }

   /**
    * Retrieves the indexes of the columns found in the table model.
    *
    * @param model the table model.
    *
    * @return The columns indexes.
    */
   public static int[] getColumnIndexes(TableModel model)
   {
      int[] columns = null;
      if (model != null)
      {
         int cc = model.getColumnCount();
         columns = new int[cc];
         for (int i = 0; i < cc; i++)
         {
            columns[i] = i;
         }
      }
      return columns;
   }
   /**
    * Creates an Excel numeric formatting directive (value, formula, format, etc.) based on
    * the received values.
    *
    * @param rawValue the raw value.
    * @param sasFormatName the name of the SAS format.
    * @param dataType the data type code.
    * @param locale the locale.
    * @param formattedValue the formatted value.
    * @param treatNumericCustomFormattedValuesAsText a boolean that, if true, tells this function
    * to treat formatted values that Excel does not support directly (as interpreted by the
    * Excel format resulting from mapping the sasFormatName to a supported format) as text.
    * @param proposedExcelFormat the proposed Excel format for revised number formatting.
    * @param excelDirectives existing Excel directives to be updated; if this object does not
    * yet exist, this function will create a new one.
    *
    * @return The Excel formatting directive.
    */
   public static ExcelDirectives getExcelXMLNumericFormattingDirective
                                    (Object rawValue,
                                     String sasFormatName,
                                     int dataType,
                                     Locale locale,
                                     String formattedValue,
                                     boolean treatNumericCustomFormattedValuesAsText,
                                     String proposedExcelFormat,
                                     ExcelDirectives excelDirectives)
    {
       // The directives object is reused and reset on every call, so callers must not hold on to
       // values from an earlier call.
       if (excelDirectives == null) {
          excelDirectives = new ExcelDirectives();
       }
       excelDirectives.init();

       // Only data type codes 0 to 3 are accepted; 3 is the plain numeric type.
       if (rawValue == null ||
           (dataType != 0 &&
            dataType != 1 &&
            dataType != 2 &&
            dataType != 3))
       {
          throw new IllegalArgumentException();
       }

       // Values in sasMissingValues, such as "." and "Dot", are flagged as missing. No value,
       // format or formula is set for them.
       String sasValueString = rawValue.toString().trim();

       // Missing-value detection is exact and case-sensitive after trimming the value.
       boolean isMissing = ExportUtil.sasMissingValues.contains(sasValueString);

       double sasValue = Double.NaN;

       boolean treatAsText = false;

       String excelFormat = null;

       if (!isMissing) {
          try {
             sasValue = Double.parseDouble(sasValueString);
          } catch (NumberFormatException nfe) {
             if (dataType != 3) {
                // It appears we're dealing with a date, date-time,
                // or time, but the value cannot be interpreted
                // as a double, perhaps because it's formatted.
                // Get the raw value as a double.
                //
                sasValue = FormatMappings.getSASDateTimeValue(rawValue, dataType);
                //
                // If a non-double value could not be retrieved,
                // indicate we want to treat the value as text.
                //
                if (Double.isNaN(sasValue)) {
                   treatAsText = true;
                }
             } else {
                treatAsText = true;
             }
          }

          // A format that Excel cannot map is handled in one of two ways: the cell becomes text,
          // or the formatted value is turned into a literal Excel format.
          if (formattedValue != null && !FormatMappings.isFormatSupported(sasFormatName, dataType)) {
              if (treatNumericCustomFormattedValuesAsText) {
                 treatAsText = true;
              } else {
                 excelFormat = getFormattedValueAsExcelFormat(formattedValue);
              }
          }

          if (treatAsText) {
             excelDirectives.treatAsText = true;
          } else {
             if (dataType != 3) {
                String shortSASFormatName = FormatMappings.getFormatPieces(sasFormatName, FormatMappings.DEFAULT_LOCALE)[0].toUpperCase(FormatMappings.DEFAULT_LOCALE);

                // Seconds since the beginning of the week need to be
                // converted from seconds to days, since in Excel, days are the unit.
                //
                if ("NLWKDATX".equals(shortSASFormatName)) {
                   // Converts seconds to days. For example, 172800 seconds become 2.0 days.
                   sasValue = sasValue / (24.0 * 3600.0);
                }

                //
                // The Julian day starts on Jan. 1, whereas SAS's starts on Jan. 0.
                // Add 1.0 days to the given number of days to achieve the same date in Excel as in SAS.
                //
                if ("JULDAY".equals(shortSASFormatName)) {
                   // A JULDAY value of 10 is stored as 11.0 and is not passed through
                   // getExcelValue.
                   excelDirectives.value = sasValue + 1.0;
                } else { // Don't let other Excel values be thrown off by a +1.0 shift for JULDAY.
                   excelDirectives.value = FormatMappings.getExcelValue(dataType, sasValue, locale);
                }
             } else {
                excelDirectives.value = sasValue;
             }

             // If we got an explicit Excel format, use it; otherwise use the proposed format.
             excelDirectives.format = (excelFormat == null ? proposedExcelFormat : excelFormat);

             excelDirectives.formula = FormatMappings.getExcelFormula(sasFormatName, excelDirectives.value);
          }
       } else {
          excelDirectives.missing = true;
       }
       return excelDirectives;
    }

    /**
     * Returns a formated value represented as Excel format.
     *
     * @param formattedValue the formatted value.
     *
     * @return The Excel format.
     */
    protected static String getFormattedValueAsExcelFormat(String formattedValue)
    {
       String formattedValueAsExcelFormat = null;
       if (formattedValue != null) {
          StringBuilder sb = new StringBuilder();
          int nChars = formattedValue.length();
          for (int i = 0; i < nChars; i++) {
             // Every character is backslash-escaped so that Excel shows it literally. For example,
             // "1,5" becomes "\1\,\5". Quotes are then replaced by entities, so '"' becomes
             // "\&quot;".
             sb.append('\\');
             sb.append(formattedValue.charAt(i));
          }
          formattedValueAsExcelFormat = sb.toString();
          char[] specialCharacters = {'"', '\''};
          String[] replacementStrings = {"&quot;", "&rsquo;"};
          formattedValueAsExcelFormat = Strings.replace(formattedValueAsExcelFormat, specialCharacters, replacementStrings);
       }
       return formattedValueAsExcelFormat;
    }

    /**
     * Returns the measure name specified by a tuple at the a given
     * tuple index.
     *
     * @param axis the OLAP axis to get the tuple from.
     * @param tupleIndex the index of the tuple in the axis.
     *
     * @return The measure name.
     */
    public static String getMeasureName(AxisInterface axis, int tupleIndex)
    {
       String measureName = null;

       if (axis != null &&
           tupleIndex >= 0)
       {
          TupleInterface tuple = null;
          TupleElementInterface[] elements = null;

          try {
             tuple = axis.getTuple(tupleIndex);
             // getElements(0, -1) is used here to request all elements of the tuple.
             elements = tuple.getElements(0, -1);
          } catch (OLAPException exc) {
             throw new UncheckedException(exc, null);
          }
          if (elements != null)
          {
             measureName = ExportUtil.getMeasureName(elements);
          }
       }
       return measureName;
    }

    /**
     * Returns a measure name for a list of tuble elements.
     *
     * @param elements A list of the tuple elements.
     *
     * @return The measure name.
     */
    protected static String getMeasureName(TupleElementInterface[] elements)
    {
       String measureName = null;
       if (elements != null)
       {
          try
          {
             // When several measure elements are present, the last one wins.
             for (TupleElementInterface element : elements)
             {
                if (element != null &&
                    element.getType() == TupleElementType.MEASURE)
                {
                   measureName = element.getName();
                }
             }
          }
          catch (OLAPException exc)
          {
             throw new UncheckedException(exc, null);
          }
       }
       return measureName;
    }


   /**
    * Retrieves the cell reference at a zero-based row and column index.
    *
    * @param rowIndex the zero-based row index.
    * @param columnIndex the zero-based column index.
    * 
    * @return The cell reference at the row and column indexes.
    */
   public static String getCellReference(int rowIndex, int columnIndex)
   {
      // Converts zero-based indexes to A1 notation. For example, row 0 and column 27 give "AB1".
      StringBuilder sb = new StringBuilder(32);
      sb.append(CellReference.convertNumToColString(columnIndex));
      sb.append(rowIndex + 1);
      return sb.toString();
   }

      /**
       * Retrieves a map containing {@link DataItemExportInfo} objects for the
       * columns of a given table model.
       *
       * @param model a valid table model.
       * @param columns the list of columns.
       * @return The DataItemExportInfo objects.
       */
      public static Map<Integer, DataItemExportInfo> getColumnsInfo(TableModel model,
                                                                    int[] columns,
                                                                    Locale locale) {
         // Builds one DataItemExportInfo per requested column index. The model must implement
         // DataItemNameProviderForExport, because the cast on the next line runs before any null
         // or type check.
         Map<Integer, DataItemExportInfo> columnsInfo = new HashMap<>();
         int maxRowAxisIndex = -1;
         int maxColumnAxisIndex = -1;

         // Get the row and column hierarchy identifier lists if present
         List<String> rowHierarchyIdentifierList = ((DataItemNameProviderForExport)model).getRowHierarchyIdentifierList();
         if (rowHierarchyIdentifierList == null) {
            // avoid nulls
            rowHierarchyIdentifierList = new ArrayList<>(0);
         }
         List<String> columnHierarchyIdentifierList = ((DataItemNameProviderForExport)model).getColumnHierarchyIdentifierList();
         if (columnHierarchyIdentifierList == null) {
            // avoid nulls
            columnHierarchyIdentifierList = new ArrayList<>(0);
         }

         // When columns is null, every model column is used. If the model is also null, an empty
         // array is used instead.
         if (columns == null) {
            columns = ExportUtil.getColumnIndexes(model);
            if (columns == null) {
               columns = new int[0];
            }
         }

         if (model != null && columns != null) {
            for (int columnIndex : columns) {
               DataItemExportInfo columnInfo = null;
               // Only FormattedInterface models produce entries. For other models no entry is
               // added, and the final loop then gets null for that index.
               if (model instanceof com.ralnoro.table.FormattedInterface) {
                  // Build a column info object for that column.
                  //
                  columnInfo = new DataItemExportInfo();
                  columnInfo.format = ExportUtil.addTrailingDot(((com.ralnoro.table.FormattedInterface) model).getFormat(columnIndex));
                  columnInfo.dataType = FormatMappings.getDataType(locale, ((com.ralnoro.table.FormattedInterface) model).getUnformattedColumnClass(columnIndex), columnInfo.format);
               }
               if (columnInfo != null) {
                  columnInfo.excelFormat = FormatMappings.getExcelFormat(columnInfo.format, columnInfo.dataType, locale);
                  columnInfo.isFormatSupported = FormatMappings.isFormatSupported(columnInfo.format, columnInfo.dataType);
                  if (model instanceof DataItemNameProviderForExport) // getLevelName
                  {
                     columnInfo.levelName = ((DataItemNameProviderForExport)model).getLevelName(columnIndex);
                     // The returned data item name is used to group columns.
                     //
                     columnInfo.dataItemName = ((DataItemNameProviderForExport)model).getDataItemName(columnIndex);
                     columnInfo.isGrandTotalsVisible = ((DataItemNameProviderForExport)model).isGrandTotalsVisible();
                     columnInfo.locale = getLocaleCurrencyVariant(locale, ((DataItemNameProviderForExport)model).getLocaleToFormatCurrencyWith(columnIndex));
                     columnInfo.aggregation = ((DataItemNameProviderForExport)model).getAggregation(columnIndex);
                     // An empty aggregation is stored as null
                     if (columnInfo.aggregation != null &&
                         columnInfo.aggregation.length() == 0)
                     {
                        columnInfo.aggregation = null;
                     }
         
                     // Determine if the columnInfo.dataItemName is in the rowHierarchyIdentifierList
                     // or in the columnHierarchyIdentifierList. If it is, also determine the index
                     // of the values and the max index of the set of values.
                     String dip = columnInfo.dataItemName;
                     int ix = columnInfo.dataItemName.indexOf('.');
                     if (ix > 0) {
                        dip = columnInfo.dataItemName.substring(0, ix);
                     }
                     columnInfo.rowHierarchyIdentifierIndex =
                        rowHierarchyIdentifierList.indexOf(dip);
                     // Columns are expected in hierarchy order. The first time an index exceeds
                     // the running maximum, it becomes the new maximum. A repeated or lower index
                     // is treated as the next totals position and is given maximum + 1. For
                     // example, indexes 0, 1, 1 become 0, 1, 2.
                     if (columnInfo.rowHierarchyIdentifierIndex > -1) {
                        if (columnInfo.rowHierarchyIdentifierIndex > maxRowAxisIndex) {
                           maxRowAxisIndex = columnInfo.rowHierarchyIdentifierIndex;
                        } else {
                           // render the next 'column' of totals for the 'row' axis
                           // where there are multiple levels on the row axis but
                           // the measures are on the column axis
                           maxRowAxisIndex++;
                           columnInfo.rowHierarchyIdentifierIndex = maxRowAxisIndex;
                        }
                     }
         
                     columnInfo.columnHierarchyIdentifierIndex =
                        columnHierarchyIdentifierList.indexOf(dip);
                     if (columnInfo.columnHierarchyIdentifierIndex > -1) {
                        if (columnInfo.columnHierarchyIdentifierIndex > maxColumnAxisIndex) {
                           maxColumnAxisIndex = columnInfo.columnHierarchyIdentifierIndex;
                        } else {
                           // render the next 'row' of totals for the 'column' axis
                           // where there are multiple levels on the column axis but
                           // the measures are on the row axis
                           maxColumnAxisIndex++;
                           columnInfo.columnHierarchyIdentifierIndex = maxColumnAxisIndex;
                        }
                     }
         
                     // A column counts as rolled up when it was placed on either the row hierarchy
                     // or the column hierarchy.
                     columnInfo.isRolledUpColumn =
                        (columnInfo.rowHierarchyIdentifierIndex >= 0 ||
                         columnInfo.columnHierarchyIdentifierIndex >= 0);
                  }

                  columnsInfo.put(new Integer(columnIndex), columnInfo);
               }
            }
         }

         // The stored maximum is used as a count of positions. It is the larger of the list size
         // and the highest assigned index + 1. For example, 3 identifiers with a highest index of
         // 3 give 4.
         if (rowHierarchyIdentifierList != null &&
             rowHierarchyIdentifierList.size() > 0) {
            maxRowAxisIndex = (rowHierarchyIdentifierList.size() >
                               maxRowAxisIndex + 1 ?
                               rowHierarchyIdentifierList.size() : maxRowAxisIndex + 1);
         }
         if (columnHierarchyIdentifierList != null &&
             columnHierarchyIdentifierList.size() > 0) {
            maxColumnAxisIndex = (columnHierarchyIdentifierList.size() >
                                  maxColumnAxisIndex + 1 ?
                                  columnHierarchyIdentifierList.size() : maxColumnAxisIndex + 1);
         }

         // Every column receives the same maxima. This has to run after the first loop, because
         // the maxima are only final once all columns have been seen.
         for (int columnIndex : columns) {
            DataItemExportInfo columnInfo = columnsInfo.get(new Integer(columnIndex));
            if (columnInfo != null) {
               columnInfo.maxRowHierarchyIdentifierIndex = maxRowAxisIndex;
               columnInfo.maxColumnHierarchyIdentifierIndex = maxColumnAxisIndex;
            }
         }

         return columnsInfo;
      }

   /**
    * Returns the columns in the model that are rolled up and therefore
    * require sorting.
    * @param model a valid table model.
    * @return The array of the columns to sort.
    */
   public static int[] getSortColumns(TableModel model) {
      int[] retArray = new int[0];
      if (model != null && model instanceof DataItemNameProviderForExport) {
         ArrayList<Integer> sortColumns = new ArrayList<Integer>();
         int columnCount = model.getColumnCount();
         for (int ix = 0; ix < columnCount; ix++) {
            if (((DataItemNameProviderForExport)model).isRolledUpColumn(ix)) {
               sortColumns.add(new Integer(ix));
            }
         }
         retArray = new int[sortColumns.size()];
         int cx = 0;
         for (Integer nx : sortColumns) {
            retArray[cx] = nx.intValue();
            cx++;
         }
      }
      return retArray;
   }

   protected static String addTrailingDot(String formatName)
   {
      // Format names get a trailing dot only when they contain none. For example, "DOLLAR12"
      // becomes "DOLLAR12.".
      if (formatName != null && !formatName.contains(".")) {
         formatName += ".";
      }
      return formatName;
   }

   public static int validateStyleIndex(Workbook  wb,
                                        int styleIndex) {
      // Returns INVALID_STYLE_INDEX (-1) and logs a warning when the workbook is null, the index
      // is negative, or no style has that index.
      int validatedStyleIndex = ExportUtil.INVALID_STYLE_INDEX;
      if (wb != null && styleIndex >= 0) {
         if (ExportUtil.isStyleInWorkbook(wb, styleIndex)) {
            validatedStyleIndex = styleIndex;
         } else {
            String message = "Returning INVALID_STYLE_INDEX because the received " +
                             "styleIndex does not refer to an existing cell style in the workbook.";
            ExportUtil._log.log(LogLevel.WARN, message);
         }
      } else {
         String message = "Returning INVALID_STYLE_INDEX because either the received " +
                          "workbook is null or the received styleIndex is negative.";
         ExportUtil._log.log(LogLevel.WARN, message);
      }
      return validatedStyleIndex;
   }

   protected static boolean isStyleInWorkbook(Workbook  wb,
                                              int styleIndex) {
      boolean found = false;
      if (wb != null && styleIndex >= 0) {
         int cellStylesCount = wb.getNumCellStyles();
         CellStyle style;
         // Compares each style's own index rather than relying on its position in the workbook.
         for (short i = 0; i < cellStylesCount; i++) {
            style = wb.getCellStyleAt(i);
            if (style.getIndex() == styleIndex) {
               found = true;
               break;
            }
         }
      } 
      return found;
   }

   public static boolean isMissingValue(String sasValueString) {
      return sasMissingValues.contains(sasValueString);
   }

   /**
    * Find the entry in the zip source file and substitute the content of tmpfile.
    * 
    * @param zipfile input source file
    * @param tmpfile substitute the content of the zip entry with the content of this file
    * @param entry entry name to be replaced
    * @param out zip file output
    * @throws IOException
    */
   public static void substitute(File zipfile, File tmpfile, String entry, OutputStream out) throws IOException {
      // Rebuilds the zip into out. Every entry except the named one is copied unchanged. The named
      // entry is then written last, with its "<sheetData/>" replaced by the contents of tmpfile.
      ZipFile zip = null;
      ZipOutputStream zos = null;
      ZipEntry ze = null;
      InputStream is = null;
      InputStream poiSheet = null;

      try {
         zip = new ZipFile(zipfile);
         zos = new ZipOutputStream(out);

         Enumeration<ZipEntry> en = (Enumeration<ZipEntry>) zip.entries();

         while (en.hasMoreElements()) {
            ze = en.nextElement();
            // The target entry is skipped here so that it appears exactly once, at the end of the
            // new archive.
            if (!ze.getName().equals(entry)) {
               zos.putNextEntry(new ZipEntry(ze.getName()));

               is = zip.getInputStream(ze);
               copyStream(is, zos);
               is.close();
            }

         }

         zos.putNextEntry(new ZipEntry(entry));
         is = new FileInputStream(tmpfile);
         // The original entry is read again as the template around the injected data. If entry
         // does not exist in the zip, getEntry returns null.
         poiSheet = zip.getInputStream(zip.getEntry(entry));
         copyStreamAndInjectWorksheet(poiSheet, zos, is);
      } finally {
         if (poiSheet != null ) {
            poiSheet.close();
         }
         if (is != null) {
            is.close();
         }
         if (zos != null) {
            zos.close();
         }
         if (zip != null) {
            zip.close();
         }
      }
   }

   /**
    * Find supplied entries in the zip source file and substitute the content of corresponding files.
    * 
    @param zipfile source file
    @param sheetList the entries to be replaced, with the files holding their content
    @param out zip file output
    @throws IOException
    */
   public static void substitute(File zipfile, LinkedHashMap<String,StreamingMultiDataExcelWriter.SheetEntry> sheetList, OutputStream out) throws IOException {
      // A null argument is logged and nothing is written, so out receives no data at all.
      if (zipfile == null || sheetList == null || out == null) {
         String message = "One of the received parameters is null.";
         _log.log(LogLevel.ERROR, message);
         return;
      }

      try (ZipFile zip = new ZipFile(zipfile)) {
      ZipOutputStream zos = new ZipOutputStream(out);

      Enumeration<ZipEntry> en = (Enumeration<ZipEntry>)zip.entries();

      while (en.hasMoreElements()) {
         ZipEntry ze = en.nextElement();

         // sheetList is keyed by the full zip entry name, for example "xl/worksheets/sheet1.xml".
         // Entries with no match are copied byte for byte.
         StreamingMultiDataExcelWriter.SheetEntry se = sheetList.get(ze.getName());

         // Entry order follows the source zip rather than sheetList. Only the name is carried over
         // from the source entry, not other entry attributes.
         zos.putNextEntry(new ZipEntry(ze.getName()));

         if (se == null) {
            InputStream is = zip.getInputStream(ze);
            copyStream(is, zos);
            is.close();
         } else {
            try (InputStream is = new FileInputStream(se.file);
                 InputStream poiSheet = zip.getInputStream(ze)) {
               copyStreamAndInjectWorksheet(poiSheet, zos, is);
            }
         }
      }

      // Closing zos writes the central directory and closes out. The source ZipFile is closed
      // when the enclosing block ends.
      zos.close();
      }
   }
   
   public static void copyStream(InputStream in, OutputStream out) throws IOException {
      byte[] chunk = new byte[1024];
      int count;
      // read returns -1 at end of stream. A count of 0 writes nothing and the loop continues.
      while ((count = in.read(chunk)) >=0 ) {
        out.write(chunk,0,count);
      }
   }

   /**
    * Streams the XML of one worksheet entry and swaps its empty "<sheetData/>" element for the
    * bytes of worksheetData. The element itself is never written, so worksheetData must carry the
    * complete sheet data markup. Both the source and the output are treated as UTF-8.
    */
   private static void copyStreamAndInjectWorksheet(InputStream in, OutputStream out, InputStream worksheetData) throws IOException {
      InputStreamReader inReader = new InputStreamReader(in,UTF_8);
      Writer outWriter = new BufferedWriter(new OutputStreamWriter(out, UTF_8));
      // pos counts how many leading characters of SHEET_DATA have matched so far. Held-back
      // characters are written out only once a mismatch shows they are not part of the tag.
      int pos = 0;
      String s = SHEET_DATA; // searching for the <sheetData/> occurrence
      int n = s.length();
      int c;
      while ((c=inReader.read()) != -1) {
          if (c == s.charAt(pos)) {
              if (++pos == n) {
                  break;
              }
          } else {
              // On a mismatch, the matched prefix that was held back is written first, so ordinary
              // text that merely starts like the tag is kept unchanged.
              if (pos > 0) {
                  outWriter.write(s, 0, pos);
              }
              // A mismatching character may itself begin a new match. In that case it is held back
              // as the first matched character instead of being written.
              if (c == s.charAt(0)) {
                  pos = 1;
              } else {
                  outWriter.write(c);
                  pos = 0;
              }
          }
      }
      // output Excel data after <sheetData>
      outWriter.flush();
      // worksheetData is copied as raw bytes and is not re-encoded, so it is expected to be UTF-8
      // already.
      copyStream(worksheetData,out);
      // output remaining XML source
      while ((c=inReader.read()) != -1) {
          outWriter.write(c);
      }
      outWriter.flush();
   }

   public static Writer createOutputStreamWriter(ServletResponse response)
   {
      Writer writer = null;
      try {
         if (response != null) {
            ServletOutputStream out = response.getOutputStream();
            writer = new BufferedWriter(new OutputStreamWriter(out,
                                                               getCharset(response.getCharacterEncoding())));
         }
      } catch (IOException exc) {
         throw new UncheckedException(exc, null);
      }
      return writer;
   }

    public static Charset getCharset(String charsetCanonicalName) {
        // Order of preference: the requested charset if supported, then UTF-8, then the platform
        // default. Any exception also falls back to the platform default.
        Charset charset = Charset.defaultCharset();

        try {
            if (charsetCanonicalName != null && Charset.isSupported(charsetCanonicalName)) {
                charset = Charset.forName(charsetCanonicalName);
            } else {
                if (Charset.isSupported(ExportUtil.UTF_8)) {
                   charset = Charset.forName(ExportUtil.UTF_8);
                }
            }
        } catch (Exception ex) {
            charset = Charset.defaultCharset();
        } finally {
            if (charset == null) {
                charset = Charset.defaultCharset();
            }        
        }

        return charset;
    }
      

   public static int[] convertStringArrayToIntArray(String[] stringValues)
   {
      int[] intValues = null;
      if (stringValues != null)
      {
         int nValues = stringValues.length;
         intValues = new int[nValues];
         for (int i = 0; i < nValues; i++)
         {
            //
            // Assume it's really an int...
            //
            intValues[i] = Integer.parseInt(stringValues[i]);
         }
      } else {
         String message = "The received stringValues parameter is null.";
         ExportUtil._log.log(LogLevel.ERROR, message);
      }
      return intValues;
   }

   /**
    * Returns the first index whose char falls inside any inclusive range, or -1 if none
    * does. A null value or an empty range list also gives -1. The index is a char index, so a
    * surrogate pair is reported at its high half.
    */
   public static int indexOfInvalidXMLChar(String value, char[][] invalidCharRanges) {
      int icr_length = invalidCharRanges.length;
      int retIndex = -1;
      if (value != null && icr_length > 0) {
         int strlen = value.length();
         int ix = 0, icr_ix = 0;
         for (ix = 0; ix < strlen; ix++) {
            for (icr_ix = 0; icr_ix < icr_length; icr_ix++) {
               if (value.charAt(ix) >= invalidCharRanges[icr_ix][0] &&
                   value.charAt(ix) <= invalidCharRanges[icr_ix][1]) {
                  retIndex = ix;
                  break;
               }
            }
            if (retIndex > -1) break;
         }
      }
      return retIndex;
   }


     public static String getRollUpFormat(TableModel model,
                                          DataItemExportInfo columnInfo,
                                          int currRowIx, int currColIx,
                                          String[] totalStrings,
                                          boolean isTotalsAfter)
     {
     	// Returns a custom Excel number format that labels total, subtotal and missing cells of a
     	// rolled-up column. It returns null when the cell needs no label. totalStrings must hold
     	// the three entries produced by getTotalStrings.
     	if (!columnInfo.isRolledUpColumn)
     		return null;

        String rollUpFormat = null;
        Object curValue = model.getValueAt(currRowIx, currColIx);

        // A right-hand neighbor exists only when the next hierarchy position is still below the
        // maximum computed in getColumnsInfo. For example, with index 1 and a maximum of 3, 2 < 3
        // is true.
        boolean hasRightCellNeighbor =
           columnInfo.rowHierarchyIdentifierIndex > -1 &&
           columnInfo.rowHierarchyIdentifierIndex + 1 < columnInfo.maxRowHierarchyIdentifierIndex ||
           columnInfo.columnHierarchyIdentifierIndex > -1 &&
           columnInfo.columnHierarchyIdentifierIndex + 1 < columnInfo.maxColumnHierarchyIdentifierIndex;

        // An empty-string value marks a rolled-up cell. Only the first hierarchy level shows the
        // "Totals" label; deeper levels keep a null format.
        if (ExportUtil.ROLLED_UP_SYMBOL.equals(curValue)) {
           // The value in this cell of this rolled up column is
           // a rolled up symbol, format this cell so as to display the string
           // 'Totals' to signify this column is not to be sorted.
           if (columnInfo.rowHierarchyIdentifierIndex == 0 || columnInfo.columnHierarchyIdentifierIndex == 0) {
              rollUpFormat = "\"" + totalStrings[0] + "\" @";
           }
        } else {
           // A subtotal is recognised when the cell to the right is rolled up and the value
           // repeats in the adjacent row. That row is above the cell when totals come after the
           // detail rows, and below it otherwise.
           if (hasRightCellNeighbor &&
               ExportUtil.ROLLED_UP_SYMBOL.equals(model.getValueAt(currRowIx, currColIx +1))) {
              try {
                 if (curValue.toString().equals(model.getValueAt((isTotalsAfter ? currRowIx - 1 : currRowIx + 1), currColIx).toString())) {

                    // A missing value within a hierarchy is normalized to a space character.
                    // Append the missing symbol string in addition to the 'Subtotal:' for that
                    // aggregated cell.
                    if (ExportUtil.STRING_MISSING_SYMBOL.equals(curValue)) {
                       rollUpFormat = "\"" + totalStrings[1] + " " + totalStrings[2] + "\"@";
                         } else {
                            // The subtotal label is prefixed to the column's own Excel format so
                            // that numbers keep their formatting. "@" is used when the column has
                            // no format.
                            rollUpFormat = "\"" + totalStrings[1] + "\" " + (columnInfo.excelFormat != null ?
                                 columnInfo.excelFormat :
                                 "@");
                    }
                 }
              } catch (Exception e) {
                 // Exception means we hit last row
              }
           }
           // A single space stands for a missing value inside a hierarchy. It becomes "Subtotal:
           // (missing)" when the adjacent row is also missing, and plain "(missing)" otherwise.
           if (rollUpFormat == null && ExportUtil.STRING_MISSING_SYMBOL.equals(curValue)) {
              try {
                 if (hasRightCellNeighbor &&
                     ExportUtil.STRING_MISSING_SYMBOL.equals(model.getValueAt(
                          (isTotalsAfter ? currRowIx - 1 : currRowIx + 1), currColIx).toString())) {
                    rollUpFormat = "\"" + totalStrings[1] + " " + totalStrings[2] + "\"@";
                 }
              } catch (Exception e) {
                 // Exception means we hit last row
              }
              if (rollUpFormat == null) {
                 // replace the missing symbol " " with localized version of '(missing)'
                 rollUpFormat = "\"" + totalStrings[2] + "\"@";
              }
           }
        }
        return rollUpFormat;
     }

     public static String[] getTotalStrings(Locale locale) {
     	// Each label falls back to its English text when the resource is null or empty.
     	String[] retTotals = { "Totals", "Subtotals", "(missing)" };
     	retTotals[0] = RB.getStringResource("total.txt", locale);
     	if (retTotals[0] == null || retTotals[0].isEmpty()) {
     		retTotals[0] = "Totals";
        }
     	retTotals[1] = RB.getStringResource("subTotal.txt", locale);
     	if (retTotals[1] == null || retTotals[1].isEmpty()) {
     		retTotals[1] = "Subtotal:";
        }
     	retTotals[2] = RB.getStringResource("missingValue.txt", locale);
     	if (retTotals[2] == null || retTotals[2].isEmpty()) {
     		retTotals[2] = "(missing)";
        }
     	return retTotals;
     }

   /**
    * Returns the requested currency-overriden locale or the
    * original locale if no currency is provided. If the base
    * local is null, this returns the currency locale.
    * 
    * @param baseLocale the base locale for this Export 
    * @param cuLocaleOverride the locale whose currency variant 
    * is to be used in formatting locale
    *
    * @return The requested currency-overriden locale.
    */
   public static Locale getLocaleCurrencyVariant(Locale baseLocale,
                                                 Locale cuLocaleOverride) {
     // Builds a locale that keeps the base language and country but carries the currency locale in
     // a private-use variant. For example, base en_US with currency fr_FR gives variant
     // "x-cu-fr-FR".
     if (cuLocaleOverride == null) return baseLocale;
     if (baseLocale == null) return cuLocaleOverride;

     String baseLang = baseLocale.getLanguage();
     String baseCountry = baseLocale.getCountry();
     String cuLang = cuLocaleOverride.getLanguage();
     String cuCountry = cuLocaleOverride.getCountry();


     if (cuLang == null) {
       cuLang = baseLang; // Just in case...
     }
     if (cuCountry == null) {
       cuCountry = baseCountry; // Just in case...
     }

     // Assume defaults for null locale fields
     if (cuLang == null) {
       cuLang = "en";
     }
     if (cuCountry == null) {
       cuCountry = "US";
     }

     // Take the 'ca-' subfields of the base locale variant
     // and add them to the 'x-cu-' variant as additional
     // subfields.
     //
     String caVariant = baseLocale.getVariant();
     String caVariantToAdd = "";
     try {
        // An existing "ca" subfield and the two values after it are copied into the new variant.
        // For example, "ca-japanese-x" adds "-ca-japanese-x". If fewer than two values follow
        // "ca", the exception is swallowed and nothing is added.
        String[] ext_arr = caVariant.split("-");
        for (int ix = 0; ix < ext_arr.length; ix++ ) {
           if ("ca".equals(ext_arr[ix])) {
              caVariantToAdd = "-ca-" + ext_arr[ix + 1] + "-" + ext_arr[ix +2];
              break;
           }
        }

     } catch (Exception e) {
       // Oops, something went wrong...
     }

     String variant = "x-cu-" + cuLang + "-" + cuCountry + caVariantToAdd;
     Locale variantLocale = new Locale(baseLang,
                                       baseCountry,
                                       variant);
     return variantLocale;
   }

   public static Locale getLocaleVariant(Locale locale,
                                         String variant) {
     // Looks for the variant tag among the '-'-separated parts of the locale variant. The next two
     // parts become the language and country of a new locale. For example, tag "cu" with variant
     // "x-cu-fr-FR" gives fr_FR.
     if (variant == null || "".equals(variant) || locale == null) {
       return locale;
     }
     String ext = locale.getVariant();
     Locale variant_locale = locale;
     if (ext != null && ext.length() > 0) {
       try {
          String[] ext_arr = ext.split("-");
          int ix = 0;
          while (!(ix >= ext_arr.length || variant.equals(ext_arr[ix]))) {
            ix++;
          }
          // If the tag is absent or lacks two following parts, the index goes out of range and the
          // original locale is returned unchanged.
          variant_locale = new Locale(ext_arr[ix +1 ], ext_arr[ix +2]);
       } catch (Exception e) {
       }
     }
     return variant_locale;
   }

   /**
    * Returns the formatted locale aggregation or null if none found. This
    * routine checks that if the excel format is not provided, that
    * '@' is used. In addition, a negative portion of the format string
    * is added if not specified.
    * 
    * @param locale the locale for this Export 
    * @param columnInfo the column information for this column.
    *
    * @return The aggregation format to be added to the column header.
    */
   public static String getAggregationFormat(Locale locale,
                                             DataItemExportInfo columnInfo)
   {
      String aggregationFormat = null;
      String lclz_aggr = getLocalizedAggregationText(locale,
                                                     columnInfo.aggregation);
      if (lclz_aggr != null && lclz_aggr.length() != 0)
      {
         // For example, "Sum" with format "#,##0" gives "\"Sum\" #,##0;\"Sum\" -#,##0". A format
         // that already contains ';' is left without an added negative section.
         aggregationFormat =  "\"" + lclz_aggr + "\" " +
                      (columnInfo.excelFormat != null ?
                       columnInfo.excelFormat :
                       "@");
         if (aggregationFormat.indexOf(";") < 0) {
            // Add the negative portion of the format
            aggregationFormat = aggregationFormat +
                ";" + "\"" + lclz_aggr + "\" -" + 
                      (columnInfo.excelFormat != null ?
                       columnInfo.excelFormat :
                       "@");
         }
      }
      return aggregationFormat;
   }


   /**
    * Returns the localized form of the received aggregation string.
    *
    * @param locale the locale to use to localize the aggregation.
    * @param aggregation the aggregation string to localize.
    *
    * @return The localized aggregation text.
    */
   public static String getLocalizedAggregationText(Locale locale,
                                                    String aggregation) {

      // Null or empty aggregations give "". Unknown keys are returned unchanged. Keys mapped to ""
      // (such as "none" and "default") give "". A missing resource falls back to the raw key.
      if (aggregation == null || aggregation.length() == 0) {
         return "";
      }
      String lclz_aggregation = 
             aggregationTextMap.get(aggregation);
      if (lclz_aggregation == null) {
         return aggregation;
      }
      if (lclz_aggregation.length() == 0) {
         return lclz_aggregation;
      }
      try {
         lclz_aggregation = RB.getStringResource(lclz_aggregation, locale);
      } catch (MissingResourceException ex) {
         lclz_aggregation = aggregation;
      }

      return lclz_aggregation;
   }



}
