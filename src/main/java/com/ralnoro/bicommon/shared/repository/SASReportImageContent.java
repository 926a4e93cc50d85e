package com.ralnoro.bicommon.shared.repository;

/**
 * This class contains the report image content as bytes.
 */
public class SASReportImageContent extends SASFileContent {

    public SASReportImageContent(byte[] bytes) {
        // Every image content is stored under the fixed name "Report.Image".
        super("Report.Image", bytes);
    }

}
