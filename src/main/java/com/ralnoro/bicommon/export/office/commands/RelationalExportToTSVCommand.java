/*
 * Produces tab-separated text from a relational table model, writing either to a Writer or to a
 * servlet response. It sets the content type and disposition headers from request attributes or
 * TSV defaults, forces true row counting during full exports, prefixes a byte order mark for UTF-8
 * and UTF-16LE, and defaults the locale to US. A sorting adapter then reorders or blanks
 * grand-total cells according to summaryTotalsPlacement before RelationalTableModelExporter writes
 * the rows. The model's original row-count flag is restored last.
 */
package com.ralnoro.bicommon.export.office.commands;

import com.ralnoro.bicommon.export.office.DataItemExportInfo;
import com.ralnoro.bicommon.export.office.ExportUtil;
import com.ralnoro.bicommon.export.office.SortedTableModelAdapter;
import com.ralnoro.bicommon.export.office.SortedTableModelAdapter_TableModelRelationalQueryRunner;
import com.ralnoro.storage.jdbc.export.RelationalDelimitedValuesExporter;
import com.ralnoro.storage.jdbc.export.RelationalTableModelExporter;
import com.ralnoro.table.TrueRowCountCalculatedInterface;
import com.ralnoro.util.UncheckedException;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.swing.table.TableModel;

public class RelationalExportToTSVCommand extends BaseRelationalExportCommand
{

	public RelationalExportToTSVCommand()
	{
	}

	/**
	 * Null columns, headers and footers make the full method export every model column without
	 * extra header or footer lines.
	 */
	public void execute(Object output, int startRow, int nRows, boolean isRawData)
	{
		execute(output, startRow, nRows, isRawData, null, null, null);
	}

