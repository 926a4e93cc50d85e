/*
 * JAXB type named GV2PVMapType that adds no fields to NamedObjectMapType. FlowDefinition keeps a
 * list of these for its GlobalVariableToProcessVariableMap elements.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="GV2PVMapType")
public class GV2PVMapType extends NamedObjectMapType implements Serializable
{
	private static final long serialVersionUID = 1L;
}
