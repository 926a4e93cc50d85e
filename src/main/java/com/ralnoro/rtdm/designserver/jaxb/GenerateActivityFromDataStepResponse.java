/*
 * JAXB root element GenerateActivityFromDataStepResponse that wraps one required
 * ActivityDefinition element. The field is null until it is set or unmarshalled, and
 * isSetActivityDefinition reports whether it is present, because required in the schema does not
 * stop this field from holding null.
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
@XmlRootElement(name="GenerateActivityFromDataStepResponse")
public class GenerateActivityFromDataStepResponse implements Serializable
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
