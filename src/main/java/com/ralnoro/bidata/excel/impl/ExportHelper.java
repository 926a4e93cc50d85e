package com.ralnoro.bidata.excel.impl;

import com.ralnoro.bicommon.export.office.commands.ExportCommand;
import com.ralnoro.bicommon.export.office.commands.OutputType;
import com.ralnoro.bicommon.export.office.commands.multidata.DataDefinitionExportAttributes;
import com.ralnoro.bicommon.export.office.commands.multidata.RelationalMultiDataExportToExcelCommand;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.excel.ReportExportAttributes;
import com.ralnoro.bidata.excel.VisualElementExportAttributes;
import com.ralnoro.bidata.tablemodel.DataItemNameProvider;
import com.ralnoro.bidata.tablemodel.TableModelRelationalQueryRunner;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.dataselectors.export.ExportSelectorAdapterFactory;
import com.ralnoro.entities.AttributeSetException;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;
import javax.swing.table.TableModel;

import org.apache.log4j.Level;

/**
 * Helper methods for configuring export commands.
 */
public class ExportHelper
{
  /**
   * Passed to LogHelper to identify this class in log output.
   */
  final static Class<ExportHelper> MY_CLASS = ExportHelper.class;

  /**
   * Called before updates to the model are committed. Does nothing.
   * 
   * @param m
   *   The model that was obtained for the selection.
   */
  public static void preCommit( Object m )
  {
  }

  /**
   * Called after updates to the model are committed. Does nothing.
   * 
   * @param m
   *   The model that was obtained for the selection.
   */
  public static void postCommit( Object m )
  {
  }

  /**
   * Sets attributes on the export command object based on the corresponding value objects passed to this method.
   * 
   * @param exportCommand                 The export command to configure.
   * @param model                         The model to be exported.
   * @param reportExportAttributes        The attributes used for configuring the output content of the export command.
   * @param visualElementExportAttributes The attributes used for configuring the exported rows and columns.
   * @param os                            The output stream; not used.
   * @param loader                        The class loader to set on the command.
   * 
   * @throws IllegalArgumentException  This exception is thrown when one or more of the input arguments is not set to a value.
   */
  @SuppressWarnings("deprecation")
  public static void setCommandAttributes(ExportCommand exportCommand, Object model,
    ReportExportAttributes reportExportAttributes, VisualElementExportAttributes visualElementExportAttributes, OutputStream os, ClassLoader loader)
  {
    // In the row settings below, the command receives startRow + 1 and startRow + nRows. For
    // example, startRow 0 and nRows 10 give rows 1 to 10, which is a one-based inclusive range.
    final String METHOD_NAME = "setCommandAttributes";

    if ( LogHelper.isLoggingEnabled( Level.TRACE, MY_CLASS ) )
      {
        Object[] traceParms = { exportCommand, model, reportExportAttributes, visualElementExportAttributes };
        LogHelper.enter( Level.TRACE, MY_CLASS, METHOD_NAME, traceParms );
      }

    //---------------------------------------------------------------
    // Verify the incoming parameters before setting them into command
    // attributes.
    //---------------------------------------------------------------
    if ( model == null )
      {
        throw new IllegalArgumentException( "model cannot be null." );
      }

    if ( exportCommand == null )
      {
        throw new IllegalArgumentException( "exportCommand cannot be null." );
      }

    if ( reportExportAttributes == null )
      {
        throw new IllegalArgumentException( "reportExportAttributes cannot be null." );
      }

    if ( visualElementExportAttributes == null )
      {
        throw new IllegalArgumentException( "visualElementExportAttributes cannot be null." );
      }

    if ( loader == null )
      {
        throw new IllegalArgumentException( "classLoader cannot be null." );
      }

    // This check comes after the argument checks. It fails before the command is changed in any
    // way.
    Object response = reportExportAttributes.getResponse();

    if ( response == null )
      {
        throw new IllegalArgumentException( "response in ReportExportAttributes cannot be null." );
      }

    //--------------------------------------------------------------
    // Set the model and its export adapter before any other item.
    //--------------------------------------------------------------
    exportCommand.setModel( model );
    // The model and adapter are set before any attribute, as the section heading above requires.
    exportCommand.setAdapter( ExportSelectorAdapterFactory.getAdapter( model ) );

    //----------------------------------------------------------------
    // Configure attributes on the export command.
    //----------------------------------------------------------------
    OutputType ot = reportExportAttributes.getOutputType();
    // A null output type falls back to XLSX, and that fallback also decides the default character
    // set.
    ot = ( ot == null ) ? OutputType.XLSX : ot;

    String charset = reportExportAttributes.getCharacterSet();
    charset = ( charset == null ) ? ot.getCharacterSet() : charset;

    Locale performanceLocale = reportExportAttributes.getLocale();

    // All of these attributes share a single try block. If one setAttribute call fails, none of
    // the calls after it in the block run.
    try
      {
        // Set the http response to use.
        exportCommand.setAttribute( "response", response );

        // Set the model.
        exportCommand.setAttribute( "model", model );

        // Set the executing Locale of the current request.
        exportCommand.setAttribute( "locale", performanceLocale );

        // Set the language-only variant of the locale.
        exportCommand.setAttribute( "variantLocale", new Locale( reportExportAttributes.getLocale().getLanguage() ) );

        // Set the characterset to be used to encode response data.
        exportCommand.setAttribute( "charset", charset );

        // Set the autosize column headers flag.
        exportCommand.setAttribute( "autosizeColumnHeaders", visualElementExportAttributes.isAutoSizeColumnHeaders() );

        // Set the option to indicate where summary totals are intermixed with
        // data or placed in a footer (at the bottom of the sheet).
        exportCommand.setAttribute( "summaryTotalsPlacement", visualElementExportAttributes.getSummaryTotalsPlacement() );

      }
    catch ( AttributeSetException ase )
      {
        // Attributes that cannot be set are skipped.
      }

    // Set the output type.
    exportCommand.setOutputType( ot );

    // Determine and set which rows to export.
    exportCommand.setRows( visualElementExportAttributes.isAllRows() ? "A" : "R" );

    // Set the starting row.
    exportCommand.setStartRow( visualElementExportAttributes.getStartRow() + 1 );

    // Set the ending row.
    exportCommand.setEndRow( visualElementExportAttributes.getStartRow() + visualElementExportAttributes.getNRows() );

    // Determine and set which columns to export.
    exportCommand.setWhichColumns( visualElementExportAttributes.isAllColumns() ? "A" : "S" );

    // Set the indexes of columns to include in the export.
    String[] columns = visualElementExportAttributes.getColumnNames();
    // The column indexes are computed whether or not all columns were requested. If none are
    // requested or none match, the array is empty.
    exportCommand.setColumns( getColumnIndexes( model, columns ) );

    // Set the formatted flag for working with either the formatted values or
    // unformatted values.
    exportCommand.setFormatted( visualElementExportAttributes.isFormatted() ? "1" : "0" );

    // Set the flag that indicates to the target export format that wherever
    // possible, labels should be repeated.
    exportCommand.setRepeatLabels( visualElementExportAttributes.isRepeatLabels() ? "1" : "0" );

    exportCommand.setLoader( loader );

    exportCommand.setHeaders( visualElementExportAttributes.getHeaders() );

    exportCommand.setFooters( visualElementExportAttributes.getFooters() );

    LogHelper.exit( Level.TRACE, MY_CLASS, METHOD_NAME );

  }

