/*
 * JAXB base type that adds one optional activated attribute to ManagedObjectType. Its XmlSeeAlso
 * pulls FlowDefinition into any JAXB context built from this class, so both can be marshalled
 * through it.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="FlowSummaryType")
@XmlSeeAlso({FlowDefinition.class})
public class FlowSummaryType extends ManagedObjectType implements Serializable
{
	private static final long serialVersionUID = 1L;
	// Normalized on unmarshal, so tabs and line breaks in the attribute value become spaces. A
	// null value leaves the attribute out, and isSetActivated reports that.
	@XmlAttribute
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	@XmlSchemaType(name="normalizedString")
	protected java.lang.String activated;

	public java.lang.String getActivated()
	{
		return activated;
	}

	public void setActivated(java.lang.String value)
	{
		activated = value;
	}

	public boolean isSetActivated()
	{
		return activated != null;
	}
}
