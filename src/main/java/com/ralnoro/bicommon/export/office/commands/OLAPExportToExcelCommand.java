package com.ralnoro.bicommon.export.office.commands;

import com.ralnoro.bicommon.export.office.ExportUtil;
import com.ralnoro.util.UncheckedException;

import java.io.OutputStream;
import java.io.Writer;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 *  Export command for the Excel output types.
 * 
 *  The content type, content disposition and charset default to the values of the outputType attribute.
 *  Sets the response headers, then flushes and closes the output target.
 */
public class OLAPExportToExcelCommand extends BaseOLAPExportCommand {
	@Override public void execute(Object o, int startRow, int nRows, boolean isRawData, boolean repeatLabels) {
		execute(o, startRow, nRows, isRawData, repeatLabels, null, null);
	}

	/**
	 *  @param o - a writer, a servlet response, or anything else in which case the response attribute is used.
	 *  @param startRow - passed in to implementation.
	 *  @param nRows - passed into implementation.
	 *  @param isRawData - passed into implementation.
	 *  @param repeatLabels - passed into implementation.
	 *  @param headers - passed into implementation.
	 *  @param footers - passed into implementation.
	 */
	@Override public void execute(Object o, int startRow, int nRows, boolean isRawData, boolean repeatLabels, String[] headers, String[] footers) {
		// The output type supplies the defaults below, so without it nothing is written, not even
		// headers.
		OutputType outputType = (OutputType)getAttribute(AttributeNames.OUTPUT_TYPE);
		if (outputType==null) {
			// nothing to export without an output type
			return;
		}
		response = (HttpServletResponse)getAttribute(AttributeNames.RESPONSE);
		String charset = (String)getAttribute(AttributeNames.CHARSET);
		String contentType = (String)getAttribute(AttributeNames.CONTENT_TYPE);
		String contentDisposition = (String)getAttribute(AttributeNames.CONTENT_DISPOSITION);
		charset            = charset            != null ? charset            : outputType.getCharacterSet();
		contentType        = contentType        != null ? contentType        : outputType.getContentType();
		contentDisposition = contentDisposition != null ? contentDisposition : outputType.getContentDisposition();
		// Content type and charset are joined, e.g. "text/csv" and "UTF-8" give "text/csv;
		// charset=UTF-8".
		response.setContentType(new StringBuffer(contentType).append("; charset=").append(charset).toString());
		response.setHeader("Content-disposition", contentDisposition);
		OutputStream os = null;
		// A Writer target is used as it is; other targets get the response output stream.
		if (!(o instanceof Writer)) {
			if (o instanceof ServletResponse) {
				os = ExportUtil.getOutputStream((ServletResponse)o);
			} else {
				os = ExportUtil.getOutputStream(response);
			}
		}
		// No data is written here; the target is only flushed and closed, and close errors become
		// unchecked exceptions.
		if (o instanceof Writer) {
			Writer w = (Writer)o;
			try {
				w.flush();
				w.close();
			} catch (Exception ioe) {
				throw new UncheckedException(ioe, null);
			}
		} else {
			try {
				os.flush();
				os.close();
			} catch (Exception ioe) {
				throw new UncheckedException(ioe, null);
			}
		}
	}

}
