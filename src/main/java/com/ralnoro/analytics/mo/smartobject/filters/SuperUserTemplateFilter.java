/*
 * Repository filter that selects AccessControlTemplate objects whose name equals one fixed
 * template name; the select string is a constant and is returned as it is.
 */
package com.ralnoro.analytics.mo.smartobject.filters;

import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;

/**
 * OMR Filter for retrieving the super user role template defined for MO.
 * 
 */
public class SuperUserTemplateFilter extends Filter implements FilterInterface {
	private static final long serialVersionUID = -1255775661011687029L;

	private static final String XML_SELECT = "<XMLSELECT search=\"@Name='Marketing Optimization Template'\" />";
			
	public SuperUserTemplateFilter() {		
	}
	
	@Override
	public String getOMRType() {
		return "AccessControlTemplate";
	}

	@Override
	public String getXMLSelectString() {
		return XML_SELECT;
	}

}
