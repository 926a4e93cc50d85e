package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.BaseObjectVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Remote query value object to get a list of table columns.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteColumnsQueryVO extends BaseObjectVO {
    /**
     * Excluded from JSON output; only Java serialization uses it. Unknown JSON properties are
     * dropped, so extra client fields never fail binding.
     */
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    /** List of data sources. */
    public List<DataSourceFieldValueVO> dataSources;
    /** Optional column attributes. */
    public DependentColumnVO column;
    /** Optional flag for any builder query. */
    public Boolean builderQuery;
}
