/*
 * JAXB root element GenerateDS2PackagesFromFlows. It holds a repository name followed by one or
 * more FlowName elements, written in that order. The flow names are kept in a live list that the
 * getter creates lazily. There is no setter, so callers add names to the returned list, and
 * unsetFlowName clears it back to null.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"repositoryName", "flowName"})
@XmlRootElement(name="GenerateDS2PackagesFromFlows")
public class GenerateDS2PackagesFromFlows implements Serializable
{
	private static final long serialVersionUID = 1L;
	@XmlElement(name="RepositoryName", required=true)
	protected java.lang.String repositoryName;
	// The adapter applies to each entry, so tabs and line breaks inside a flow name become spaces
	// on unmarshal. The list repeats one FlowName element per entry.
	@XmlElement(name="FlowName", required=true)
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected List<java.lang.String> flowName;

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

	public List<java.lang.String> getFlowName()
	{
		if (flowName == null)
		{
			flowName = new ArrayList<java.lang.String>();
		}
		return flowName;
	}

	// Both a null list and an empty list give false. For example, after getFlowName().clear() this
	// is false again.
	public boolean isSetFlowName()
	{
		return (flowName != null) && (!flowName.isEmpty());
	}

	public void unsetFlowName()
	{
		flowName = null;
	}
}
