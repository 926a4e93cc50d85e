/*
 * Carries no data: JAXB maps the class, by field access, to an empty ClearAllRealtimeData root
 * element of an anonymous type, so the element alone is the request.
 */
package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB bean representing ClearAllRealtimeData command request
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ClearAllRealtimeData")
public class ClearAllRealtimeData implements Serializable {
	/**
	 * Fixed at 1 and never changed, so serialized instances stay compatible as long as the class
	 * shape is unchanged.
	 */
	private static final long serialVersionUID = 1L;
}
