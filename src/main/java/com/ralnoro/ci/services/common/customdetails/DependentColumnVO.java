package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.BaseObjectVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Base VO for dependent column(s) for custom details
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DependentColumnVO extends BaseObjectVO
{

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /** The column name. */
    @SuppressWarnings("unused")
    public String columnName;
    /** The column data type. */
    @SuppressWarnings("unused")
    public String dataType;
    /** The column format. */
    @SuppressWarnings("unused")
    public String format;
    /** The column formattedValues. */
    @SuppressWarnings("unused")
    public Boolean formattedValues;

}
