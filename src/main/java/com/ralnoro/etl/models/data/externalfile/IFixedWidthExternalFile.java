package com.ralnoro.etl.models.data.externalfile;

/**
 * The model of a fixed width external file.
 */
public interface IFixedWidthExternalFile extends IStructuredExternalFile
{
    boolean isPadColumnValuesEnabled();

    /**
     * True to read a short last value as it is (truncover).
     */
    boolean isTruncoverEnabled();

}
