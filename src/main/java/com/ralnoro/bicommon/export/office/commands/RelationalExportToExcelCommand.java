/*
 * Writes a relational table model as an Excel workbook through RelationalExcelExporter. The
 * outputType attribute drives the export: it supplies the charset, default content type and
 * disposition, and the writer; without it the method returns doing nothing. The locale may be
 * extended with a variant locale's language and country, and, as in the delimited commands, true
 * row counting is forced on for full exports and restored afterward.
 */
package com.ralnoro.bicommon.export.office.commands;

import com.ralnoro.bicommon.export.office.ExportUtil;
import com.ralnoro.bicommon.export.office.exporters.RelationalExcelExporter;
import com.ralnoro.table.TrueRowCountCalculatedInterface;
import com.ralnoro.util.UncheckedException;

import java.io.OutputStream;
import java.io.Writer;
import java.util.Locale;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.swing.table.TableModel;

public class RelationalExportToExcelCommand extends BaseRelationalExportCommand
{
  public RelationalExportToExcelCommand() 
  {
  }

  public void execute(Object output, int startRow, int nRows, boolean isRawData)
  {
	execute(output, startRow, nRows, isRawData, null, null, null );
  }

  public void execute(Object output, int startRow, int nRows, boolean isRawData, int[] columns, String[] headers, String[] footers )
  {
    OutputType outputType = (OutputType)getAttribute("outputType");
    // Returns before any header is set or any output is written.
    if(outputType == null)
    	return;
    
    Locale locale=(Locale)getAttribute("locale");
    Locale variant_locale=(Locale)getAttribute("variantLocale");
    if(locale!=null && variant_locale !=null) 
    {
      String df_Language = locale.getLanguage();
      String df_Country = locale.getCountry();
      String va_Language = variant_locale.getLanguage();
      String va_Country = variant_locale.getCountry();
      // A variant without a country borrows the base locale's country.
      if (va_Country == null || va_Country.length() == 0) 
      {
	    va_Country = df_Country;
      }
      if (va_Language != null && va_Language.length() > 0 && va_Country != null && va_Country.length() > 0) 
      {
        // For example, base fr_FR with variant de and no country gives va_Country FR and the
        // locale variant "x-cu-de-FR-ca-de-FR".
        Locale lc_builder = new Locale(df_Language, df_Country, "x-cu-" + va_Language + "-" + va_Country + "-ca-" + va_Language + "-" + va_Country);
        locale = lc_builder;
      } 
    }
    
    response=(HttpServletResponse)getAttribute("response");
    // Unlike the delimited commands, there is no charset attribute here; the output type alone
    // decides it.
    String charset = outputType.getCharacterSet();
    String contentType=(String)getAttribute("content_type");
    String contentDisposition=(String)getAttribute("content_disposition");
    // default attribute values
    if(contentType == null) contentType = outputType.getContentType();
    if(contentDisposition == null) contentDisposition = outputType.getContentDisposition();

    response.setContentType(new StringBuffer(contentType).append("; charset=").append(charset).toString() );
    response.setHeader("Content-disposition", contentDisposition);
  	  
  	Object model=getAttribute("model");
  	boolean trueRowCalculated=false;

  	if(model instanceof TrueRowCountCalculatedInterface && nRows==-1)  
  	{
  	    trueRowCalculated=((TrueRowCountCalculatedInterface) model).isTrueRowCountCalculated();
  	    ((TrueRowCountCalculatedInterface) model).setTrueRowCountCalculated(true);
  	}
    OutputStream stream = null;
    // When a Writer is supplied, no stream is created; that writer is flushed and closed at the
    // end instead.
    if(output instanceof Writer)
    {
    	// no longer support writer
    }
    else if(output instanceof ServletResponse)  //should be HttpServletResponse
      stream = ExportUtil.getOutputStream((ServletResponse) output);
    else 
        stream = ExportUtil.getOutputStream(response);

    if(columns == null)
      columns = ExportUtil.getColumnIndexes((TableModel)model);
    // Autosizing defaults to false and totals placement to "data" when the attributes are absent.
    boolean autoSizeColumnHeaders = containsAttributeNamed("autosizeColumnHeaders")  ? ((Boolean)getAttribute("autosizeColumnHeaders")).booleanValue() : false;
    String totalsPlacement = containsAttributeNamed("summaryTotalsPlacement")  ? (String)getAttribute("summaryTotalsPlacement") : "data";
    // For output types other than XLSX, getWriter yields null, and that null is passed into the
    // parameters.
    RelationalExcelExporter.writeToStream(new RelationalExcelExporter.RelationalWriteParameters(model, stream, outputType.getWriter(), startRow, nRows,
    		columns, isRawData, locale, headers, footers, autoSizeColumnHeaders, totalsPlacement));

	if (output instanceof Writer)
	{
	  Writer writer = (Writer) output;
	  try {
		  writer.flush();
		  writer.close();
		}catch(Exception e){
	        throw new UncheckedException(e,null);
	    }    
	}
	else
	{
	// The response stream is closed here as well as flushed, so nothing more can be written to it
	// afterward.
	try {
	    stream.flush();
	    stream.close();
	  }catch(Exception e){
		throw new UncheckedException(e,null);
	  }    
	}
    // Puts back the row-count flag saved before the export.
    if(model instanceof TrueRowCountCalculatedInterface && nRows==-1)  
  	    ((TrueRowCountCalculatedInterface) model).setTrueRowCountCalculated(trueRowCalculated);
  }
}
