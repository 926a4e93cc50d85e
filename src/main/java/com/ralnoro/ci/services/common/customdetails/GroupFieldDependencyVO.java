/*
 * Holds the dependency of a field group or field on a parent, as referenced from
 * GroupFieldBaseVO.dependency: a type, the parent's name and a comparison value. The value is
 * declared as Object and is written and read through VOSerializer and VODeSerializer. Unknown JSON
 * properties are ignored when reading.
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
 * VO for group or field dependency.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupFieldDependencyVO
    extends BaseObjectVO
{
    /**
     * Fixed serialization version id; JsonIgnore keeps it out of JSON output.
     */
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /** Dependency type */
    public String type;
    
    /** Name of the parent for this dependency */
    public String parentName;
    
    /** Comparison value */
    @JsonSerialize(using = VOSerializer.class)
    @JsonDeserialize(using = VODeSerializer.class)
    public Object value;
}