  /**
   * Converts column names into model column indexes, given as strings. Only a model that is both a
   * TableModel and a DataItemNameProvider yields indexes. Any other model, or a null or empty name
   * list, gives an empty array.
   */
  private static String[] getColumnIndexes(Object oModel, String[] lstColumns)
  {
    final String METHOD_NAME = "getColumnIndexes";

    if ( LogHelper.isLoggingEnabled( Level.TRACE, MY_CLASS ) )
      {
        Object[] traceParms =
        { oModel, Arrays.toString( lstColumns ) };
        LogHelper.enter( Level.TRACE, MY_CLASS, METHOD_NAME, traceParms );
      }

    List<String> lstColumnIndexes = new ArrayList<String>();

    // Only proceed when the model is a TableModel.
    if ( ( lstColumns != null ) && ( lstColumns.length > 0 ) && ( oModel instanceof TableModel ) )
      {
        TableModel model = (TableModel) oModel;

        if ( oModel instanceof DataItemNameProvider )
          {
            List<String> lstModelColumns = Arrays.asList( getColumnNames( (DataItemNameProvider) oModel, model.getColumnCount() ) );

            // A name whose first dotted segment is repeated right after it
            // (such as "abc.abc" or "abc.abc.x") loses the leading segment.
            String[] newColumnNames = new String[lstColumns.length];
            // The names are copied so that the caller's array is never changed.
            System.arraycopy( lstColumns, 0, newColumnNames, 0, lstColumns.length );
            int firstDot = -1;
            int secondDot = -1;
            for(int i=0; i < newColumnNames.length; i++)
              {
                String name = newColumnNames[i];
                // A null name in the array throws NullPointerException here.
                firstDot = name.indexOf( '.' );
                // A dot at position 0 means there is no leading segment, so the name is left
                // unchanged.
                if ( firstDot > 0 )
                  {
                    // First check for problem strings.
                    secondDot = name.indexOf( '.', firstDot + 1 );
                    // When there is no second dot, indexOf returns -1, which is less than
                    // firstDot. The end of the string then stands in as the segment end.
                    if ( secondDot < firstDot )
                      secondDot = name.length();
                    // The second segment must be the same length as the first. For "abc.abc.x",
                    // firstDot is 3 and secondDot is 7, and 3 == 7 - 3 - 1.
                    if ( firstDot == ( secondDot - firstDot - 1 ) )
                      {
                        // All the characters up until the first dot are in the
                        // same order as those following it.
                        boolean remove = true;
                        for(int j=0; j < firstDot && remove; j++)
                          {
                            remove = name.charAt( j ) == name.charAt( j + firstDot + 1 );
                          }
                        if ( remove )
                          {
                            // For example, "abc.abc.x" becomes "abc.x" and "abc.abc" becomes
                            // "abc". Only one leading segment is ever removed.
                            String newName = name.substring( firstDot + 1 );
                            newColumnNames[i] = newName;
                          }
                      }
                  }
              }

            int index = -1;
            for(String columnName : newColumnNames)
              {
                // indexOf returns the first match, so duplicate model names always map to the
                // lowest index. Duplicate requested names produce duplicate indexes.
                index = lstModelColumns.indexOf( columnName );
                if ( index >= 0 )
                  {
                    lstColumnIndexes.add( String.valueOf( index ) );
                  }
              }
          } /* if oModel instance of DataItemNameProvider */
      } /* if lstColumns ... */

    LogHelper.exit( Level.TRACE, MY_CLASS, METHOD_NAME, lstColumnIndexes );

    return lstColumnIndexes.toArray( new String[lstColumnIndexes.size()] );
  }

