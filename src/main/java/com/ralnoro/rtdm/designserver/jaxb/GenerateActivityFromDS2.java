/*
 * JAXB root element GenerateActivityFromDS2. It holds a repository name and a block of DS2 code as
 * text, marshalled in that order. Both elements are marked required in the schema, but nothing
 * here stops either field from being null, which the isSet methods report.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"repositoryName", "ds2Code"})
@XmlRootElement(name="GenerateActivityFromDS2")
public class GenerateActivityFromDS2 implements Serializable
{
	private static final long serialVersionUID = 1L;
	@XmlElement(name="RepositoryName", required=true)
	protected java.lang.String repositoryName;
	// Kept as a plain string with no normalizing adapter, so the whitespace and line breaks in the
	// code pass through unchanged.
	@XmlElement(name="DS2Code", required=true)
	protected java.lang.String ds2Code;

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

	public java.lang.String getDS2Code()
	{
		return ds2Code;
	}

	public void setDS2Code(java.lang.String value)
	{
		ds2Code = value;
	}

	public boolean isSetDS2Code()
	{
		return ds2Code != null;
	}
}
