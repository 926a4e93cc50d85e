/*
 * Has no fields, so JAXB binds it to an empty GetActiveFlowNames root element that on its own asks
 * for the active flow names.
 */
package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "GetActiveFlowNames")
public class GetActiveFlowNames implements Serializable {

    private final static long serialVersionUID = 1L;

}
