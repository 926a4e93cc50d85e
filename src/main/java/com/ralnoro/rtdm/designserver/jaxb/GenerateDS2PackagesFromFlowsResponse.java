/*
 * JAXB root element GenerateDS2PackagesFromFlowsResponse that wraps one required
 * DS2GenerationResult element. The field stays null until it is set or unmarshalled, and
 * isSetDS2GenerationResult reports whether it is present. Field access means marshalling reads the
 * field directly.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"ds2GenerationResult"})
@XmlRootElement(name="GenerateDS2PackagesFromFlowsResponse")
public class GenerateDS2PackagesFromFlowsResponse implements Serializable
{
	private static final long serialVersionUID = 1L;
	@XmlElement(name="DS2GenerationResult", required=true)
	protected DS2GenerationResultType ds2GenerationResult;

	public DS2GenerationResultType getDS2GenerationResult()
	{
		return ds2GenerationResult;
	}

	public void setDS2GenerationResult(DS2GenerationResultType value)
	{
		ds2GenerationResult = value;
	}

	public boolean isSetDS2GenerationResult()
	{
		return ds2GenerationResult != null;
	}
}
