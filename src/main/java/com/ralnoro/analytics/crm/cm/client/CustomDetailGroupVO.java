/*
 * Full custom detail group, extending the concise form with a prompt loader id, the prompts and
 * the builder prompts.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.customdetails.PromptsGroupVO;
import com.ralnoro.ci.services.common.promptbuilder.RootGroupVO;

public class CustomDetailGroupVO extends CustomDetailGroupConciseVO {
	public String promptLoaderId;
	public PromptsGroupVO prompts;
	public RootGroupVO builderPrompts;
}
