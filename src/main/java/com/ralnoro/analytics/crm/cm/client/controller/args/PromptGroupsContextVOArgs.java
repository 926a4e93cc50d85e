/*
 * Jackson binds these four public fields from the request JSON by property name, with no setters
 * needed.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.customdetails.PromptsGroupVO;
import com.ralnoro.ci.services.common.promptbuilder.RootGroupVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The request body carrying builderPrompts, context, groups, viewerPrompts; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromptGroupsContextVOArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public RootGroupVO builderPrompts;
    /**
     * This is null if absent.
     */
    public String context;
    /**
     * Each JSON string becomes one list entry, an omitted property leaves null, and an empty array
     * gives an empty list.
     */
    public List<String> groups;
    public PromptsGroupVO viewerPrompts;

}
