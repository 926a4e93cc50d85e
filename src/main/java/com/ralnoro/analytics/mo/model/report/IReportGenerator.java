package com.ralnoro.analytics.mo.model.report;

import com.ralnoro.analytics.mo.exceptions.MOException;

/**
 * See Report
 */
public interface IReportGenerator
{
    /**
     * Generate a report. See Report for more information.
     * 
     * @param createReportRequest
     * 
     * @return A String representing the resulting report.
     * 
     * @throws MOException
     */
    public String createReportXMLDocument(CreateReportRequest createReportRequest) throws MOException;
}
