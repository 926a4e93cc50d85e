package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Value object for custom detail fields of type 'DataSourceColumn'
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataSourceColumnFieldValueVO
    extends BaseFieldValueVO
{
    /**
     * The nested dataSource field reuses DataSourceFieldValueVO, so a column value carries its
     * source's type and location along with it.
     */
    private static final long  serialVersionUID = 1L;

    /** The column name. */
    @SuppressWarnings("unused")
    public String              name;

    /** The column label. */
    @SuppressWarnings("unused")
    public String              label;

    /** The column data type. */
    @SuppressWarnings("unused")
    public String              type;

    /** The column description. */
    @SuppressWarnings("unused")
    public String              description;

    /** The column length. */
    @SuppressWarnings("unused")
    public Integer             length;
    
    /** The column format. */
    @SuppressWarnings("unused")
    public String              format;
    
    /** The column formattedValues. */
    @SuppressWarnings("unused")
    public Boolean             formattedValues;

    /** A nested {@link DataSourceFieldValueVO} object. */
    @SuppressWarnings("unused")
    public DataSourceFieldValueVO dataSource;
    
}
