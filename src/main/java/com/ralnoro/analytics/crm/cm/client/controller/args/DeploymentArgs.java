/*
 * Jackson fills these public fields by JSON property name, and any property missing from the body
 * leaves its field null.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.deployment.DeployableObjectVO;
import com.ralnoro.ci.services.common.deployment.DeploymentEnvironmentVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The request body carrying bcId, deployableObjects, deploymentEnvironment; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeploymentArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String bcId;
    /**
     * An empty JSON array gives an empty list, while a missing property gives null.
     */
    public List<DeployableObjectVO> deployableObjects;
    public DeploymentEnvironmentVO deploymentEnvironment;

}
