package com.ralnoro.bicommon.export.office.exporters;

import com.ralnoro.bicommon.export.office.writers.ExcelWriter;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;

/**
 * Base class for exporters. It provides the sheet header and footer writers and the shared write
 * parameters.
 */
public abstract class ExcelExporter
{
   /**
    * Writes the headers (if any) to the writer.
    * 
    * @param row
    *           The row in the {@link ExcelWriter} where the data must start.
    * @param headers
    *           The header lines, may be <code>null</code>.
    * @param writer
    *           The {@link ExcelWriter} instance.
    */
   protected static void writeSheetHeaders(int row, String[] headers, ExcelWriter writer)
   {
      // Each header takes its own row in column 0, starting at the given row. The row variable is
      // local, so callers must advance past the headers themselves.
      if (headers != null)
      {
         for (String header : headers)
         {
            writer.write(header, row++, 0);
         }
      }
   }

   /**
    * Writes the footers (if any) to the writer.
    * 
    * @param row
    *           The row in the {@link ExcelWriter} where the data must start.
    * @param footers
    *           The footer lines, may be <code>null</code>.
    * @param writer
    *           The {@link ExcelWriter} instance.
    */
   protected static void writeSheetFooters(int row, String[] footers, ExcelWriter writer)
   {
      if (footers != null)
      {
         // An empty, non-null footer array still uses up this blank row, but it writes no text.
         row++; // Allocates a blank line before the footer.

         for (String footer : footers)
         {
            writer.write(footer, row++, 0);
         }
      }
   }

   /**
    * The parameters that will be used for all the types of exports. Having a
    * hierarchy allows us to add additional attributes to a particular
    * exporter if we need.
    * 
    * 
    */
   protected static class WriteParameters
   {
      protected Object        model;
      protected OutputStream  outputStream;
      protected ExcelWriter   writer;
      protected int           startRow;
      protected int           rowCount;
      protected boolean          isRawData;
      protected Locale        locale;
      protected String[]      headers;
      protected String[]      footers;
      protected boolean       isAutosizeColumnToFitHeader;
      protected String totalsPlacement;

      /**
       * A placement is not accepted here, so it always defaults to "data".
       */
      public WriteParameters(Object model, OutputStream outputStream, ExcelWriter writer, int startRow, int rowCount, boolean isRawData, Locale locale,
            String[] headers, String[] footers, boolean isAutosizeColumnToFitHeader)
      {
         // here are the attributes that are absolutely necessary to the parent
         // class.
         setModel(model);
         setOutputStream(outputStream);
         setWriter(writer);
         setStartRow(startRow);
         setRowCount(rowCount);

         // here are the attributes that often have defaults when calling from
         // the command
         setRawData(isRawData);
         setLocale(locale);
         setHeaders(headers);
         setFooters(footers);
         setAutosizeColumnToFitHeader(isAutosizeColumnToFitHeader);
         // Assigns the field directly, unlike the null check in the other constructor.
         totalsPlacement = "data";
      }
      
      public WriteParameters(Object model, OutputStream outputStream, ExcelWriter writer, int startRow, int rowCount, boolean isRawData, Locale locale,
            String[] headers, String[] footers, boolean isAutosizeColumnToFitHeader, String totalsPlacement)
      {
         // here are the attributes that are absolutely necessary to the parent
         // class.
         setModel(model);
         setOutputStream(outputStream);
         setWriter(writer);
         setStartRow(startRow);
         setRowCount(rowCount);

         // here are the attributes that often have defaults when calling from
         // the command
         setRawData(isRawData);
         setLocale(locale);
         setHeaders(headers);
         setFooters(footers);
         setAutosizeColumnToFitHeader(isAutosizeColumnToFitHeader);
         // A null placement becomes "data". The setter below does no such check and will store
         // null as given.
         if ( totalsPlacement == null )
         {
            this.totalsPlacement = "data";
         }
         else
         {
            this.totalsPlacement = totalsPlacement;
         }
      }

      /**
       * The data model to be exported.
       * 
       * @param model
       *           The {@link Object} model. The model cannot be
       *           <code>null</code>.
       */
      public void setModel(Object model)
      {
         if (model != null)
         {
            this.model = model;
         }
         else
         {
            throw new IllegalArgumentException("The model cannot be null.");
         }
      }

      /**
       * Retrieves the data model being exported.
       * 
       * @return The {@link Object} model.
       */
      public Object getModel()
      {
         return model;
      }

      /**
       * The stream to where the content will be written.
       * 
       * @param outputStream
       *           The {@link OutputStream} that you are going to write to.
       */
      public void setOutputStream(OutputStream outputStream)
      {
         if (outputStream != null)
         {
            this.outputStream = outputStream;
         }
         else
         {
            throw new IllegalArgumentException("The outputStream cannot be null.");
         }
      }

      /**
       * Retrieves the stream to which the data is being written.
       * 
       * @return The {@link OutputStream} that you are going to write to.
       */
      public OutputStream getOutputStream()
      {
         return outputStream;
      }

      /**
       * Sets the footers of the sheet. Footers are written by
       * {@link ExcelExporter#writeSheetFooters(int, String[], ExcelWriter)}
       * 
       * @param footers
       *           The footers array ({@link String}). Set to
       *           <code>null</code> to avoid creating any footer.
       */
      public void setFooters(String[] footers)
      {
         this.footers = (footers != null ? Arrays.copyOf(footers, footers.length) : null);
      }

