/*
 * Groups suppression rules into current and deleted lists with a group-level selected flag. It
 * uses the same entries and deletedEntries layout as ScenarioWarningMessagesModelVO.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SuppressionRulesModelVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	/**
	 * Starts true, while selectedStatusDirty starts false.
	 */
	public boolean selected = true;
	public boolean selectedStatusDirty;
	public List<SuppressionRuleVO> entries;
	public List<SuppressionRuleVO> deletedEntries;

	public SuppressionRulesModelVO() {
		super();
		entries = new ArrayList<SuppressionRuleVO>();
		deletedEntries = new ArrayList<SuppressionRuleVO>();
	}

}
