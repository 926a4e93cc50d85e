/*
 * Bundles the option lists a scenario editor offers, covering objective operators, constraint
 * types, operators and scopes, and contact policy target types. Each list stays null until it is
 * assigned.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ScenarioComboBoxItemsVO extends BaseVO {
	public static final long serialVersionUID = 1L;	
	public List<ComboBoxItemVO> objectiveOperators;
	public List<ComboBoxItemVO> constraintTypes;
	public List<ComboBoxItemVO> constraintOperators;
	public List<ComboBoxItemVO> constraintScopes;
	public List<ComboBoxItemVO> contactPolicyTargetTypes;	
}
