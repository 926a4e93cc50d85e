package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.flow.inbound.client.IdentifierVO;

import java.util.Set;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * This class contains information about a variable associated to a knowledge base (used to define top level node of a data pattern).
 */
public class VarInfoVO extends VarInfoBriefVO 
{
	/**
	 * Hides the field of the same name in VarInfoBriefVO; each class has its own copy.
	 */
	boolean generateDynamicClass;
	
	/**
	 * Jackson back reference: serialized as the child of DataPatternVO's managed reference, so
	 * this field is left out of JSON output to avoid cycles.
	 */
	@JsonBackReference
	public DataPatternVO dataPattern;
	/**
	 * This set contains the ids of the NOC's fieldType that are matching with the model's fields.
	 */
	public Set<Integer> matchingVarTypes;
	/** Identifier object that it refer if it is proxy, or uoa field or custom detail*/                    
	public IdentifierVO identifier; 
	
	
	/** Indicate the physical name (may be empty if unknown) associated to the model's field */
	public String physicalName; 
	
	public boolean required;

}
