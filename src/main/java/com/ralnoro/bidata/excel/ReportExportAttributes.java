/*
 * Mutable export settings: locale, output type, character set and the HttpServletResponse held for
 * the export. Each has a getter and setter, and no other behavior is declared.
 */
package com.ralnoro.bidata.excel;

import com.ralnoro.bicommon.export.office.commands.OutputType;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

public interface ReportExportAttributes
{
	public Locale getLocale();

	public OutputType getOutputType();

	public HttpServletResponse getResponse();

	public void setLocale(Locale locale);

	public void setOutputType(OutputType outputType);

	public void setResponse(HttpServletResponse response);

	public String getCharacterSet();

	public void setCharacterSet(String characterSet);
}
