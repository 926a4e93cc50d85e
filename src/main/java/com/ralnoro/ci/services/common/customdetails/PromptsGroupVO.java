package com.ralnoro.ci.services.common.customdetails;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Base VO for prompts groups and prompts of custom details
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromptsGroupVO extends GroupFieldBaseVO
{

    /**
     * Groups nest through groups, and fields takes GroupFieldBaseVO, so one list can hold fields
     * and further groups. Enabled and transparent are primitive booleans and default to false;
     * collapsed is a Boolean and can be null.
     */
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Group enabled state
     */
    @SuppressWarnings("unused")
    public boolean enabled;

    /**
     * Group transparent state
     */
    @SuppressWarnings("unused")
    public boolean transparent;

    /**
     * Group appearance
     */
    @SuppressWarnings("unused")
    public String appearance;

    /**
     *  Group collapsed state
     */
    @SuppressWarnings("unused")
    public Boolean collapsed;

    /**
     * Group selection label
     */
    @SuppressWarnings("unused")
    public String selectionGroupLabel;
    
    /**
     * The groups in this group.
     */
    @SuppressWarnings("unused")
    public List<PromptsGroupVO> groups;

    /**
     * The fields in this group.
     */
    @SuppressWarnings("unused")
    public List<GroupFieldBaseVO> fields;

}
