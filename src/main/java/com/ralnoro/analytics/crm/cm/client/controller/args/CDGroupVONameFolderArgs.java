/*
 * Request argument holder carrying a custom detail group together with a new name and target
 * folder, bound from JSON by field name.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.CustomDetailGroupVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CDGroupVONameFolderArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public CustomDetailGroupVO group;
    /**
     * Both strings stay null when their keys are absent from the JSON.
     */
    public String newName, folder;

}
