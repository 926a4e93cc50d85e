/*
 * Returns a page of concise scenarios, with the input data ids involved and a total count. Both
 * lists start as empty ArrayLists, so a result with no matches serializes as empty arrays rather
 * than nulls.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ScenarioConciseVOListResultVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public List<Integer> inputDataIds = new ArrayList<Integer>();
	public int totalCountAllAssociatedScenarios;
	public List<ScenarioConciseVO> scenarioConciseVOList = new ArrayList<ScenarioConciseVO>();
}
