/*
 * Pairs a display name with an integer code to form one selectable option.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ComboBoxItemVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   public String name = "";
   public int code;
}
