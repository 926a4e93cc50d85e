/*
 * Carries the settings for exporting a report: locale, output type, servlet response and character
 * set. getInstance is the only way to build one; it starts with US English, XLSX output, and a
 * null response and character set, and each setter stores its value unchanged, null included.
 */
package com.ralnoro.bidata.excel.impl;

import com.ralnoro.bicommon.export.office.commands.OutputType;
import com.ralnoro.bidata.excel.ReportExportAttributes;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

public class DefaultReportExportAttributes
    implements ReportExportAttributes {

    protected Locale locale;

    /**
     * Starts as XLSX; setOutputType can replace it with any value, null included, and ExportHelper
     * treats null as XLSX again.
     */
    protected OutputType outputType = OutputType.XLSX;

    protected HttpServletResponse response;
    
    protected String characterSet;

    public static ReportExportAttributes getInstance() {
        return new DefaultReportExportAttributes();
    }

    private DefaultReportExportAttributes() {
        locale = Locale.US;
        response = null;
        // ExportHelper treats a null character set as the output type's own default.
        characterSet = null;
    }

    public Locale getLocale() {
        return locale;
    }

    public OutputType getOutputType() {
        return outputType;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setOutputType(OutputType outputType) {
        this.outputType = outputType;
    }

    public void setResponse(HttpServletResponse response) {
        this.response = response;
    }

    public String getCharacterSet() {
        return characterSet;
    }

    public void setCharacterSet(String chatsetString) {
        this.characterSet = chatsetString;
    }

}
