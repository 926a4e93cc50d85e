package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.BaseObjectVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Remote query value object definition.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteQueryVO extends BaseObjectVO {
    /**
     * Excluded from JSON output. The service keys missing-value typing off the last entry of
     * queryItems, and label clearing needs exactly one item.
     */
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    /** Optional field name. */
    public String fieldName;
    /** Required field type to render the UI. */
    public String fieldType;
    /** Optional query options. */
    public QueryOptionsVO queryOptions;
    /** Query items. */
    public List<QueryItemsVO> queryItems;
    /** Optional query filters. */
    public List<QueryFilterVO> filters;
}
