package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * contains the attributes with values for a tag
 * e.g. counter="10"
 *
 */
public class TagAttribute extends BaseDO {
	/**	The version number for this serializable class	*/
	private static final long serialVersionUID = 1L;
	// fields
	String _attribute = null;
	String _value = null;
	
	/**
	 * Create an instance of TagAttribute
	 */
	public TagAttribute() {
	}
	
	/**
	 * Create an instance of TagAttribute with the specified attribute name and value
	 * @param attribute
	 * @param value
	 */
	public TagAttribute(String attribute, String value) {
		// Neither value is checked, so both may be null or empty.
		this._attribute = attribute;
		this._value = value;
	}

	/**
	 * Set the attribute name
	 * @param attribute
	 */
	public void setAttribute(String attribute) {
		// Name and value can be changed independently after construction.
		this._attribute = attribute;
	}

	/**
	 * Get the attribute name
	 * @return the attribute name
	 */
	public String getAttribute() {
		return _attribute;
	}

	/**
	 * Set the attribute value
	 * @param value
	 */
	public void setValue(String value) {
		this._value = value;
	}

	/**
	 * Get the attribute value
	 * @return the attribute value
	 */
	public String getValue() {
		return _value;
	}
}
