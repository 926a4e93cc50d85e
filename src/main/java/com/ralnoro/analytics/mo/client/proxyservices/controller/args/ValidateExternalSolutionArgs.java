/*
 * Carries a library metadata id, a table name and a scenario id read from JSON.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateExternalSolutionArgs extends BaseArgs {
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String libraryMetadataId;
    public String tableName;
    /**
     * Primitive int, so it is 0 when the key is missing.
     */
    public int scenarioId;
}