  /**
   * The array is in model column order, so each position is the column index that getColumnIndexes
   * emits.
   */
  private static String[] getColumnNames(DataItemNameProvider model, int nCols)
  {
    final String METHOD_NAME = "getColumnNames";

    if ( LogHelper.isLoggingEnabled( Level.TRACE, MY_CLASS ) )
      {
        Object[] traceParms =
        { model, nCols };
        LogHelper.enter( Level.TRACE, MY_CLASS, METHOD_NAME, traceParms );
      }

    String[] lstModelColumns = new String[nCols];
    for(int iCol = 0; iCol < nCols; iCol++)
      {
        lstModelColumns[iCol] = model.getDataItemName( iCol );
      }

    // This second trace reuses enter to log the collected names instead of calling exit.
    if ( LogHelper.isLoggingEnabled( Level.TRACE, MY_CLASS ) )
      {
        Object[] traceParms =
        { Arrays.toString( lstModelColumns) };
        LogHelper.enter( Level.TRACE, MY_CLASS, METHOD_NAME, traceParms );
      }

    return lstModelColumns;
  }

  /**
   * Logs only the first severe error: its type at WARN and its exception at DEBUG. It never
   * throws. A null handler or a missing error is ignored, and a null error type is logged as an
   * empty string.
   */
  public static void checkForErrorAndReportIfExists(DataErrorHandlerInterface errorHandler )
  {
    String errorString;

    if ( errorHandler != null && errorHandler.severeErrorExists() )
      {
        DataError err = errorHandler.getFirstSevereError();
        if ( err != null )
          {
            ErrorType eType = err.getErrorType();
            errorString = ( eType != null ) ? eType.toString() : "";

            LogHelper.log(Level.WARN, MY_CLASS, errorString );
            LogHelper.log(Level.DEBUG, MY_CLASS, err.getException() );
          }
      }

  }