	public void execute(Object output, int startRow, int nRows,	boolean isRawData, int[] columns,
			String[] headers, String[] footers)
	{	
	  Locale locale=(Locale)getAttribute("locale");
      // A response attribute is required; both header calls below use it directly.
      response=(HttpServletResponse)getAttribute("response");
      String charset=(String)getAttribute("charset");
      String contentType=(String)getAttribute("content_type");
      String contentDisposition=(String)getAttribute("content_disposition");
      if(charset==null)
         charset=com.ralnoro.commands.export.Util.CHARSET_FOR_NON_HTML_EXPORT_TO_EXCEL;
      if(contentType==null)
         contentType=com.ralnoro.commands.export.Util.DEFAULT_TSV_CONTENT_TYPE;
      if(contentDisposition==null)
    	 contentDisposition=com.ralnoro.commands.export.Util.getDefaultContentDisposition("TSV");
      
      // The header takes the form "<contentType>; charset=<charset>".
      response.setContentType(new StringBuffer(contentType).append("; charset=").append(charset).toString() );
      response.setHeader("Content-disposition", contentDisposition);
      
	  //initialization
	  Object model=getAttribute("model");
	  boolean trueRowCalculated=false;
	  // With nRows of -1 the whole model is written, so its prior flag is remembered and true
	  // counting is switched on.
	  if(model instanceof TrueRowCountCalculatedInterface && nRows==-1)  
	  {
	    trueRowCalculated=((TrueRowCountCalculatedInterface) model).isTrueRowCountCalculated();
	    ((TrueRowCountCalculatedInterface) model).setTrueRowCountCalculated(true);
	  }

	  boolean closeWriterNeeded = false;
	  Writer out;
	  // Only a Writer handed in by the caller is closed afterward; a writer wrapping a response is
	  // just flushed.
	  if(output instanceof Writer)
	  {
		  out = (Writer) output;
		  closeWriterNeeded = true;
	  }
	  else if(output instanceof ServletResponse)  //should be HttpServletResponse   		
   		out=ExportUtil.createOutputStreamWriter((ServletResponse) output);
   	  else 
        //use the local response    		
   		out=ExportUtil.createOutputStreamWriter(response);
    
      //write a byte order mark so that Excel recognizes Unicode output
  	  if("UTF-16LE".equals(charset)||"UTF-8".equals(charset))   //"UTF-16" is UTF-16BE, use UTF-16LE instead
      {
         // U+FEFF is written as one character and encoded by the writer; any IOException is
         // dropped and the export continues.
         int reversedExcelUnicodeBOM =0xFEFF;
      	 try{
	           out.write(reversedExcelUnicodeBOM);
         }catch(IOException IE){}
      }
	// default to the US locale
	if ((locale==null))
	{
	  locale=Locale.US;
	  // Stores the US default on the command too.
	  setLocale(locale);
	}
	
	// check Totals placement
    String totalsPlacement = (String) this.getAttribute("summaryTotalsPlacement");
    if(totalsPlacement == null)
        totalsPlacement = "data";
    
    // A prefix test, so values such as "after..." or "before..." qualify, while the default "data"
    // selects neither branch.
    boolean isTotalsAfter = totalsPlacement.startsWith("after");
    boolean isTotalsBefore = totalsPlacement.startsWith("before");
    // Index of the totals row when it stays last; an empty model gives -1.
    int lastModelRowIndex = ((TableModel) model).getRowCount() - 1;
		
	if (columns == null)
    {
      //get all columns
      columns = ExportUtil.getColumnIndexes((TableModel)model);
      if(columns == null)
      	columns = new int[0];	
    }
		
	Map<Integer, DataItemExportInfo> columnsInfo = ExportUtil.getColumnsInfo((TableModel) model, columns, locale);
	// Table-wide decisions about hierarchies and grand totals use the info under key 0 only.
	DataItemExportInfo dataItemInfo = columnsInfo.get(new Integer(0));
	
	// group sorting
	SortedTableModelAdapter stma = (isRawData ? (new SortedTableModelAdapter_TableModelRelationalQueryRunner((TableModel)model)) : (new SortedTableModelAdapter((TableModel)model)));
    // Hierarchical data is re-sorted on the model's sort columns only when totals are placed
    // after.
    if(dataItemInfo != null && (dataItemInfo.maxRowHierarchyIdentifierIndex > -1 || dataItemInfo.maxColumnHierarchyIdentifierIndex > -1))
    {
    	if(isTotalsAfter)
    	{
    		int[] sortColumns = ExportUtil.getSortColumns((TableModel) model);
            stma.sortModel(sortColumns, 1, Integer.MAX_VALUE);
    	}
    }
    else if (dataItemInfo != null && dataItemInfo.isGrandTotalsVisible)
    {
      // move the totals row to the top
      if(isTotalsBefore)
      {
      	// After the last row moves first, the totals row is at index 0, which is the row the loop
      	// then blanks.
      	stma.sortModelLastRowFirst();
      	lastModelRowIndex = 0;
      }	
      
  	// if aggregation turned on for the column, set the aggregation cell to be "" for easy recognizing in the exporter
  	int cc = columns.length;
  	for (int c = 0; c < cc; c++)
    {
      int columnIndex = columns[c];
  		DataItemExportInfo columnInfo = null;
  		// Lookup and the blanked cell both use the model column index, not the position c in
  		// the export.
  		if(columnsInfo.containsKey(columnIndex))
  			columnInfo = columnsInfo.get(columnIndex);
  		// For example, columns {0, 2} with column 2 aggregated as "default" set the adapter cell
  		// (lastModelRowIndex, 2) to "", leaving the source model unchanged.
  		if(columnInfo != null && "default".equals(columnInfo.aggregation))
  		  stma.setValueAt("", lastModelRowIndex, columnIndex);
  	}
    }	
    // Kept so the flag restore below targets the original model, not the adapter.
    Object sourceModel = model;
    model = stma;
    
	// The tab separator here is what sets this command apart from the CSV one.
	RelationalTableModelExporter.writeToStream((TableModel)model, out, new RelationalDelimitedValuesExporter("\t"), startRow, nRows, isRawData, locale, columns,  headers, footers);
      
    try {
		  out.flush();
		  if (closeWriterNeeded)
			out.close();
		}catch(Exception e){
	            // Flush or close errors are wrapped unchecked, in which case the flag restore
	            // below is skipped.
	            throw new UncheckedException(e,null);
	    }    
    
    // Restores the flag saved before writing.
    if(sourceModel instanceof TrueRowCountCalculatedInterface && nRows==-1)  
      ((TrueRowCountCalculatedInterface) sourceModel).setTrueRowCountCalculated(trueRowCalculated);

	}

}
