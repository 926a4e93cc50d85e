/*
 * JAXB binding for a FlowDefinition root element. It holds a flow's process variables, request and
 * global-to-process variable mappings, a required start node and typed lists of the other node
 * kinds, plus eventName, timeout and timeoutEnabled attributes. It extends FlowSummaryType, so the
 * inherited summary fields are marshalled with these. Each list is created lazily by its getter
 * and edited in place through the returned live list, and the unset methods drop a list back to
 * null. The propOrder fixes the order of child elements on output.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"processVariables", "requestMappings", "globalVariableToProcessVariableMappings", "startNode", "activityMethodCallNodes", "subFlowCallNodes", "replyNodes", "assignmentNodes", "codeNodes", "concurrentWaitNodes"})
@XmlRootElement(name="FlowDefinition")
public class FlowDefinition extends FlowSummaryType implements Serializable
{
	private static final long serialVersionUID = 1L;
	// Repeated ProcessVariable elements map into this list. It stays null until the getter is
	// first called or unmarshalling adds entries.
	@XmlElement(name="ProcessVariable")
	protected List<VariableDefinitionType> processVariables;
	@XmlElement(name="RequestMap")
	protected List<EV2PVMapType> requestMappings;
	@XmlElement(name="GlobalVariableToProcessVariableMap")
	protected List<GV2PVMapType> globalVariableToProcessVariableMappings;
	// required=true marks StartNode as mandatory in the generated schema, but the field itself can
	// still be null, which isSetStartNode reports.
	@XmlElement(name="StartNode", required=true)
	protected ForwardingNodeType startNode;
	@XmlElement(name="ActivityMethodCallNode")
	protected List<ActivityMethodCallNodeType> activityMethodCallNodes;
	@XmlElement(name="SubFlowCallNode")
	protected List<SubFlowCallNodeType> subFlowCallNodes;
	@XmlElement(name="ReplyNode")
	protected List<ReplyNodeType> replyNodes;
	@XmlElement(name="AssignmentNode")
	protected List<AssignmentNodeType> assignmentNodes;
	@XmlElement(name="CodeNode")
	protected List<CodeNodeType> codeNodes;
	@XmlElement(name="ConcurrentWaitNode")
	protected List<ConcurrentWaitNodeType> concurrentWaitNodes;
	// NormalizedStringAdapter turns tabs, carriage returns and line feeds in the unmarshalled
	// value into spaces, so a name read from XML never holds a line break.
	@XmlAttribute(required=true)
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected java.lang.String eventName;
	// Boxed so that an absent attribute stays null and is left out on output, which lets
	// isSetTimeout tell a missing value from an explicit 0.
	@XmlAttribute
	protected Long timeout;
	// Boxed for the same reason as timeout: null means the attribute was absent, not false.
	@XmlAttribute
	protected java.lang.Boolean timeoutEnabled;

	// There is no setter, so adding to this returned live list is the way to add process
	// variables. The first call creates an empty list.
	public List<VariableDefinitionType> getProcessVariables()
	{
		if (processVariables == null)
		{
			processVariables = new ArrayList<VariableDefinitionType>();
		}
		return processVariables;
	}

	// A null list and an empty list both give false, so calling the getter alone never makes this
	// true.
	public boolean isSetProcessVariables()
	{
		return (processVariables != null) && (!processVariables.isEmpty());
	}

	// With the list null, no ProcessVariable elements are written. A later getter call starts a
	// fresh empty list.
	public void unsetProcessVariables()
	{
		processVariables = null;
	}

	// Same lazy pattern as getProcessVariables. This list backs the RequestMap elements.
	public List<EV2PVMapType> getRequestMappings()
	{
		if (requestMappings == null)
		{
			requestMappings = new ArrayList<EV2PVMapType>();
		}
		return requestMappings;
	}

	public boolean isSetRequestMappings()
	{
		return (requestMappings != null) && (!requestMappings.isEmpty());
	}

	public void unsetRequestMappings()
	{
		requestMappings = null;
	}

	// Same lazy pattern. This list backs the GlobalVariableToProcessVariableMap elements.
	public List<GV2PVMapType> getGlobalVariableToProcessVariableMappings()
	{
		if (globalVariableToProcessVariableMappings == null)
		{
			globalVariableToProcessVariableMappings = new ArrayList<GV2PVMapType>();
		}
		return globalVariableToProcessVariableMappings;
	}

	public boolean isSetGlobalVariableToProcessVariableMappings()
	{
		return (globalVariableToProcessVariableMappings != null) && (!globalVariableToProcessVariableMappings.isEmpty());
	}

	public void unsetGlobalVariableToProcessVariableMappings()
	{
		globalVariableToProcessVariableMappings = null;
	}

	// Returns null when no StartNode has been set or unmarshalled.
	public ForwardingNodeType getStartNode()
	{
		return startNode;
	}

	public void setStartNode(ForwardingNodeType value)
	{
		startNode = value;
	}

	public boolean isSetStartNode()
	{
		return startNode != null;
	}

	// The lists from here to getConcurrentWaitNodes hold one node kind each. The same lazy pattern
	// creates each list on first read, and each list is edited in place.
	public List<ActivityMethodCallNodeType> getActivityMethodCallNodes()
	{
		if (activityMethodCallNodes == null)
		{
			activityMethodCallNodes = new ArrayList<ActivityMethodCallNodeType>();
		}
		return activityMethodCallNodes;
	}

	public boolean isSetActivityMethodCallNodes()
	{
		return (activityMethodCallNodes != null) && (!activityMethodCallNodes.isEmpty());
	}

	public void unsetActivityMethodCallNodes()
	{
		activityMethodCallNodes = null;
	}

	public List<SubFlowCallNodeType> getSubFlowCallNodes()
	{
		if (subFlowCallNodes == null)
		{
			subFlowCallNodes = new ArrayList<SubFlowCallNodeType>();
		}
		return subFlowCallNodes;
	}

	public boolean isSetSubFlowCallNodes()
	{
		return (subFlowCallNodes != null) && (!subFlowCallNodes.isEmpty());
	}

	public void unsetSubFlowCallNodes()
	{
		subFlowCallNodes = null;
	}

	public List<ReplyNodeType> getReplyNodes()
	{
		if (replyNodes == null)
		{
			replyNodes = new ArrayList<ReplyNodeType>();
		}
		return replyNodes;
	}

	public boolean isSetReplyNodes()
	{
		return (replyNodes != null) && (!replyNodes.isEmpty());
	}

	public void unsetReplyNodes()
	{
		replyNodes = null;
	}

	public List<AssignmentNodeType> getAssignmentNodes()
	{
		if (assignmentNodes == null)
		{
			assignmentNodes = new ArrayList<AssignmentNodeType>();
		}
		return assignmentNodes;
	}

	public boolean isSetAssignmentNodes()
	{
		return (assignmentNodes != null) && (!assignmentNodes.isEmpty());
	}

	public void unsetAssignmentNodes()
	{
		assignmentNodes = null;
	}

	public List<CodeNodeType> getCodeNodes()
	{
		if (codeNodes == null)
		{
			codeNodes = new ArrayList<CodeNodeType>();
		}
		return codeNodes;
	}

	public boolean isSetCodeNodes()
	{
		return (codeNodes != null) && (!codeNodes.isEmpty());
	}

	public void unsetCodeNodes()
	{
		codeNodes = null;
	}

	public List<ConcurrentWaitNodeType> getConcurrentWaitNodes()
	{
		if (concurrentWaitNodes == null)
		{
			concurrentWaitNodes = new ArrayList<ConcurrentWaitNodeType>();
		}
		return concurrentWaitNodes;
	}

	public boolean isSetConcurrentWaitNodes()
	{
		return (concurrentWaitNodes != null) && (!concurrentWaitNodes.isEmpty());
	}

	public void unsetConcurrentWaitNodes()
	{
		concurrentWaitNodes = null;
	}

	public java.lang.String getEventName()
	{
		return eventName;
	}

	public void setEventName(java.lang.String value)
	{
		eventName = value;
	}

	public boolean isSetEventName()
	{
		return eventName != null;
	}

	// An absent attribute reads as 0. Use isSetTimeout to tell a missing timeout from an explicit
	// 0.
	public long getTimeout()
	{
		if (timeout == null)
		{
			return 0L;
		}
		return timeout;
	}

	// The long is autoboxed, so after this call isSetTimeout is true even when the value is 0.
	public void setTimeout(long value)
	{
		timeout = value;
	}

	public boolean isSetTimeout()
	{
		return timeout != null;
	}

	// Going back to null drops the timeout attribute from output and makes getTimeout report 0
	// again.
	public void unsetTimeout()
	{
		timeout = null;
	}

	// An absent attribute reads as false. isSetTimeoutEnabled tells that apart from an explicit
	// false.
	public boolean isTimeoutEnabled()
	{
		if (timeoutEnabled == null)
		{
			return false;
		}
		return timeoutEnabled;
	}

	public void setTimeoutEnabled(boolean value)
	{
		timeoutEnabled = value;
	}

	public boolean isSetTimeoutEnabled()
	{
		return timeoutEnabled != null;
	}

	public void unsetTimeoutEnabled()
	{
		timeoutEnabled = null;
	}
}