  /**
   * Set the report export attributes on the export command.
   * 
   * @param reportExportAttributes The report export attributes to apply.
   * @param exportCommand The export command that will contain all of the attributes.
   */
  public static void setReportExportAttributes(ReportExportAttributes reportExportAttributes,
      RelationalMultiDataExportToExcelCommand exportCommand )
  {
    final String METHOD_NAME = "setReportExportAttributes";
    if ( LogHelper.isLoggingEnabled( Level.TRACE, MY_CLASS ) )
      {
        Object[] traceParms =
        { reportExportAttributes, exportCommand };
        LogHelper.enter( Level.TRACE, MY_CLASS, METHOD_NAME, traceParms );
      }

    if ( exportCommand == null )
      {
        throw new IllegalArgumentException( "exportCommand cannot be null." );
      }

    if ( reportExportAttributes == null )
      {
        throw new IllegalArgumentException( "reportExportAttributes cannot be null." );
      }

    Object response = reportExportAttributes.getResponse();

    if ( response == null )
      {
        throw new IllegalArgumentException( "response in ReportExportAttributes cannot be null." );
      }

    // Like setCommandAttributes, a null output type falls back to XLSX, and that fallback also
    // decides the default character set below.
    OutputType ot = reportExportAttributes.getOutputType();
    ot = ( ot == null ) ? OutputType.XLSX : ot;
    exportCommand.setOutputType( ot );

    exportCommand.setRepsonse((HttpServletResponse) response );

    // Set the executing Locale of the current request.
    exportCommand.setLocale( reportExportAttributes.getLocale() );

    // Set the characterset to be used to encode response data.
    String cs = reportExportAttributes.getCharacterSet();
    cs = ( cs == null ) ? ot.getCharacterSet() : cs;
    exportCommand.setCharacterSet( cs );

    LogHelper.exit( Level.TRACE, MY_CLASS, METHOD_NAME );
  }

  /**
   * Builds a new attributes object for each call. Unlike setCommandAttributes, it passes startRow
   * unchanged and makes the end row inclusive. For example, startRow 1 and nRows 10 give rows 1 to
   * 10.
   */
  public static DataDefinitionExportAttributes getDataDefinitionExportAttributes(VisualElementExportAttributes visualElementExportAttributes,
      Object model )
  {
    final String METHOD_NAME = "getDataDefinitionExportAttributes";

    if ( LogHelper.isLoggingEnabled( Level.TRACE, MY_CLASS ) )
      {
        Object[] traceParms =
        { visualElementExportAttributes, model };
        LogHelper.enter( Level.TRACE, MY_CLASS, METHOD_NAME, traceParms );
      }

    if ( model == null )
      {
        throw new IllegalArgumentException( "model cannot be null." );
      }

    if ( visualElementExportAttributes == null )
      {
        throw new IllegalArgumentException( "visualElementExportAttributes cannot be null." );
      }

    DataDefinitionExportAttributes dataDefinitionExportAttributes = new DataDefinitionExportAttributes();

    dataDefinitionExportAttributes.setAutoSizeColumnHeaders( visualElementExportAttributes.isAutoSizeColumnHeaders() );
    dataDefinitionExportAttributes.setRows( visualElementExportAttributes.isAllRows() ? "A" : "R" );
    dataDefinitionExportAttributes.setStartRow( visualElementExportAttributes.getStartRow() );
    // If nRows is negative, such as the default of -1, no end row is set.
    if ( visualElementExportAttributes.getNRows() >= 0 && visualElementExportAttributes.getStartRow() >= 0 )
      {
        dataDefinitionExportAttributes.setEndRow( visualElementExportAttributes.getStartRow() + visualElementExportAttributes.getNRows() - 1 );
      }
    dataDefinitionExportAttributes.setWhichColumns( visualElementExportAttributes.isAllColumns() ? "A" : "S" );
    dataDefinitionExportAttributes.setColumns( getColumnIndexes( model, visualElementExportAttributes.getColumnNames() ) );
    dataDefinitionExportAttributes
        .setFormatted( visualElementExportAttributes.isFormatted() ? "1" : "0" );
    dataDefinitionExportAttributes.setRepeatLabels( visualElementExportAttributes.isRepeatLabels()
        ? "1" : "0" );
    dataDefinitionExportAttributes.setHeaders( visualElementExportAttributes.getHeaders() );
    dataDefinitionExportAttributes.setFooters( visualElementExportAttributes.getFooters() );
    dataDefinitionExportAttributes.setExcelDataSheetName( visualElementExportAttributes.getExcelDataSheetName() );

    // The data locale is copied only from a TableModelRelationalQueryRunner. Other models leave it
    // at the attribute object's default.
    if ( model instanceof TableModelRelationalQueryRunner )
      {
        dataDefinitionExportAttributes.setDataLocale( ((TableModelRelationalQueryRunner) model).getDataLocale() );
      }

    dataDefinitionExportAttributes.setGrandTotals( visualElementExportAttributes.isGrandTotals() );
    dataDefinitionExportAttributes.setSummaryTotalsPlacement( visualElementExportAttributes.getSummaryTotalsPlacement() );

    LogHelper.exit( Level.TRACE, MY_CLASS, METHOD_NAME, dataDefinitionExportAttributes );

    return dataDefinitionExportAttributes;
  }
  
}
