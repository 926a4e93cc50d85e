package com.ralnoro.analytics.mo.smartobject.filters;

import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.util.XMLUtil;

/**
 * OMR Filter for finding all model objects that are within a specified
 * business context
 * 
 * 
 */
public class BusinessContextFilter extends Filter implements FilterInterface {
	private static final long serialVersionUID = 8718558963401054952L;

	private static final String XML_SELECT_CONTEXT_ID = "<XMLSelect search=\"*[Notes/TextStore[@StoredText?'S16:businessContextId=%']]\"/>";

    private String _contextId;

    public BusinessContextFilter(String contextId)
    {
    	// The id is normalized once here, so every select string built later uses the escaped
    	// form.
    	_contextId = XMLUtil.normalize(contextId);
    }
	
	@Override
	public String getOMRType() {
		//Return any object type that has OMR notes
		return "Root";
	}

	@Override
	public String getXMLSelectString() {
		// replaceAll treats the id as a regex replacement, so a backslash or dollar sign in it
		// would be read as a group reference.
		return XML_SELECT_CONTEXT_ID.replaceAll("%", _contextId);
	}

	public int getOMRFlags()
	{
		// OMR retrieval flags for this query
		return 144;
	}


}
