/*
 * Holds the outcome of one report build: the generated XML document text plus an optional error
 * key and warning key. All three start as empty strings. isReportCreated, containsError and
 * containsWarning each pass the matching string to StringUtil.isEmpty and report whether it has
 * content, so one result can hold both a document and a warning.
 */
package com.ralnoro.analytics.mo.model.report;

import com.ralnoro.analytics.mo.util.StringUtil;

import java.io.Serializable;

public class CreateReportResult
    implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String errorKey;
    private String warningKey;
    private String reportXMLDocument;

    public CreateReportResult()
    {
        this.errorKey = "";
        this.warningKey = "";
        this.reportXMLDocument = "";
    }

    public boolean isReportCreated()
    {
        return !StringUtil.isEmpty(this.reportXMLDocument);
    }

    public String getErrorKey()
    {
        return this.errorKey;
    }

    public void setErrorKey(String errorKey)
    {
        this.errorKey = errorKey;
    }

    public boolean containsError()
    {
        return !StringUtil.isEmpty(this.errorKey);
    }

    public String getWarningKey()
    {
        return this.warningKey;
    }

    public void setWarningKey(String warningKey)
    {
        this.warningKey = warningKey;
    }

    public boolean containsWarning()
    {
        return !StringUtil.isEmpty(this.warningKey);
    }

    public String getReportXMLDocument()
    {
        return this.reportXMLDocument;
    }
    public void setReportXMLDocument(String reportXMLDocument)
    {
        this.reportXMLDocument = reportXMLDocument;
    }
}
