/*
 * Holds one job or subflow definition (name, optional id, command, run-as user and a single
 * dependency) and converts it to and from XML. generateXML writes a JobDef element and
 * generateDependenciesXML writes a Dependencies element around the dependency's own XML. The
 * static readers go the other way: initJobFromNode builds a JobInfo from a JobDef node, and
 * initDepFromNode builds a JobDependency from a Dependencies node. initDepFromNode looks up its
 * Reference in a map keyed by name, and processEvents walks nested Events groups. In both readers,
 * NullPointerException and other runtime exceptions are rethrown as SchedulerException with the
 * original as cause.
 */
package com.ralnoro.scheduler.model;

import java.util.HashMap;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JobDefinitionInfo implements FlowEventInterface, AbstractEventInterface
{	public static final int 		JOB_TYPE = 0;
	public static final int 		FLOW_TYPE = 1;

	protected static final String 	JobDefTag							= "PlatformIndependentTimeEventV1:";
	protected static final String 	JobDefDefinitionSeparator			= "||";
	protected static final String 	JobDefName							= "Name:";
	protected static final String 	JobDefCommand						= "Command:";
	protected static final String 	JobDefUser							= "User:";

	protected String	m_type = null;
	protected String 	m_command = null;
	protected String m_username = null;
	/**
	 * Only one dependency is kept; it is the root of the event tree written by
	 * generateDependenciesXML.
	 */
	protected AbstractEventInterface m_dependency = null;

	protected String m_name = null;
	protected String m_description = null;
	protected String m_id = null;

	protected boolean m_depCheckAlwaysFalse;

	public static final String TYPE_JOB = "Job";
	public static final String TYPE_SUBFLOW = "subFlow";

	/** Public Constructor
	 * 
	 * @param sName		The name of the job
	 * @param iType		The type: either JOB_TYPE or FLOW_TYPE
	 * @param command	The command to run
	 */
	public JobDefinitionInfo(String sName, int iType, String command, String username)
	{
		m_name = sName;
		// Any iType other than FLOW_TYPE, for example 5, yields a plain Job.
		if (iType==FLOW_TYPE)
			m_type = TYPE_SUBFLOW;
		else
			m_type = TYPE_JOB;
		
		// Double quotes become &quot; so the command fits inside the Value attribute; a null
		// command throws NullPointerException here.
		m_command = quoteIt(command);
		m_username = username;
		
	}

	/** Public Constructor
	 * 
	 * @param sName		The name of the job or flow
	 * @param sId		The id of the job or flow
	 * @param iType		The type: either JOB_TYPE or FLOW_TYPE
	 * @param command	The command to run
	 */
	public JobDefinitionInfo(String sName, String sId, int iType, String command, String username)
	{
		m_name = sName;
		// The other constructor leaves m_id null, which generateXML writes as Id="".
		m_id = sId;
		
		if (iType==FLOW_TYPE)
			m_type = TYPE_SUBFLOW;
		else
			m_type = TYPE_JOB;
		
		m_command = quoteIt(command);
		m_username = username;
	}

	/** Add a single top level wrapper
	 */
	public boolean addDependency(AbstractEventInterface event){
		// Replaces any earlier dependency and always reports success.
		m_dependency = event;
		return true;
	}

	public AbstractEventInterface getDependency(){
		return m_dependency;
	}

	public String getName(){
		return m_name;
	}

	public String getCommand(){
		return m_command;
	}
	
	public String getUsername(){
		return m_username;
	}

	public String generateXML() 
	{
		// Without a name or command no element is produced, and the result is an empty string
		// rather than null.
		if (m_name==null)
			return "";

		if (m_command == null)
			return "";

		StringBuffer jobXML = new StringBuffer();

		// A null id is written as an empty attribute; name and username are escaped like the
		// command.
		jobXML.append("<" + "JobDef" + " " + "Name" + "=\"" + quoteIt(m_name) + "\" " + "Id" + "=\"" + (m_id == null ? "" : m_id) + "\" " + "Type" + "=\"" + m_type + "\">\n");
		// m_command was already escaped in the constructor, so it is not passed through quoteIt
		// again; escaping twice would turn &quot; into &amp;quot;.
		jobXML.append("<JobCmdLine Value=\"" + m_command + "\"/>\n");
        if(m_username!=null)
            jobXML.append("<UserName Value=\"" + quoteIt(m_username) + "\"/>\n");

		jobXML.append("</JobDef>\n");
		return jobXML.toString();

	}

	public static JobInfo initJobFromNode(Node cnode) throws SchedulerException
	{
		JobInfo job = null;
		String jobName, jobType, jobCmd, jobId, runAs;
		try
		{
			NamedNodeMap attrs = cnode.getAttributes();
			jobName = attrs.getNamedItem("Name").getNodeValue();
			Node tnode2 = attrs.getNamedItem("Id");
			jobId = null;
			// An empty Id attribute is read back as null, which matches generateXML writing a null
			// id as "".
			if (tnode2!=null && tnode2.getNodeValue().length()>0)
				jobId = tnode2.getNodeValue(); 
			jobType = attrs.getNamedItem("Type").getNodeValue();
			jobCmd = null;
			runAs = null;
			// Other Type values skip the whole block, so the method returns null without an
			// exception.
			if (jobType.compareTo(TYPE_JOB)==0 || jobType.compareTo(TYPE_SUBFLOW)==0)
			{
				NodeList snodes = cnode.getChildNodes();
				int numSNodes = snodes.getLength();

				// Children other than JobCmdLine and UserName are ignored, and a repeated one
				// overwrites the earlier value. A missing one leaves jobCmd or runAs null, and
				// that null is passed on as is.
				for (int y=0; y< numSNodes; y++)
				{
					Node snode = snodes.item(y);
					String stagname = snode.getNodeName();
					if(stagname.compareTo("JobCmdLine")==0)
					{
						NamedNodeMap sattrs = snode.getAttributes();
						jobCmd = sattrs.getNamedItem("Value").getNodeValue();
					}
					else if(stagname.compareTo("UserName")==0)
					{
						NamedNodeMap sattrs = snode.getAttributes();
						runAs= sattrs.getNamedItem("Value").getNodeValue();
						
					}
				}
				job = new JobInfo(jobName, jobId, null);
				if (jobType.compareTo(TYPE_SUBFLOW)==0)
					job.setAsSubflow();
				job.setCommandLine(jobCmd, false);
				job.setRunAsDataBinding(runAs);
			}
		}
		catch (NullPointerException npe)
		{
			// getNamedItem returns null for an absent attribute, so a JobDef without Name or Type,
			// or a child without Value, ends up here.
			SchedulerException se = new SchedulerException();
			se.initCause(npe);
			throw(se);
		}
		catch (RuntimeException rte)
		{
			SchedulerException se = new SchedulerException();
			se.initCause(rte);
			throw(se);
		}
		
		return job;
	}
	
	/**
	 * Gets the XML for the dependencies
	 * @return  String for the dependencies representation
	 */
	public String generateDependenciesXML(){
		return generateDependenciesXML(false);
	}

	/**
	 * Gets the XML for the dependencies
	 * @return  String for the dependencies representation
	 */
	public String generateDependenciesXML(boolean exportFormat){
		// Returns null, not an empty string, when there is no dependency, name or type.
		if (m_dependency == null)
			return null;

		if (m_name == null)
			return null;
		if (m_type == null)
			return null;

		StringBuffer depXML = new StringBuffer();
		String desc = m_dependency.getDescription();
		boolean reset = false;
		// A null description, or one containing '<' or '"', is blanked for the whole build, so the
		// Description attribute is written from the blanked value. The original, including null,
		// is put back before returning.
		if (desc == null || desc.indexOf('<')>=0 || desc.indexOf('\"')>=0)
		{
			reset = true;
			m_dependency.setDescription("");
		}
		// String.valueOf writes a null toString result as the text "null".
		depXML.append("<Dependencies  Name=\"" +quoteIt(String.valueOf(m_dependency.toString()))+"\" Type = \"" 
				+ m_type + "\" Reference=\"" + quoteIt(m_name) + "\" Description=\"" 
				+ quoteIt(m_dependency.getDescription()) + "\">\n");

		// A GroupingEventInfo's XML is appended as is. Any other event is wrapped in a single OR
		// Events group, so processEvents on the reading side finds an Events child. A null XML
		// result leaves the Dependencies element empty.
		if (m_dependency instanceof GroupingEventInfo)
			depXML.append(m_dependency.generateXML(exportFormat));
		else{
			String xml = m_dependency.generateXML(exportFormat);
			if (xml != null){
				depXML.append("<Events CombinationType=\"OR\">\n");
				depXML.append(xml);
				depXML.append("</Events>\n");
			}
		}
		depXML.append("</Dependencies>\n");
		if (reset)
			m_dependency.setDescription(desc);
		return depXML.toString();

	}

	public static JobDependency initDepFromNode(HashMap<String, DisplayInfo> jobs, Node node) throws SchedulerException
	{
		JobDependency dep = new JobDependency();
		try
		{

			NamedNodeMap map = node.getAttributes();
			String jobName = map.getNamedItem("Reference").getNodeValue();
			String type = map.getNamedItem("Type").getNodeValue();

			if (type.compareTo(TYPE_JOB)==0 || type.compareTo(TYPE_SUBFLOW)==0)
			{
				// The Reference is resolved by name. An unknown name gives null, and getId then
				// throws NullPointerException, which is rethrown as SchedulerException.
				DisplayInfo job = jobs.get(jobName);
				dep.setNodeId(job.getId());
				NodeList snodes = node.getChildNodes();
				int numSNodes = snodes.getLength();
				for (int y=0; y< numSNodes; y++)
				{
					Node snode = snodes.item(y);
					String stagname = snode.getNodeName();

					if (stagname.compareTo("Events")==0 )
					{
						GroupingEventInfo event = processEvents(snode, job, jobs);
						// A group holding exactly one event is unwrapped, so an OR group with a
						// single Event stores that event directly. If several Events children are
						// present, the last one processed wins.
						if (event.getEvents().size() == 1)
							dep.setEvent(event.getEvents().get(0));
						else
							dep.setEvent(event);
					}
				}
			}
			else
			{
				SchedulerException se = new SchedulerException("Invalid Type");
				throw(se);
			}
		}
		catch (NullPointerException npe)
		{
			SchedulerException se = new SchedulerException();
			se.initCause(npe);
			throw(se);
		}
		catch (RuntimeException rte)
		{
			SchedulerException se = new SchedulerException();
			se.initCause(rte);
			throw(se);
		}

		return dep;
	}


	private static GroupingEventInfo processEvents(
			Node node, 
			DisplayInfo job,
			HashMap<String, DisplayInfo> jobs
	) throws SchedulerException
	{
		NamedNodeMap sattrs = node.getAttributes();
		String mainCombination = sattrs.getNamedItem("CombinationType").getNodeValue();
		// 1 combines with OR, 0 with AND
		int condition = 1;
		// The match ignores case. Any other value, such as "or" or "XOR", means OR.
		if (mainCombination.compareToIgnoreCase("AND") == 0)
			condition = 0;

		GroupingEventInfo info = null;
		// If job is neither JobInfo nor FlowInfo, info stays null, so adding a child here or the
		// caller's getEvents throws NullPointerException.
		if (job instanceof JobInfo)
			info = new GroupingEventInfo((JobInfo)job, condition);
		else if (job instanceof FlowInfo)
		{
			info = new GroupingEventInfo((FlowInfo)job);
			info.setEventType(condition);
		}

		NodeList cnodes = node.getChildNodes();
		int numNodes = cnodes.getLength();
		for (int y=0; y< numNodes; y++)
		{
			Node cnode = cnodes.item(y);
			String tagname = cnode.getNodeName();
			if (tagname.compareTo("Events")==0)
			{
				// A nested group recurses with the same job, uses its own CombinationType, and is
				// added as a single child.
				AbstractEventInfo event = processEvents(cnode, job, jobs);
				info.addDependency(event);
			}
			else if (tagname.compareTo("Event")==0)
			{
				NamedNodeMap attrs = cnode.getAttributes();
				String type = attrs.getNamedItem("Type").getNodeValue();

				// Event types other than Job, subFlow, Time and File are skipped without error.
				if (type.compareTo(TYPE_JOB)==0 || type.compareTo(TYPE_SUBFLOW)==0)
				{
					JobEventInfo je = new JobEventInfo();
					je.initFromNode(cnode, jobs);
					info.addDependency(je);
				}
				else if (type.compareTo("Time")==0)
				{
					TimeEventInfo te = new TimeEventInfo();
					te.initFromNode(cnode);
					info.addDependency(te);
				}
				else if (type.compareTo("File")==0)
				{
					FileEventInfo fe = new FileEventInfo();
					fe.initFromNode(cnode);
					info.addDependency(fe);
				}

			}
		}
		return info;
	}



	public boolean setDescription(String sDescription)
	{
		m_description = sDescription;
		return true;
	}

	public String getDescription()
	{
		return m_description;
	}

	/**
	 * Double quotes, '&' and '<' are replaced with their XML entities.
	 */
	private String quoteIt(String text){
		// A null text throws NullPointerException here. '>' and apostrophes pass unchanged, and
		// a"b&c becomes a&quot;b&amp;c.
		int strlen = text.length();
		StringBuffer newtext = new StringBuffer();
		for (int j=0; j<strlen; j++){
			if (text.charAt(j) == '\"')
				newtext.append("&quot;");
			else if (text.charAt(j) == '&')
				newtext.append("&amp;");
			else if (text.charAt(j) == '<')
				newtext.append("&lt;");
			else
				newtext.append(text.charAt(j));
		}
		return newtext.toString();
	}

	@Override
	public String generateXML(boolean exportFormat) {
		//not supported in jobdefinition.
		return null;
	}

	@Override
	public boolean getDepCheckAlwaysFalse() {
		// Only stored and returned here; it starts as false.
		return m_depCheckAlwaysFalse;
	}

	@Override
	public void setDepCheckAlwaysFalse(boolean depCheckAlwaysFalse) {
		this.m_depCheckAlwaysFalse = depCheckAlwaysFalse;
	}
}
