/*
 * Carries the environment prompt form between service and client: the prompt cache id together
 * with the converted prompt groups. Unknown JSON properties are ignored when reading.
 */
package com.ralnoro.ci.services.common.environment;

import com.ralnoro.ci.services.common.BaseObjectVO;
import com.ralnoro.ci.services.common.customdetails.PromptsGroupVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * POJO representation of the EnviromentPrompts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnvironmentPromptsVO extends BaseObjectVO {
	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/**
	 * The id under which the service cached the prompt values; it must be sent back for an update
	 * to find them.
	 */
	public String promptLoaderId;
	public PromptsGroupVO prompts;

}
