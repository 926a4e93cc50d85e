/*
 * Value-object form of a custom detail page. To the PageVO fields it adds a prompt loader id, a
 * group of prompts and a root group of builder prompts.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.customdetails.PromptsGroupVO;
import com.ralnoro.ci.services.common.promptbuilder.RootGroupVO;

/**
 * Represents a generic Treatment/Communication page.
 */
public class CustomDetailPageVO extends PageVO
{
  private static final long serialVersionUID = 1L;
  public String promptLoaderId;
  public PromptsGroupVO prompts;
  public RootGroupVO builderPrompts;
}
