/*
 * Adds a list of deployment environments to the arguments inherited from BcIdArgs, and Jackson
 * binds it from JSON by field name.
 */
package com.ralnoro.analytics.crm.ma.client.controller.args;

import com.ralnoro.ci.services.common.bctx.controller.args.BcIdArgs;
import com.ralnoro.ci.services.common.deployment.DeploymentEnvironmentVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BCIdDeploymentEnvsArgs extends BcIdArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/**
	 * Left null when the JSON carries no deploymentEnvs property.
	 */
	public List<DeploymentEnvironmentVO> deploymentEnvs;

}
