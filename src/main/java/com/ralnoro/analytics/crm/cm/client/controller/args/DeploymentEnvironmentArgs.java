/*
 * Jackson binds bcId and deploymentEnvironment from the request JSON onto these public fields by
 * name, with no setters needed, and any that are absent are left null.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.deployment.DeploymentEnvironmentVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The request body carrying bcId, deploymentEnvironment; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeploymentEnvironmentArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String bcId;
    public DeploymentEnvironmentVO deploymentEnvironment;

}
