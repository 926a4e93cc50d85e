/*
 * Business context id string plus an includeHidden flag; because the flag is a primitive boolean,
 * leaving it out of the JSON means false.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetScenarioConciseVOFolderTreeHierarchyArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String businessContextId;
    public boolean includeHidden;
}
