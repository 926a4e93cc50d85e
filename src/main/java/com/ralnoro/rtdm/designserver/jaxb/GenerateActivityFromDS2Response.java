/*
 * JAXB root element GenerateActivityFromDS2Response that wraps a single required
 * ActivityDefinition element. The field is null until it is set or unmarshalled, and
 * isSetActivityDefinition reports whether it is present. With field access, marshalling reads the
 * field directly rather than through the getter.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"activityDefinition"})
@XmlRootElement(name="GenerateActivityFromDS2Response")
public class GenerateActivityFromDS2Response implements Serializable
{
	private static final long serialVersionUID = 1L;
	@XmlElement(name="ActivityDefinition", required=true)
	protected ActivityDefinition activityDefinition;

	public ActivityDefinition getActivityDefinition()
	{
		return activityDefinition;
	}

	public void setActivityDefinition(ActivityDefinition value)
	{
		activityDefinition = value;
	}

	public boolean isSetActivityDefinition()
	{
		return activityDefinition != null;
	}
}
