/*
 * Collects NodeAttributeDO entries through add overloads that turn booleans, counts and
 * percentages into display values before storing them. Most overloads pass the value through
 * TextFormatter.formatValue, the time-zone overload also passes the TimeZone, and
 * addUnformattedObject stores the value as given. Booleans become resource strings, and negative
 * counts or percentages become an empty string.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.TextFormatter;

import java.util.TimeZone;

/**
 * @exclude
 */
public class NodeAttributeList extends java.util.ArrayList<NodeAttributeDO>
{

    private static final long serialVersionUID = 1L;

    /**
     * Looks up the display text for a true value in the resources on each call.
     */
    private static String getTrueValue()
    {
    return FlowResources.getResource("MANodeDocReport.trueValue.txt"); //$NON-NLS-1$
    }
    
    private static String getFalseValue()
    {
    return FlowResources.getResource("MANodeDocReport.falseValue.txt"); //$NON-NLS-1$
    }    


    public void add(String name, Object value) 
    {
    	add (new NodeAttributeDO(name, TextFormatter.formatValue(value)));
    }
    
    public void add(String name, Object value, int level) 
    {
    	add (new NodeAttributeDO(name, TextFormatter.formatValue(value), level));
    }
    
    public void add(String name, Object value, int level, boolean collapse) 
    {
    	add (new NodeAttributeDO(name, TextFormatter.formatValue(value), level, collapse, false));
    }
    
    public void add(String name, Object value, int level, boolean collapse, TimeZone tz) 
    {
    	add (new NodeAttributeDO(name, TextFormatter.formatValue(value, tz), level, collapse, false));
    }
    
    public void addUnformattedObject(String name, Object value, int level, boolean collapse, boolean requiredCustomDetail) 
    {
    	// Only this method can set the required-custom-detail flag, and it skips TextFormatter.
    	add (new NodeAttributeDO(name, value, level, collapse, requiredCustomDetail));
    }
    
    public void add(String name, Object value, boolean collapse) 
    {
    	add (new NodeAttributeDO(name, TextFormatter.formatValue(value), 0, collapse, false));
    }
    
    public void add(String name, boolean bool) 
    {
    	add(name, (bool ? getTrueValue() : getFalseValue()));
    }
    
    public void add(String name, boolean bool, int level) 
    {
    	add(name, (bool ? getTrueValue() : getFalseValue()), level);
    }
    
    public void add(String name, boolean bool, int level, boolean collapse) 
    {
    	add(name, (bool ? getTrueValue() : getFalseValue()), level, collapse);
    }
    
    public void add(String name, long count)
    {
    	// A negative count such as -1 is stored as an empty value instead of the number, while
    	// zero is still shown.
    	if(count >= 0)
    		add(name, new Long(count));
    	else
    		add(name, "");
    }
    
    public void add(String name, long count, int level)
    {
    	if(count >= 0)
    		add(name, new Long(count), level);
    	else
    		add(name, "", level);
    }

    public void add(String name, long count, int level, boolean collapse)
    {
    	if(count >= 0)
    		add(name, new Long(count), level, collapse);
    	else
    		add(name, "", level, collapse);
    }
    
    public void add(String name, double pct, int level)
    {
    	if(pct >= 0)
    		add(name, new Double(pct), level);
    	else
    		add(name, "", level);
    }

    public void add(String name, double pct, int level, boolean collapse)
    {
    	if(pct >= 0)
    		add(name, new Double(pct), level, collapse);
    	else
    		add(name, "", level, collapse);
    }

    public void addSelectionCriteria(String name, java.util.List valueList, int level) 
    {
    	boolean collapse = false;
    	StringBuilder criteria = new StringBuilder();
    	// Any level above zero makes the entry collapsible. For example, values a, b and c at
    	// level 2 give the collapsible text "a b c" at level 2.
    	if(level > 0) collapse = true;
    	if(valueList == null || valueList.isEmpty())
    	{
    		// An empty or null list is stored at level 0 whatever level was passed, because this
    		// overload takes no level.
    		add(name, "", collapse);
    	}
    	else
    	{
    		java.util.Iterator iter = valueList.iterator();
    		boolean first = true;
    		while(iter.hasNext()) {
    			if(first) {
    				// Values are joined through their toString with single spaces, with no space
    				// before the first value.
    				criteria.append(iter.next());
    			} else {
    				criteria.append(" "); //$NON-NLS-1$
    				criteria.append(iter.next());
    			}
    			first = false;
    		}
    		add(name, criteria.toString(), level, collapse);
    	}
    }
}
