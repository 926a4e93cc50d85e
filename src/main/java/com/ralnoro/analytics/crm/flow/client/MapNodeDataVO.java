/*
 * Carries a map node's settings as public fields, including the subjects it may map to and mapping
 * criteria held as generic BaseVO items.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class MapNodeDataVO extends NodeDataVO {
	public String fromSubjectId;
	public List<MapToSubjectVO>validSubjects;
	public boolean refineOutput;
	public String subjectRule;
	public int recordLimit;
	public List<BaseVO>mappingCriteria;
	//following fields deal with restricting the output
	
	public boolean restrictOutput;
	public String restrictOutputRule;
	public InputNodeDescriptorVO restrictOutputNode;
	
}
