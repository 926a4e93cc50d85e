package com.ralnoro.scheduler.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * A scheduling server definition: its name and class identifier (which say what kind of
 * scheduling server it is), where it is reached, and the user that connects to it. The kind of
 * server decides which flow features it supports.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchedulerServerInfo", propOrder = { "classidDataBinding", "hostDataBinding",
		"portDataBinding", "restAPIPathDataBinding", "flowOrchHostDataBinding", "flowOrchPortDataBinding",
		"flowOrchCommandDataBinding", "authInfoDataBinding", "jobExecutionProviderDataBinding" })
public class SchedulerServerInfo extends DisplayInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Kind of a server that runs flows through the operating system's own scheduling. */
	public static final String TYPE_OPERATING_SYSTEM = "OperatingSystemScheduler";
	/** Kind of a server that runs flows on a platform process manager (LSF). */
	public static final String TYPE_LSF = "PlatformProcessManager";
	/** Kind of a server that runs flows in a distributed in-process scheduler. */
	public static final String TYPE_IN_PROCESS = "DistributedInProcessScheduler";
	/** Kind of a server that runs flows through a job flow scheduler service. */
	public static final String TYPE_JOB_FLOW = "JobFlowScheduler";

	// Lookup is case-insensitive and returns the constant's spelling, so "jobflowscheduler" gives
	// "JobFlowScheduler".
	private static final String[] TYPES = { TYPE_OPERATING_SYSTEM, TYPE_LSF, TYPE_IN_PROCESS, TYPE_JOB_FLOW };

	// propOrder lists only these fields. The name inherited from DisplayInfo is not ordered here.
	@XmlElement(name = "ClassId")
	public String classidDataBinding;
	@XmlElement(name = "Host")
	protected String hostDataBinding;
	@XmlElement(name = "Port")
	protected String portDataBinding;
	@XmlElement(name = "RestAPIPath")
	protected String restAPIPathDataBinding;
	@XmlElement(name = "FlowOrchHost")
	protected String flowOrchHostDataBinding;
	@XmlElement(name = "FlowOrchPort")
	protected String flowOrchPortDataBinding;
	@XmlElement(name = "FlowOrchCommand")
	protected String flowOrchCommandDataBinding;
	@XmlElement(name = "AuthInfo")
	protected String authInfoDataBinding;
	@XmlElement(name = "JobExecutionProvider")
	protected String jobExecutionProviderDataBinding;

	// The user, password and connection id never go into the XML. They are not marked transient,
	// so Java serialization still writes them.
	@XmlTransient
	private String m_username;
	@XmlTransient
	private String m_password;
	@XmlTransient
	private String m_connectionId;

	public SchedulerServerInfo() {
	}

	/** A server definition with the name and the class identifier (or kind) of the server. */
	public SchedulerServerInfo(String name, String classid) {
		// The description and the other DisplayInfo value start as null.
		super(name, null, null);
		classidDataBinding = classid;
	}

	/** The kind of scheduling server of the class identifier, or null when it names none. */
	public static String getTypeOfClassId(String classid) {
		if (classid == null) {
			return null;
		}
		for (String type : TYPES) {
			// The first match wins. The constants differ in more than case, so at most one can
			// match.
			if (type.equalsIgnoreCase(classid)) {
				return type;
			}
		}
		return null;
	}

	/** The kind of scheduling server (one of the TYPE_ constants), or null when the class identifier names none. */
	public String getType() {
		return getTypeOfClassId(classidDataBinding);
	}

	public String getClassid() {
		return classidDataBinding;
	}

	public void setHostDataBinding(String value) { hostDataBinding = value; }
	public void setPortDataBinding(String value) { portDataBinding = value; }
	public void setRestAPIPathDataBinding(String value) { restAPIPathDataBinding = value; }
	public void setFlowOrchHostDataBinding(String value) { flowOrchHostDataBinding = value; }
	public void setFlowOrchPortDataBinding(String value) { flowOrchPortDataBinding = value; }
	public void setFlowOrchCommandDataBinding(String value) { flowOrchCommandDataBinding = value; }
	public void setAuthInfoDataBinding(String value) { authInfoDataBinding = value; }
	public void setJobExecutionProvider(String value) { jobExecutionProviderDataBinding = value; }

	public String getHost() { return hostDataBinding; }
	public String getPort() { return portDataBinding; }
	public String getRestAPIPath() { return restAPIPathDataBinding; }
	public String getJobExecutionProvider() { return jobExecutionProviderDataBinding; }

	public String getUsername() { return m_username; }
	public void setUsername(String username) { m_username = username; }
	public String getPassword() { return m_password; }
	public void setPassword(String password) { m_password = password; }
	public String getConnectionId() { return m_connectionId; }
	public void setConnectionId(String connectionId) { m_connectionId = connectionId; }

	/** Flows can be started by file events only on LSF and job flow schedulers. */
	public boolean isFileEventSupportedAsTriggers() {
		// When the class id names no known kind, getType is null and every supports-check here
		// returns false.
		return TYPE_LSF.equals(getType()) || TYPE_JOB_FLOW.equals(getType());
	}

	/** Flows can wait on more than one trigger except on the operating system's scheduler. */
	public boolean isMultiTriggersSupported() {
		// The null check keeps an unknown kind from counting as supporting several triggers.
		return getType() != null && !TYPE_OPERATING_SYSTEM.equals(getType());
	}

	/** E-mail notification of flow events is sent by LSF and job flow schedulers. */
	public boolean isEmailNotificationSupported() {
		return TYPE_LSF.equals(getType()) || TYPE_JOB_FLOW.equals(getType());
	}

	/** Flow completion rules beyond "all jobs done" are kept by LSF and job flow schedulers. */
	public boolean isAdvanceFlowCompletionCriteriaSupported() {
		return TYPE_LSF.equals(getType()) || TYPE_JOB_FLOW.equals(getType());
	}

	/** Console operations (hold, release, kill, output) are offered by in-process and job flow schedulers. */
	public boolean isConsoleSupported() {
		return TYPE_IN_PROCESS.equals(getType()) || TYPE_JOB_FLOW.equals(getType());
	}
}
