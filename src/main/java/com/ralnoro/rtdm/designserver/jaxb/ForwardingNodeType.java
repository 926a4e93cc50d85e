/*
 * JAXB type for flow nodes that lead onward. Each node carries Transition, FaultPath and
 * ErrorToFaultPathMap child lists, written in that order. AssignmentNodeType, CodeNodeType,
 * ConcurrentWaitNodeType and SchedulableNodeType are registered as subtypes through XmlSeeAlso,
 * and FlowDefinition uses this type directly for its start node. Each list is created lazily by
 * its getter and edited in place.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="ForwardingNodeType", propOrder={"transitions", "faultPaths", "errorToFaultPathMappings"})
@XmlSeeAlso({AssignmentNodeType.class, CodeNodeType.class, ConcurrentWaitNodeType.class, SchedulableNodeType.class})
public class ForwardingNodeType extends FlowNodeType implements Serializable
{
	private static final long serialVersionUID = 1L;
	@XmlElement(name="Transition")
	protected List<TransitionType> transitions;
	@XmlElement(name="FaultPath")
	protected List<FaultPathDefinitionType> faultPaths;
	@XmlElement(name="ErrorToFaultPathMap")
	protected List<ED2FPMapType> errorToFaultPathMappings;

	// There is no setter. Callers add transitions to the returned live list, which is created
	// empty on the first call.
	public List<TransitionType> getTransitions()
	{
		if (transitions == null)
		{
			transitions = new ArrayList<TransitionType>();
		}
		return transitions;
	}

	// False for both a null list and an empty one, so a node with no transitions reads as unset.
	public boolean isSetTransitions()
	{
		return (transitions != null) && (!transitions.isEmpty());
	}

	public void unsetTransitions()
	{
		transitions = null;
	}

	// Same lazy pattern as getTransitions, here for FaultPath elements.
	public List<FaultPathDefinitionType> getFaultPaths()
	{
		if (faultPaths == null)
		{
			faultPaths = new ArrayList<FaultPathDefinitionType>();
		}
		return faultPaths;
	}

	public boolean isSetFaultPaths()
	{
		return (faultPaths != null) && (!faultPaths.isEmpty());
	}

	public void unsetFaultPaths()
	{
		faultPaths = null;
	}

	// Same lazy pattern, here for ErrorToFaultPathMap elements.
	public List<ED2FPMapType> getErrorToFaultPathMappings()
	{
		if (errorToFaultPathMappings == null)
		{
			errorToFaultPathMappings = new ArrayList<ED2FPMapType>();
		}
		return errorToFaultPathMappings;
	}

	public boolean isSetErrorToFaultPathMappings()
	{
		return (errorToFaultPathMappings != null) && (!errorToFaultPathMappings.isEmpty());
	}

	// Clearing to null drops every ErrorToFaultPathMap element from output. The next getter call
	// creates a new empty list.
	public void unsetErrorToFaultPathMappings()
	{
		errorToFaultPathMappings = null;
	}
}
