package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableValueVO;

import java.util.List;

/**
 * This class contains informations of a variable

 */
public class VarInfoBriefVO extends BaseVO
{
	/**
	 * Package-private and not copied by either conversion.
	 */
	boolean generateDynamicClass;
	/**
	 * Public fields are read and written directly by VarInfoBriefDO's constructor and
	 * toVarInfoBriefVO; renaming one breaks both.
	 */
	public String id;
	public String name;
	public String description;
	/** Type of variable: Data item, data fields,  flow variable, simulation fields/input field/output fields, segmentation score*/
	public String varType;
	/** Additional type of variable when the variable is a flow variable (input node/output node/output field model fact) */
	public String varSubType;
	/** When varType = IIFieldType.DATA_FIELD, it indicates if it is a model or a segmentation field */
	public String parentVarType;

	public String level;
	public String sasFormat;
	public double precision;

	public List validSubjects;
	/**Contains the list of rule types in which the variable can be used.*/
	public List supportedRules;
	public boolean noMetadata;

	public boolean calculatedItem;
	public boolean array;
	public boolean aggregate;
	public boolean filterItem;
	public boolean treatmentSelfLearning;


	public boolean customDetailItem;
	public String customDetailPageName;

	/* Indicate the source of this variable. Used for Simulation model in order to indicate if it is a data item/environment/campaign item/group custom detail.*/
	public String source;

	/** Contain the source value */
	public IBVariableValueVO sourceValue;

	//Indicate the user's preferred rendering option if the client side presents a link for this custom detail item.
	public String customDetailLinkType;

	//OLB displays this name within tooltip in the variable list/summary/tree view
	public String nameWithSourceContext;
	
	/**
	 * Never filled by VarInfoBriefDO.toVarInfoBriefVO.
	 */
	public Object customValue;
	
	public boolean campaignAttribItem;
	
	

}
