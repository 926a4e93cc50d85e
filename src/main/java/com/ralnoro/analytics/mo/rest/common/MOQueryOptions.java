package com.ralnoro.analytics.mo.rest.common;

/**
 * Query options for the REST service that also carry the class of the 
 * representation used in the response body.
 */
public class MOQueryOptions<T> extends QueryOptions
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Response body class; it is not part of any equality or serialization logic shown here.
	 */
	private Class<T> repClass;
	
	public Class<T> getRepClass()
	{
		return repClass;
	}
	
	public void setRepClass(Class<T> repClass)
	{
		this.repClass = repClass;
	}
}
