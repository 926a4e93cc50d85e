package com.ralnoro.ci.services.common.persistence.serialization;

/**
 * Facility which enables the transformation of a serialized entry.
 * 
 */
public interface Visitor
{
	/**
	 * Support customization of attribute values at serialization time. Invoked just prior to
	 * assigning value in the SerialContent.
	 * 
	 * @param container the containing instance
	 * @param tgtContainer corresponding container in the target
	 * @param attr name of the attribute correlating the old and new values
	 * @param origVal old value
	 * @param newVal default replacement, a SerialContent in all but the simplest of cases
	 * @return Any serializable object. If null is returned, newVal is used, otherwise the
	 * returned value replaces the default.
	 */
	public Object visiting(Object container, Object tgtContainer, String attr, Object origVal, Object newVal);
}
