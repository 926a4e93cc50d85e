/*
 * JAXB root element GetActivity. It holds a repository name and an activity name, written in that
 * order. Both are marked required in the schema, but either field may still be null, which the
 * isSet methods report.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"repositoryName", "name"})
@XmlRootElement(name="GetActivity")
public class GetActivity implements Serializable
{
	private static final long serialVersionUID = 1L;
	@XmlElement(name="RepositoryName", required=true)
	protected java.lang.String repositoryName;
	// Only the name is normalized. Tabs and line breaks in it become spaces on unmarshal, while
	// repositoryName is kept exactly as received.
	@XmlElement(name="Name", required=true)
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected java.lang.String name;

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

	public java.lang.String getName()
	{
		return name;
	}

	public void setName(java.lang.String value)
	{
		name = value;
	}

	public boolean isSetName()
	{
		return name != null;
	}
}
