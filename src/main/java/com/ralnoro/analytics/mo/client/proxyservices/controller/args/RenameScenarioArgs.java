/*
 * Carries a scenario id, new name, description and lock key bound from JSON.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RenameScenarioArgs extends BaseArgs {
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    
    public int scenarioDB;
    public String newName;
    /**
     * Jackson binds public fields by their exact name, so the JSON key must be Description with a
     * capital D.
     */
    public String Description;
    public String moLockKey;
}
