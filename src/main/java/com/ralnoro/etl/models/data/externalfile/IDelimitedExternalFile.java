package com.ralnoro.etl.models.data.externalfile;

/**
 * IDelimitedExternalFile
 */
public interface IDelimitedExternalFile extends IStructuredExternalFile
{
    String getDelimiters();

    StringBuffer getOverrideDelimiter();

    boolean isConsecutiveDelimiterSkippingEnabled();

    boolean isMultipleRecordsPerLineEnabled();

    boolean isRecordWrappingEnabled();

}
