package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The request body carrying id, newName, oldName; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DefinitionIdOldNewNamesArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * oldName and newName are both plain strings; nothing here requires them to differ or to be
     * non-null.
     */
    public String id;
    public String newName;
    public String oldName;

}
