/*
 * Describes one filter of a custom details query. It compares the column described by
 * DependentColumnVO against a value using an operator string, and also carries a field type and an
 * optional case-sensitivity flag. The value is declared as Object and passes through VOSerializer
 * and VODeSerializer in both directions. Unknown JSON properties are dropped when read.
 */
package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.BaseObjectVO;
import com.ralnoro.ci.services.common.util.VODeSerializer;
import com.ralnoro.ci.services.common.util.VOSerializer;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Custom details query filtering
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryFilterVO extends BaseObjectVO
{

    /**
     * Fixed serialization version id; JsonIgnore keeps it out of JSON output, as in the sibling
     * query VOs.
     */
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Custom details field value
     */
    @JsonSerialize(using = VOSerializer.class)
    @JsonDeserialize(using = VODeSerializer.class)
    @SuppressWarnings("unused")
    public Object value;
    /**
     * Metadata for the filter column
     */
    @SuppressWarnings("unused")
    public DependentColumnVO column;
    /**
     * Filter field type
     */
    @SuppressWarnings("unused")
    public String fieldType;
    /**
     * Operator
     */
    @SuppressWarnings("unused")
    public String operator;
    /**
     * Permit case sensitive filter operations
     */
    @SuppressWarnings("unused")
    public Boolean caseSensitive;

}
