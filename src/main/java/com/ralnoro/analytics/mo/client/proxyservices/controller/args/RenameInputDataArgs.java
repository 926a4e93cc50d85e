/*
 * Carries the input data id, new name, description and lock key for a rename, bound from JSON.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RenameInputDataArgs extends BaseArgs {
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    
    public int inputDataDB;
    public String newName;
    public String description;
    /**
     * Bound under the exact key moLocKey.
     */
    public String moLocKey;
}
