package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Value object for custom detail fields of type 'DataSource'
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataSourceFieldValueVO
    extends BaseFieldValueVO
{
    /**
     * Type and location are plain strings; nothing here checks them against the TYPE_ constants.
     */
    private static final long serialVersionUID = 1L;

    /** The data source type. */
    @SuppressWarnings("unused")
    public String             type;

    /** The data source location. */
    @SuppressWarnings("unused")
    public String             location;
}
