/*
 * Writes an OLAP result set from the model attribute as tab-separated text. The charset, content
 * type and disposition attributes, or their Util defaults, set the response content type and
 * Content-disposition header. The writer comes from the target argument, and a byte order mark
 * goes first when the charset is UTF-16LE. OLAPExporter then writes the rows. The response
 * attribute must be set whatever the target, because the headers are always set on it.
 */
package com.ralnoro.bicommon.export.office.commands;

import com.ralnoro.bicommon.export.office.ExportUtil;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.commands.export.Util;
import com.ralnoro.storage.jdbc.export.RelationalDelimitedValuesExporter;
import com.ralnoro.storage.olap.ResultSetInterface;
import com.ralnoro.storage.olap.export.OLAPExporter;
import com.ralnoro.util.UncheckedException;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 *  Simple class to export data from an OLAP result set to an output writer as TSV (tab separated values).
 *  The content type and content disposition default to Util.DEFAULT_TSV_CONTENT_TYPE and Util.getDefaultContentDisposition("TSV").
 *  Set the model to the ResultSetInterface object to export.
 *  Set the locale to the locale object for the output.
 */
@SASScope("ALL")
public class OLAPExportToTSVCommand extends BaseOLAPExportCommand {

	/**
	 * Exports without headers or footers.
	 */
	@Override public void execute(Object o, int startRow, int nRows, boolean isRawData, boolean repeatLabels) {
		execute(o, startRow, nRows, isRawData, repeatLabels, null, null);
	}

	@Override public void execute(Object o, int startRow, int nRows, boolean isRawData, boolean repeatLabels, String[] headers, String[] footers) {
		Locale locale = (Locale)getAttribute(AttributeNames.LOCALE);
		response = (HttpServletResponse)getAttribute(AttributeNames.RESPONSE);
		String charset = (String)getAttribute(AttributeNames.CHARSET);
		String contentType = (String)getAttribute(AttributeNames.CONTENT_TYPE);
		String contentDisposition = (String)getAttribute(AttributeNames.CONTENT_DISPOSITION);
		charset = (charset!=null) ? charset : Util.CHARSET_FOR_NON_HTML_EXPORT_TO_EXCEL;
		// When no content type attribute is set, the TSV default from Util is used, paired with a
		// "TSV" content disposition.
		contentType = (contentType!=null) ? contentType : Util.DEFAULT_TSV_CONTENT_TYPE;
		contentDisposition = (contentDisposition!=null) ? contentDisposition : Util.getDefaultContentDisposition("TSV");
		// For example, content type text/tab-separated-values with charset UTF-16LE gives
		// "text/tab-separated-values; charset=UTF-16LE".
		response.setContentType(new StringBuffer(contentType).append("; charset=").append(charset).toString());
		response.setHeader("Content-disposition", contentDisposition);
		Writer w = null;
		boolean closeWriterNeeded = false;
		// Only a Writer supplied by the caller is closed at the end; writers built over a servlet
		// response are flushed but left open.
		if (o instanceof Writer) {
			w = (Writer)o;
			closeWriterNeeded = true;
		} else if (o instanceof ServletResponse) {
			w = ExportUtil.createOutputStreamWriter((ServletResponse)o);
		} else {
			w = ExportUtil.createOutputStreamWriter(response);
		}
		// In UTF-16LE the character U+FEFF becomes the bytes FF FE at the start of the output; if
		// writing it fails, the export goes on without it.
		boolean isUTF16LE = "UTF-16LE".equals(charset);
		if (isUTF16LE) {
			int reversedExcelUnicodeBOM = 0xfeff;
			try {
				w.write(reversedExcelUnicodeBOM);
			} catch (IOException ioe) {}
		}
		// The exporter is given "\t" as its delimiter, so fields are tab-separated.
		OLAPExporter.writeToStream((ResultSetInterface)getAttribute(AttributeNames.MODEL), w, new RelationalDelimitedValuesExporter("\t"), startRow, nRows,
				isRawData, repeatLabels, locale, headers, footers);
		// Flush and close failures are rethrown as an UncheckedException.
		try {
			w.flush();
			if (closeWriterNeeded) {
				w.close();
			}
		} catch (Exception e) {
			throw new UncheckedException(e, null);
		}
	}

}
