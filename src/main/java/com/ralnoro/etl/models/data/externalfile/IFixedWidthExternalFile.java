package com.ralnoro.etl.models.data.externalfile;

/**
 * IFixedWidthExternalFile
 */
public interface IFixedWidthExternalFile extends com.ralnoro.etl.models.data.externalfile.IStructuredExternalFile
{
    boolean isPadColumnValuesEnabled();

    boolean isTruncoverEnabled();

}
