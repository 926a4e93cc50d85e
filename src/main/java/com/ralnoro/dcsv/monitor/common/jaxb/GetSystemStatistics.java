/*
 * Has no fields, so it marshals as an empty GetSystemStatistics root; unlike the Since, Between
 * and SinceMinutes requests it carries no time bound.
 */
package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB bean representing GetSystemStatistics command request
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "GetSystemStatistics")
public class GetSystemStatistics implements Serializable {
	private static final long serialVersionUID = 1L;
}
