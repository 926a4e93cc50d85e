package com.ralnoro.bicommon.export.office.commands.multidata;

import com.ralnoro.bicommon.export.office.ExportUtil;
import com.ralnoro.bicommon.export.office.commands.OutputType;
import com.ralnoro.bicommon.export.office.exporters.RelationalExcelExporter;
import com.ralnoro.bicommon.export.office.writers.ExcelWriter;
import com.ralnoro.bicommon.export.office.writers.impl.multidata.StreamingMultiDataExcelWriter;
import com.ralnoro.table.TrueRowCountCalculatedInterface;
import com.ralnoro.util.UncheckedException;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.swing.table.TableModel;

/**
 * This command will process all the TableModel data given in the models map.
 * For each TableModel there should be a corresponding
 * DataDefinitionExportAttributes instance with all the relational data
 * attributes set. Each model will be exported to its own sheet in the final
 * Excel workbook result.
 * 
 */
public class RelationalMultiDataExportToExcelCommand
{

   /**
    * commit() throws IllegalStateException if the output type or response is null. The output type
    * also supplies the content type, the disposition and the default character set.
    */
   protected OutputType           outputType;
   protected HttpServletResponse  response;
   protected Locale               locale;
   protected String               characterSet;

   protected Map<TableModel, DataDefinitionExportAttributes>   models;

   public RelationalMultiDataExportToExcelCommand()
   {
      // setup the defaults
      setOutputType(OutputType.XLSX);
      // Reads the field that was just set, so setOutputType must run first.
      setCharacterSet(outputType.getCharacterSet());
      setLocale(null);
      setRepsonse(null);
      // Models must be set before commit(), because commit() reads the map's key set without a
      // null check.
      setModels(null);
   }

   /**
    * Configures the output type (to set the content type and disposition).
    * 
    * @param outputType
    *           The {@link OutputType}.
    */
   public void setOutputType(OutputType outputType)
   {
      this.outputType = outputType;
   }

   /**
    * The {@link HttpServletResponse} to which the content exported from the
    * models will be written.
    * 
    * @param response
    *           The {@link HttpServletResponse}.
    */
   public void setRepsonse(HttpServletResponse response)
   {
      this.response = response;
   }

   /**
    * The {@link Locale} with which the export data will be formatted.
    * 
    * @param locale
    *           The {@link Locale}.
    */
   public void setLocale(Locale locale)
   {
      this.locale = locale;
   }

   /**
    * The character set.
    * 
    * @param characterSet
    *           The character set for the export.
    */
   public void setCharacterSet(String characterSet)
   {
      this.characterSet = characterSet;
   }

   /**
    * A map of {@link TableModel}s to their corresponding
    * {@link DataDefinitionExportAttributes} that contain all the relational
    * data attributes necessary to export that model.
    * 
    * @param models
    *           The models.
    */
   public void setModels(Map<TableModel, DataDefinitionExportAttributes> models)
   {
      this.models = models;
   }

