/*
 * Holds one named attribute with a value, an indent level and display flags. It converts to a
 * NodeAttributeVO that keeps the name, the value as text, the level and the collapsible flag.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class NodeAttributeDO extends BaseDO 
{

    private static final long serialVersionUID = 3L;
    private String _name = null;
    private Object _value = null;
    private int _level = 0;
    private boolean _preFormatted = false;
    private boolean _collapsible;
    private boolean _requiredCustomDetail;

    public NodeAttributeDO(String name, Object value) 
    {    
    	// With two arguments the attribute gets level 0 and is not collapsible.
    	this(name, value, 0, false, false);
    }

    public NodeAttributeDO(String name, Object value, int level) 
    {    
    	// With three arguments, by contrast, the attribute is marked collapsible.
    	this(name, value, level, true, false);
    }
    
    public NodeAttributeDO(String name, Object value, int level,boolean collapsible, boolean requiredCustomDetail) 
    {    
        setName(name);
        setValue(value);
        setLevel(level);
        setIsCollapsible(collapsible);
        setIsRequiredCustomDetail(requiredCustomDetail);
    }
    
    public String getName() 
    { 
    	return _name;
    }

    public void setName(String name) 
    {    
    	_name = name;
    }

    public String getValue() 
    {
    	// Calls toString on the stored value, so the value must be non-null here, and
    	// toNodeAttributeVO relies on this as well.
    	return _value.toString();
    }
    
    public Object getValueAsObject()
    {
    	return _value;
    }

    public void setValue(Object value) 
    {    
    	_value = value;
    }

    public int getLevel() 
    { 
    	return _level;
    }

    public void setLevel(int level) 
    {    
    	_level = level;
    }
    
    public void setLevel(Integer level) 
    {    
    	// Unboxes the Integer, so a null level throws NullPointerException.
    	_level = level;
    }
    
    public boolean isPreFormatted()
	{
		return _preFormatted;
	}

	public void setIsPreFormatted(boolean value)
	{
		_preFormatted = value;
	}

    public boolean isCollapsible() 
    {
    	return _collapsible;
    }

    public void setIsCollapsible(boolean value) 
    {    
    	_collapsible = value;
    }
    
    public boolean isRequiredCustomDetail() 
    {
    	return _requiredCustomDetail;
    }

    public void setIsRequiredCustomDetail(boolean value) 
    {    
    	_requiredCustomDetail = value;
    }
    
	//jsonable V0
    public NodeAttributeVO toNodeAttributeVO()
    {
    	// The pre-formatted and required-custom-detail flags are not carried into the result.
    	NodeAttributeVO result = new NodeAttributeVO();
    	result.name = getName();
    	result.value = getValue();
    	result.level = getLevel();
    	result.collapsible = isCollapsible();
    	return result;
    }
}
