package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.BaseObjectVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Remote data provider value object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteDataProviderVO extends BaseObjectVO {
    /**
     * Excluded from JSON output. The dependencies list is carried as given; nothing shown here
     * reads or checks it.
     */
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    /** Data source query items. */
    public List<QueryItemsVO> queryItems;
    /** Query options. */
    public QueryOptionsVO queryOptions;
    /** Data provider dependencies. */
    public List<FieldValueDependencyVO> dependencies;
}
