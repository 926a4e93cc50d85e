/*
 * Represents a global variable on top of IBVariableDO, adding an entity version string and a
 * default name prefix read from CmResources. Its main added behavior is in toIBVariableVO. The
 * parent builds the value object first. Then, for the three separator variables recognized by
 * physical name, the quoted literal value is replaced in both value and formattedValue by
 * delimiter text looked up in CmResources.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.CmResources;

public class IBGlobalVariableDO extends IBVariableDO 
{
    private static final long serialVersionUID = 2L;
    
    // properties
    private String _entityVersion = "";
    
    // physical names
    public static final String GV_CCS_VALUE_SEPARATOR_PHYSICAL_NAME = "_SAS_CCS_VALUE_SEPARATOR";
    public static final String GV_CAMPAIGN_LIST_SEPARATOR_PHYSICAL_NAME = "_SAS_CAMPAIGN_LIST_SEPARATOR";
    public static final String GV_CAMPAIGN_TREATMENT_SEPARATOR_PHYSICAL_NAME = "_SAS_CAMPAIGN_TREATMENT_SEPARATOR";
    
    // separator values
    public static final String GV_COMMA_VALUE = "\",\"";
    /**
     * Like the comma constant, the tab and space values keep their surrounding double quotes, so a
     * stored comma separator is the three characters quote, comma, quote; toIBVariableVO compares
     * getValue().toString() against these exact strings.
     */
    public static final String GV_TAB_VALUE = "\"\t\"";
    public static final String GV_SPACE_VALUE = "\" \"";

    public IBGlobalVariableDO()
    {
    	
    }
    
    /**
     * Sets only the id; the other properties are left for the setters to fill in.
     */
    public IBGlobalVariableDO(String id)
    {
    	setId(id);
    }
    
    public IBGlobalVariableDO(String name, String description, int type)
    {
        super(name, description, type);
    }
    
    public IBGlobalVariableDO(String name, String description, int type, Object value)
    {
        super(name, description, type, value);
    }
    
    public String getEntityVersion() {
		return this._entityVersion ;
	}

	public void setEntityVersion(String incomingEntityVersion) {
		this._entityVersion  = incomingEntityVersion;
	}
    
	public int getGlobalVariableType() {
		// Returns the inherited type unchanged.
		return getType();
	}
	
	@Override
	public String getDefaultNamePrefix()
    {
        return CmResources.getResource("GlobalVariable.defaultName.fmt");
    }
    
    /**
     * We have a special formatted value needs to be set here
     * just for list separator. 
     */
    @Override
    public IBVariableVO toIBVariableVO()
    {
    	// The block below only overrides the VO's value fields for the three separator variables;
    	// every other variable's VO is returned as the parent produced it.
    	IBVariableVO ibVO = super.toIBVariableVO();
    	
    	// The three delimiter texts are looked up on each call, even when the variable is not a
    	// separator.
    	String comma = CmResources.getResource("Environment.COMMA_DELIM.txt");
    	String tab = CmResources.getResource("Environment.TAB_DELIM.txt");
    	String space = CmResources.getResource("Environment.SPACE_DELIM.txt");
    	
    	// if it's the special case
    	if (GV_CAMPAIGN_LIST_SEPARATOR_PHYSICAL_NAME.equals( ibVO.physicalName ) ||
    		GV_CAMPAIGN_TREATMENT_SEPARATOR_PHYSICAL_NAME.equals( ibVO.physicalName ) ||
    		GV_CCS_VALUE_SEPARATOR_PHYSICAL_NAME.equals( ibVO.physicalName ))
    	{
	    	// Set the formatted value
	    	if (GV_COMMA_VALUE.equals(getValue().toString()))
	    	{
	    		// A stored value equal to GV_COMMA_VALUE is replaced with the comma resource text
	    		// in both value fields. A separator value matching none of the three constants
	    		// leaves the VO as the parent built it. getValue() must be non-null here because
	    		// toString() is called on it.
	    		ibVO.value.formattedValue = comma;
	    		ibVO.value.value = comma;
	    	}
	    	else if (GV_TAB_VALUE.equals(getValue().toString()))
	    	{
	    		ibVO.value.formattedValue = tab;
	    		ibVO.value.value = tab;
	    	}
    		else if (GV_SPACE_VALUE.equals(getValue().toString()))
	    	{
	    		ibVO.value.formattedValue = space;
	    		ibVO.value.value = space;
	    	}
    	}
    	return ibVO;
    }
}
