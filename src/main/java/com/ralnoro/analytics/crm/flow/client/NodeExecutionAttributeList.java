/*
 * Collects name/value rows of node execution details for display; each typed add overload turns
 * its value into text and ends in add(String, Object), which wraps the pair in a
 * NodeExecutionAttributeDO.
 */
package com.ralnoro.analytics.crm.flow.client;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class NodeExecutionAttributeList extends ArrayList
{	
	private static final long serialVersionUID = 1L;

	public void add(String name, Object value)
	{
		// A null value becomes an empty string, so every row holds a value.
		if (value != null)
		{
			add(new NodeExecutionAttributeDO(name, value));
		}
		else
		{
			add(new NodeExecutionAttributeDO(name, ""));
		}
	}
	
	public void add(String name, boolean boole)
	{
		if (boole)
		{
			add(name, "Yes");
		}
		else
		{
			add(name, "No");
		}
	}
	
	public void add( String name, long count)
	{
		// A negative count shows as "not available"; zero shows as "0".
		if (count >= 0)
		{
			add(name, Long.toString(count));
		}
		else
		{
			add(name, "not available");
		}
	}
	
	public void addSelectionCriteria(String name, List valueList)
	{
		if (valueList == null)
		{
			add(name, "No selection criteria selected");
		}
		else if (valueList.isEmpty())
		{
			add(name, "No selection criteria selected");
		}
		else
		{
			// Each element becomes its own row; for example, criteria a, b, c give the rows (name,
			// a), ("", b), ("", c).
			Iterator iter = valueList.iterator();
			boolean first = true;
			while (iter.hasNext())
			{
				add(name, iter.next());
				
				// only the first entry carries the name
				if (first)
				{
					name = "";
					first = false;
				}
			}
		}		
	}
	
	public void add( String name, Date date)
	{
		DateFormat df = DateFormat.getDateInstance();
		
		// The row is labelled "Date Last Run" and uses the default locale's date format; a null
		// date shows "Never".
		if (date != null)
		{
				add("Date Last Run", df.format(date));
		}
		else
		{
			add("Date Last Run", "Never");
		}
	}

}