      /**
       * The footers array.
       * 
       * @return The footers array.
       */
      public String[] getFooters()
      {
         // Returns a copy, so callers cannot change the stored footers.
         return (footers != null ? Arrays.copyOf(footers, footers.length) : null);
      }

      /**
       * Sets the headers of the sheet. Headers are written by
       * {@link ExcelExporter#writeSheetHeaders(int, String[], ExcelWriter)}
       * 
       * @param headers
       *           The headers array ({@link String}). Set to <code>null</code>
       *           to avoid creating any headers.
       */
      public void setHeaders(String[] headers)
      {
         this.headers = (headers != null ? Arrays.copyOf(headers, headers.length) : null);
      }

      /**
       * The headers array.
       * 
       * @return The headers array ({@link String}).
       */
      public String[] getHeaders()
      {
         return (headers != null ? Arrays.copyOf(headers, headers.length) : null);
      }

      /**
       * Indicates if the data should be written without formatting.
       * 
       * @param isRawData
       *           <code>true</code> to write the raw data,
       *           <code>false</code> to write the formatted data.
       */
      public void setRawData(boolean isRawData)
      {
         this.isRawData = isRawData;
      }

      /**
       * Indicates if the data should be written without formatting.
       * 
       * @return <code>true</code> if the raw data is written,
       *         <code>false</code> if the formatted data is written.
       */
      public boolean isRawData()
      {
         return isRawData;
      }

      /**
       * Changes the locale used by the stream exporter.
       * 
       * @param locale
       *           The locale ({@link Locale}) text. Specify <code>null</code>
       *           to set the locale to US English.
       */
      public void setLocale(Locale locale)
      {
         // A null locale is replaced with Locale.US, so getLocale never returns null.
         this.locale = (locale != null ? locale : Locale.US);
      }

      /**
       * Retrieves the locale used by the stream exporter.
       * 
       * @return The locale ({@link Locale}) text. If no locale is specified, US
       *         English will be selected.
       */
      public Locale getLocale()
      {
         return locale;
      }

      /**
       * The export of the {@link TableModel} or table data has to be limited to
       * a number of rows. The number of rows is applied (if possible) from the
       * starting row.
       * 
       * @param rowCount
       *           The maximum number of rows that must be exported. Set to
       *           <code>-1</code> to have no row limit.
       */
      public void setRowCount(int rowCount)
      {
         // Values below -1 are not rejected.
         this.rowCount = rowCount;
      }

      /**
       * The number of rows to be exported from the starting row. A
       * <code>-1</code> value implies that no limit should be set.
       * 
       * @return The maximum number of rows that must be exported. <code>-1</code>
       *         implies that no row limit should be set.
       */
      public int getRowCount()
      {
         return rowCount;
      }

      /**
       * The export of the {@link TableModel} or table data has to start from a
       * specified row.
       * 
       * @param startRow
       *           The starting row (original model 0-based) that must be
       *           exported. Set to <code>0</code> to start the export from
       *           the first row.
       */
      public void setStartRow(int startRow)
      {
         // Negative start rows are rejected. The command always passes a value of 0 or more.
         if (startRow >= 0)
         {
            this.startRow = startRow;
         }
         else
         {
            throw new IllegalArgumentException("The startRow cannot be negative.");
         }
      }

      /**
       * The export of the {@link TableModel} or table data has to start from a
       * specified row.
       * 
       * @return The starting row (original model 0-based) that must be
       *         exported. A returned value of <code>0</code> means to start
       *         the export from the first row.
       */
      public int getStartRow()
      {
         return startRow;
      }

      /**
       * The {@link ExcelWriter} instance to use to write to the stream.
       * 
       * @param writer
       *           The {@link ExcelWriter} instance. The instance cannot be
       *           <code>null</code>.
       */
      public void setWriter(ExcelWriter writer)
      {
         if (writer != null)
         {
            this.writer = writer;
         }
         else
         {
            throw new IllegalArgumentException("The writer cannot be null.");
         }
      }

      /**
       * The {@link ExcelWriter} instance to use to write to the stream.
       * 
       * @return The {@link ExcelWriter} instance. The instance is never
       *         <code>null</code>.
       */
      public ExcelWriter getWriter()
      {
         return writer;
      }

      /**
       * Sets or clears a flag indicating whether each column's width should be
       * autosized on the columns headers instead of the contents.
       * 
       * @param isAutosizeColumnToFitHeader
       *           If set to <code>true</code>, the column will be autosized
       *           on its header. If set to <code>false</code>, the column will
       *           be autosized based on its contents.
       */
      public void setAutosizeColumnToFitHeader(boolean isAutosizeColumnToFitHeader)
      {
         this.isAutosizeColumnToFitHeader = isAutosizeColumnToFitHeader;
      }

      /**
       * Returns <code>true</code> if the column should be autosized based on
       * their headers. <code>false</code> otherwise.
       * 
       * @return <code>true</code> if the column should be autosized based on
       *         their headers. <code>false</code> otherwise.
       * @see WriteParameters#setAutosizeColumnToFitHeader(boolean)
       */
      public boolean isAutosizeColumnToFitHeader()
      {
         return isAutosizeColumnToFitHeader;
      }
      
      public String getTotalsPlacement()
      {
         return totalsPlacement;
      }

      public void setTotalsPlacement(String totalsPlacement)
      {
         // Stores null as given, unlike the constructor.
         this.totalsPlacement = totalsPlacement;
      }
   }
}
