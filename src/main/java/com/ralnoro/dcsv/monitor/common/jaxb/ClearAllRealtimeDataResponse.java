/*
 * Has no fields, so JAXB writes and reads it as an empty ClearAllRealtimeDataResponse root element
 * of an anonymous type, and only its arrival tells the caller the command finished.
 */
package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * JAXB bean representing ClearAllRealtimeData command response
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ClearAllRealtimeDataResponse")
public class ClearAllRealtimeDataResponse implements Serializable {
	private static final long serialVersionUID = 1L;
}
