package com.ralnoro.etl.models.data.externalfile;

import java.util.List;

/**
 * IDelimitedExternalFile
 */
public interface IDelimitedExternalFile extends com.ralnoro.etl.models.IObject
{
    List getDelimiters();

    String getOverrideDelimiter();

    boolean isConsecutiveDelimiterSkippingEnabled();

    boolean isMultipleRecordsPerLineEnabled();

    boolean isRecordWrappingEnabled();

}
