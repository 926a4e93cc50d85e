/*
 * Abstract JAXB base for flow nodes that adds no fields to NamedObjectType. Its XmlSeeAlso makes a
 * context bound from this class also bind ReplyNodeType and ForwardingNodeType.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="FlowNodeType")
@XmlSeeAlso({ReplyNodeType.class, ForwardingNodeType.class})
public abstract class FlowNodeType extends NamedObjectType implements Serializable
{
	private static final long serialVersionUID = 1L;
}
