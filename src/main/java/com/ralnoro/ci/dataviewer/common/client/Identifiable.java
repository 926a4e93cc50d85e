package com.ralnoro.ci.dataviewer.common.client;

import java.io.Serializable;

/**
 * <h4>SAS Incentive Cloud - Data Viewer Sample Application</h4>
 * 
 * @category Web Application (Java)
 * 
 *           <p>
 *           Contract for a serializable component that can be referenced by an identifier and an object type.
 *           </p>
 * 
 */
public interface Identifiable extends Serializable
{
	/**
	 * The identifier attribute name.
	 */
	public static final String IDENTIFIER_ATTRIBUTE = "identifier";
	/**
	 * The object type attribute name.
	 */
	public static final String OBJECT_TYPE_ATTRIBUTE = "objectType";

	/**
	 * Returns the identifier.
	 * 
	 * @return String the identifier.
	 */
	public String getIdentifier();

	/**
	 * Sets the identifier.
	 * 
	 * @param identifier the identifier.
	 */
	public void setIdentifier(String identifier);

	/**
	 * Returns the object type.
	 * 
	 * @return String the object type.
	 */
	public String getObjectType();

	/**
	 * Returns the hash code value of this instance.
	 * 
	 * @return the hash code value of this instance.
	 */
	public int hashCode();

	/**
	 * Returns the equality of the this Identifiable instance to the specified instance.
	 * 
	 * @param object the object to query.
	 * @return true if the instances are equal; false otherwise.
	 */
	public boolean equals(Object object);
}
