/*
 * Declares read access to a delimited file's delimiters, their override, and flags for consecutive
 * delimiters, multiple records per line and record wrapping.
 */
package com.ralnoro.etl.models.data.externalfile;

/**
 * The model of a delimited external file.
 */
public interface IDelimitedExternalFile extends IStructuredExternalFile
{
    String getDelimiters();

    StringBuffer getOverrideDelimiter();

    boolean isConsecutiveDelimiterSkippingEnabled();

    boolean isMultipleRecordsPerLineEnabled();

    boolean isRecordWrappingEnabled();

}
