/*
 * JAXB root element GenerateActivityFromDataStep. It holds a repository name and a structured
 * DataStepPackage, marshalled in that order. Both are marked required in the schema, yet either
 * field may still be null, which the isSet methods report.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"repositoryName", "dataStepPackage"})
@XmlRootElement(name="GenerateActivityFromDataStep")
public class GenerateActivityFromDataStep implements Serializable
{
	private static final long serialVersionUID = 1L;
	@XmlElement(name="RepositoryName", required=true)
	protected java.lang.String repositoryName;
	// Unlike the DS2 request, this holds a nested DataStepPackage element rather than raw text, so
	// it is marshalled as child XML, not as a string.
	@XmlElement(name="DataStepPackage", required=true)
	protected DataStepPackage dataStepPackage;

	public java.lang.String getRepositoryName()
	{
		return repositoryName;
	}

	public void setRepositoryName(java.lang.String value)
	{
		repositoryName = value;
	}

	public boolean isSetRepositoryName()
	{
		return repositoryName != null;
	}

	public DataStepPackage getDataStepPackage()
	{
		return dataStepPackage;
	}

	public void setDataStepPackage(DataStepPackage value)
	{
		dataStepPackage = value;
	}

	public boolean isSetDataStepPackage()
	{
		return dataStepPackage != null;
	}
}