   /**
    * Generates the Excel file into the {@link HttpServletResponse} provided.
    */
   public void commit()
   {
      if (outputType == null)
      {
         throw new IllegalStateException("outputType must be set before calling commit().");
      }

      if (response == null)
      {
         throw new IllegalStateException("response must be set before calling commit().");
      }

      if (characterSet == null)
      {
         // A character set that was cleared is filled in again from the output type before the
         // check below.
         characterSet = outputType.getCharacterSet();
      }

      if (characterSet == null)
      {
         throw new IllegalStateException("characterSet must be set before calling commit().");
      }

      // Determines the content type.
      String contentType = outputType.getContentType();

      if (contentType == null)
      {
         throw new IllegalStateException("contentType must be set before calling commit().");
      }

      String contentDisposition = outputType.getContentDisposition();

      if (contentDisposition == null)
      {
         throw new IllegalStateException("contentDisposition must be set before calling commit().");
      }

      // Builds a header such as "application/...; charset=UTF-8" from the content type and
      // character set.
      response.setContentType(new StringBuffer(contentType).append("; charset=").append(characterSet).toString());
      response.setHeader("Content-disposition", contentDisposition);

      OutputStream stream = ExportUtil.getOutputStream(response);

      DataDefinitionExportAttributes dataHeader = null;
      // on each pass we simply switch the dataHeader reference to get the
      // attributes for the current model; all models share the same writer,
      // each on its own sheet.
      List<TableModel> modelsList = new ArrayList<TableModel>(models.keySet());
      TableModel model = null;
      // One writer is shared by all models. Each model gets its own sheet, and nothing is written
      // out until finish() is called.
      ExcelWriter writer = new StreamingMultiDataExcelWriter();
      // Walks the key list from last to first. The sheet order therefore follows the reverse of
      // the map's iteration order.
      for (int i = modelsList.size() - 1; i >= 0; i--)
      {
         model = modelsList.get(i);
         // Every model needs a non-null attributes entry. getExcelDataSheetName is called on it
         // before any null check.
         dataHeader = models.get(model);
         // start a new sheet for this data header
         ((StreamingMultiDataExcelWriter) writer).startNewSheet(dataHeader.getExcelDataSheetName());

         int startRow = getStartRow(dataHeader);
         int nRows = getNrows(dataHeader, startRow);

         int[] columnsToExportIndexes = getColumnsToExportIndexes(dataHeader, model);

         // if nRows is -1, then we are going to export all the
         // data, so we need to make sure the model is actually getting
         // all the data.
         boolean trueRowCalculated = false;
         // For an unbounded export (-1), the model is made to compute its true row count so that
         // all rows are read. The previous flag is saved so it can be restored afterwards.
         if (model instanceof TrueRowCountCalculatedInterface && nRows == -1)
         {
            trueRowCalculated = ((TrueRowCountCalculatedInterface) model).isTrueRowCountCalculated();
            ((TrueRowCountCalculatedInterface) model).setTrueRowCountCalculated(true);
         }

         // The locale of the data attributes is used unless the command
         // has a locale set. If neither is set, Locale.US is used.
         Locale dataLocale = dataHeader.dataLocale;

         // Any locale passed to the exporter will override any data locale
         if (locale != null)
         {
            dataLocale = locale;
         }

         // We should *always* have a data locale.. if we haven't set
         // one from the command, we set Locale.US.
         if (dataLocale == null)
         {
            dataLocale = Locale.US;
         }

         // The formatted flag is inverted to become the raw-data flag. Only "1" gives formatted
         // output.
         RelationalExcelExporter.writeToStream(new RelationalExcelExporter.RelationalWriteParameters(model, stream, writer, startRow, nRows,
                  columnsToExportIndexes, !("1".equals(dataHeader.formatted)), dataLocale,
                  dataHeader.headers, dataHeader.footers, dataHeader.autoSizeColumnHeaders, dataHeader.getSummaryTotalsPlacement()));

         // restore the actual truth based on how it worked before we got here.
         if (model instanceof TrueRowCountCalculatedInterface && nRows == -1)
         {
            ((TrueRowCountCalculatedInterface) model).setTrueRowCountCalculated(trueRowCalculated);
         }

      }

      // all the writing is complete, so marshall all the data
      // to the stream.
      ((StreamingMultiDataExcelWriter) writer).finish(stream);

      try
      {
         stream.flush();
         // Closes the response stream. The command cannot write again after this.
         stream.close();
      }
      catch (Exception e)
      {
         // Flush or close failures are rethrown unchecked, so commit() declares no checked
         // exceptions.
         throw new UncheckedException(e, null);
      }
   }

   protected int[] getColumnsToExportIndexes(DataDefinitionExportAttributes dataHeader, TableModel model)
   {
      int[] columnsToExportIndexes = null;
      if (dataHeader != null && model != null)
      {
         if (DataDefinitionExportAttributes.SELECTED_COLUMNS.equals(dataHeader.whichColumns))
         {
            // Column names in "S" mode are turned into indexes. A null result falls back to every
            // column of the model.
            columnsToExportIndexes = ExportUtil.convertStringArrayToIntArray(dataHeader.columns);
         }
         if (columnsToExportIndexes == null)
         {
            columnsToExportIndexes = ExportUtil.getColumnIndexes(model);
         }
      }
      // Returns null only when the attributes or the model are null.
      return columnsToExportIndexes;
   }

   /**
    * Returns -1, meaning no limit, unless the mode is "R" and both bounds are 0 or more.
    */
   protected int getNrows(DataDefinitionExportAttributes dataHeader, int startRow)
   {
      int nRows = -1;
      if (dataHeader != null && "R".equalsIgnoreCase(dataHeader.allRows) && startRow >= 0
               && dataHeader.endRow >= 0)
      {
         // For example, startRow 2 and endRow 5 give 4 rows. An endRow below the start row gives 0
         // or a negative count, which is not checked here.
         nRows = dataHeader.endRow - startRow + 1; // add 1 because it's
                                                   // "inclusive";
      }
      return nRows;
   }

   /**
    * Returns 0 unless the mode is "R" with a start row that is not negative, so a negative start
    * row falls back to 0.
    */
   protected int getStartRow(DataDefinitionExportAttributes dataHeader)
   {
      int startRow = 0;
      if (dataHeader != null && "R".equalsIgnoreCase(dataHeader.allRows) && dataHeader.startRow >= 0)
      {
         startRow = dataHeader.startRow;
      }
      return startRow;
   }
}
