package com.ralnoro.ci.dataviewer.common.client;

import java.util.List;

/**
 * <h4>SAS Incentive Cloud - Data Viewer Sample Application</h4>
 * 
 * @category Web Application (Java)
 * 
 * <p>
 * Contract for a component that provides and manages a list of Attribute values.
 * </p>
 * 
 * @see Attribute
 */
public interface Attributable
{
	/**
	 * The list reference is stored as given by implementations; no copy or null check is implied
	 * by this contract.
	 */
	public void setAttributes(List<Attribute> attributes);

	public List<Attribute> getAttributes();
}
