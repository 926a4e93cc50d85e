/*
 * Carries an export definition's settings as public fields: output type, path and name, header-row
 * and variable-label options, duplicate and hold-out handling, the field list and the seeds.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.ObjectVODeSerializer;
import com.ralnoro.analytics.crm.client.ObjectVOSerializer;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class ExportVO extends BaseVO {
	
	//transient info
	public String subjectId = "sAsSubjectNotDefined";
	
 	public String exportDefinitionId;
	public String exportDefinitionName;
	public String exportDefinitionFolderPathName;
	
	public int outputType;
	public String outputTypeLabel;
	public String outputPath;
	/**
	 * Explicitly false; the other boolean fields here get the same value as Java defaults.
	 */
	public boolean outputPathEditable = false;
	/**
	 * outputName is declared as Object, so this serializer and deserializer pair handles whatever
	 * value it holds in both directions.
	 */
	@JsonSerialize(using=ObjectVOSerializer.class)
	@JsonDeserialize(using=ObjectVODeSerializer.class)
	public Object outputName;
	public boolean appendToFile; 
	public boolean useHeaderRow;
	/**
	 * Each *Enabled flag sits beside the option it pairs with and is a separate value that the
	 * client must set on its own.
	 */
	public boolean useHeaderRowEnabled;
	
	public boolean removeDups;
	public boolean includeHoldOuts;

	public boolean useVariableLabels;
	public boolean useVariableLabelsEnabled;
	public boolean positionColumnVisible;
	
	public List <ExportFieldVO> exportFields;
	
	public SeedsVO seeds;
	
	public boolean newlyAdded; //to be used for new exports not yet saved in the system	
}
