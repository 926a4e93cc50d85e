package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Value object for custom detail fields of type 'OlapMember'
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OlapMemberFieldValueVO
    extends BaseFieldValueVO
{
    /**
     * The nested dataSource gives the OLAP member the source it belongs to.
     */
    private static final long serialVersionUID = 1L;

    /** The OLAP Member name. */
    @SuppressWarnings("unused")
    public String             name;

    /** The OLAP Member label. */
    @SuppressWarnings("unused")
    public String             label;

    /** The nested DataSourceFieldValueVO. */
    @SuppressWarnings("unused")
    public DataSourceFieldValueVO dataSource;
    
}
