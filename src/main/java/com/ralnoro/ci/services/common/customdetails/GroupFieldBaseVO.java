package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.BaseObjectVO;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Base VO for field groups and fields for custom details.
 */
public abstract class GroupFieldBaseVO extends BaseObjectVO
{
    /**
     * Fields declared here are shared by groups and fields, so PromptsGroupVO.fields can hold
     * either kind.
     */
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    
    /** Field group or field prompt definition ID and name */
    public String promptId, name;

    /** Field group or field label */
    public String label;
    
    /** Field group or field description */
    public String description;

    /** Field group or field visibility flag */
    public boolean visible;

    /** Field group or field editability flag */
    public boolean editable;
    
    /** Field group or field dependency. */
    public GroupFieldDependencyVO dependency;
}
