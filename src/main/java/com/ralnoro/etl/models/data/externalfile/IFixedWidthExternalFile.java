package com.ralnoro.etl.models.data.externalfile;

/**
 * IFixedWidthExternalFile
 */
public interface IFixedWidthExternalFile extends IStructuredExternalFile
{
    boolean isPadColumnValuesEnabled();

    boolean isTruncoverEnabled();

}
