package com.ralnoro.scheduler.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class generates XML strings from flows and initializes objects from XML 
 * representations.
 */
public class XMLFactory {
	
	// xml tags
	public static final String XML_TAG_TOP = "xmlFlowDef";
	public static final String XML_Name_Tag = "Name";
	public static final String XML_Id_Tag = "Id";
	public static final String XML_Description_Tag = "Description";
	public static final String XML_Type_Tag = "Type";
	public static final String XML_Value_Tag = "Value";
	
	public static final String XML_TAG_FLOW = "FlowDef";
	public static final String XML_TAG_SCHEDULER = "Scheduler";
	public static final String XML_TAG_TRIGGERS = "TriggerEvents";
	public static final String XML_TAG_DEPENDENCY = "Dependencies";
	public static final String XML_TAG_PROPERTIES = "Properties";
	
	public static final String XML_ClassId_Tag = "ClassId";
	public static final String XML_Host_Tag="Host";
	public static final String XML_Port_Tag = "Port";
	public static final String XML_JobExecutionProviderType_Tag = "JobExecutionProvider";
	public static final String XML_RestAPIPath_Tag = "RestAPIPath";
	public static final String XML_FlowOrchHost_Tag = "FlowOrchHost";
	public static final String XML_FlowOrchPort_Tag = "FlowOrchPort";
	public static final String XML_FlowOrchCommand_Tag = "FlowOrchCommand";
	public static final String XML_TriggerCommand_Tag = "TriggerCommand";
	public static final String XML_AuthInfoPath_Tag = "AuthInfoPath";
	
	public static final String XML_FlowDefId_Tag = "FlowDefId";
	public static final String XML_Type_JobDef_Tag = "JobDef";
	public static final String XML_Type_JobDef_Cmd_Tag = "JobCmdLine";
	public static final String XML_Type_JobDef_User_Tag = "UserName";
	
	public static final String XML_Dependency_Tag = "Dependencies";
	public static final String XML_Reference_Tag = "Reference";
	public static final String XML_Events_Tag = "Events";
	public static final String XML_Combination_Tag = "CombinationType";
	public static final String XML_Event_Tag = "Event";
	public static final String XML_Type_Successor_Tag = "Successor";
	public static final String XML_Type_Job_Tag = "Job";
	public static final String XML_Type_Time_Tag = "Time";
	public static final String XML_Type_File_Tag = "File";
	public static final String XML_Job_Tag = "job";
	public static final String XML_Time_Tag = "time";
	public static final String XML_File_Tag = "expression";
	public static final String XML_StartDate_Tag = "startDate";
	public static final String XML_StartDate = "start";
	public static final String XML_EndDate_Tag = "endDate";
	public static final String XML_EndDate = "end";
	public static final String XML_SkipCount_Tag = "skipCount";
	public static final String XML_SkipCount = "count";
	public static final String XML_DateList_Tag = "dateList";
	public static final String XML_Date_Year = "year";
	public static final String XML_Date_Month = "month";
	public static final String XML_Date_Day = "day";
	public static final String XML_Date_Tag = "date";
	public static final String XML_Minute_Tag = "minutely";
	public static final String XML_Hourly_Tag = "hourly";
	public static final String XML_Daily_Tag = "daily";
	public static final String XML_Only_Weekdays = "onlyWeekDays";
	public static final String XML_Weekly_Tag = "weekly";
	public static final String XML_Days_To_Run = "daysToRun";
	public static final String XML_Monthly_Tag = "monthly";
	public static final String XML_Day_Of_Week = "dayOfWeek";
	public static final String XML_Which_Week = "whichWeek";
	public static final String XML_Yearly_Tag = "yearly";
	public static final String XML_Month_of_Year = "month";
	public static final String XML_Day_of_Month = "day";
	public static final String XML_Opaque_Tag = "opaque";
	public static final String XML_Scheduler = "scheduler";
	public static final String XML_Display = "display";
	public static final String XML_Name = "name";
	public static final String XML_Expression = "expression";
	public static final String XML_Properties_Flow_Tag = "flowproperties";
	public static final String XML_emailNotification_Tag = "emailNotification";
	public static final String XML_emailAddress_Tag = "emailAddress";
	public static final String XML_completionLevel_Tag = "completionLevel";
	public static final String XML_completionSelectedJobNames_Tag = "completionSelectedJobNames";
	public static final String XML_endBehavior_Tag = "endBehavior";
	public static final String XML_exitcodeBehavior_Tag = "exitcodeBehavior";
	public static final String XML_exclusive_Tag = "exclusive";
	public static final String XML_schedulerQueue_Tag = "schedulerQueue";
	
	public static final String XML_Properties_DefaultJob_Tag = "defaultjobproperties";
	public static final String XML_jobDefaultEmailNotification_Tag = "emailNotification";
	public static final String XML_jobDefaultEmailAddress_Tag = "emailAddress";
	public static final String XML_jobDefaultPriority_Tag = "priority";
	public static final String XML_jobDefaultEnvironmentVariables_Tag = "environmentVariables";
	public static final String XML_jobDefaultExceptionHandlers_Tag = "exceptionHandlers";
	
	/**
	 * Generate the XML representation of a flow.
	 * 
	 * @param info the flow to render as XML
	 * @return xml string of flow
	 */
	public static String generateXML(FlowInfo info) {
		return generateXML(info, true, false, false);
	}
	
	/**
	 * Generate the XML representation of a flow with optional XML formatting.
	 * 
	 * @param info the flow to render as XML
	 * @param exportFormat do not generate some attributes and other XML in formatted fashion for export
	 * @return xml string of flow
	 */
	public static String generateXML(FlowInfo info, boolean exportFormat) {
		return generateXML(info, true, false, exportFormat);
	}
	
	/**
	 * Generate the XML representation of a flow.
	 * 
	 * @param info the flow to render as XML
	 * @param topDef true if the XML root should be generated
	 * 	for subflows, false should be passed in
	 * @return xml string of flow
	 */
	public static String generateXML(FlowInfo info, boolean topDef, boolean provideTrigger) {
		return generateXML(info, topDef, provideTrigger, false);
	}
	
	/**
	 * Generate the XML representation of a flow.
	 * 
	 * @param info the flow to render as XML
	 * @param topDef true if the XML root should be generated
	 * 	for subflows, false should be passed in
	 * @param exportFormat do not generate some attributes and other XML in formatted fashion for export
	 * @return xml string of flow
	 */
	public static String generateXML(FlowInfo info, boolean topDef, boolean provideTrigger, boolean exportFormat) {
		// Builds the flow element by string concatenation. The description has its quotes
		// replaced; it and the names, ids, email addresses and environment variables are XML escaped.
		StringBuffer xmlbuffer = new StringBuffer();
		
		// generate the top level xml tag
		if (topDef)
			xmlbuffer.append("<" + XML_TAG_TOP + ">" + "\n");		
		
		
		// generate the flow definition
		xmlbuffer.append("<" + XML_TAG_FLOW + " " + XML_Name_Tag + "=\"" + escapeXmlAttr(info.getName())
				+ "\" " + XML_Id_Tag + "=\"" + escapeXmlAttr(info.getId()) +
				"\" " + XML_FlowDefId_Tag + "=\"" + info.getFlowDefinitionIdDataBinding() + 
				"\" " + XML_Description_Tag + "=\"" + escapeXmlAttr(GeneralUtilities.replaceString(info.getDescription(),"\"", "'")) +
				"\" " + ">" + "\n");
		
		// pull out the scheduler for the top level flow only
		if (topDef) {
			// Scheduler settings belong only to the top-level flow, so subflows never carry a
			// Scheduler element.
			SchedulerServerInfo sinfo = info.getScheduler();
			// The Scheduler element is written only when both name and class id are set. When read
			// back, it needs Name, ClassId and Id.
			if(sinfo.nameDataBinding!=null && sinfo.classidDataBinding!=null) {
				xmlbuffer.append("<" + XML_TAG_SCHEDULER + " " + XML_Name_Tag +"=\""+ sinfo.nameDataBinding +"\" " + 
					XML_ClassId_Tag + "=\"" + sinfo.classidDataBinding + "\" " +
					XML_Id_Tag + "=\""+ sinfo.getId() + "\" ");
				xmlbuffer.append("/>" + "\n");
			}
		}

		// generate the trigger definition
		if (provideTrigger) {
			TriggerEventInfo trigger = info.getActiveTriggerDataBinding();
			// A missing trigger id is written as an empty attribute, not as "null".
			String triggerId = info.getTriggerId() != null ? info.getTriggerId() : "";

			xmlbuffer.append(	"<" + XML_TAG_TRIGGERS + " " + 
					XML_Value_Tag + "=\"" + info.getTriggerType() + "\"" + " " + 
					XML_Id_Tag + "=\"" + triggerId + "\"" + ">" + "\n");

			// The TriggerEvents element is written even without an active trigger, and then it is
			// empty.
			if (trigger != null){
				String xml = trigger.generateXML();
				if (xml != null)
					xmlbuffer.append(xml);
			}

			xmlbuffer.append("</" + XML_TAG_TRIGGERS + ">" + "\n");
		}
		
		Vector<JobDefinitionInfo> jobDefs = new Vector<JobDefinitionInfo>();
		
		// determine the jobs and generate job definition elements
		List<DisplayInfo> jobs = info.getJobs();
		
		// parse each of the jobs and determine its associated dependencies 
		int numSteps = (jobs == null)? 0:jobs.size();
		for (int i=0; i<numSteps; i++) {
			DisplayInfo j = jobs.get(i);
			JobDefinitionInfo definition = null;
			DisplayInfo deps = null;
			// A FlowInfo step has its full FlowDef element written inline, before any JobDef
			// element of this flow.
			if (j instanceof FlowInfo) {
				FlowInfo subflow = (FlowInfo)j;
				xmlbuffer.append(generateXML(subflow, false, false, exportFormat));
				deps = info.getEvent(subflow);
				// Subflow definitions use type 1 with an empty command line and no run-as user.
				// Jobs below use type 0, or type 1 when flagged as a subflow.
				definition = new JobDefinitionInfo(subflow.getName(),
						subflow.getId(), JobDefinitionInfo.FLOW_TYPE, "", null);
				definition.setDescription(subflow.getDescription());
			} else if (j instanceof JobInfo) {
				JobInfo job = (JobInfo) j;
				deps = info.getEvent(job);
				definition = new JobDefinitionInfo(job.getName(), job.getId(), job.isSubflow() ? JobDefinitionInfo.FLOW_TYPE : JobDefinitionInfo.JOB_TYPE,
						job.getCommandLine(), job.getRunAsDataBinding());
				definition.setDescription(job.getDescription());
			}
			
			if (definition != null) {
				// add the job dependencies to the job definition
				if(deps != null && deps instanceof AbstractEventInterface) 
					definition.addDependency((AbstractEventInterface)deps);
				
				jobDefs.add(definition);
			}
		}
		
		// generate the job definition xml
		int jobDefsize = jobDefs.size();
		for (int i=0; i<jobDefsize; i++) {
			String xml = jobDefs.get(i).generateXML();
			if (xml != null)
				xmlbuffer.append(xml);
		}
		
		// generate the job dependency xml from the job definition
		for (int i=0; i<jobDefsize; i++) {
			JobDefinitionInfo jobdef = jobDefs.get(i);
			String xml = jobdef.generateDependenciesXML(exportFormat);
			if (xml != null)
				xmlbuffer.append(xml);
		}
		
		
		// Flow properties and default job properties share one Properties element, each written as
		// a single empty element made of attributes.
		xmlbuffer.append("<" + XML_TAG_PROPERTIES + ">" + "\n");
			String emailNotification_xml = "";
			String emailAddress_xml = "";
			String completionLevel_xml = "";
			String completionSelectedJobNames_xml = "";
			String endBehavior_xml = "";
			String exitcodeBehavior_xml = "";
			String exclusive_xml = "";
			String schedulerQueue_xml = "";
			// Email attributes are written only when notification is on.
			if(info.isNotifyEmail()) {
				emailNotification_xml = " "+XML_emailNotification_Tag+"=\""+info.getEmailNotificationDataBinding()+"\"";
				emailAddress_xml = " "+XML_emailAddress_Tag+"=\""+escapeXmlAttr(info.getEmailAddressDataBinding())+"\"";
			}
			// A completion level of 1 is not written. Any other level also writes the selected job
			// names, joined with semicolons, for example ["a", "b"] gives "a;b". The parser splits
			// this value on ";" again.
			if(info.completionLevel() != 1) {
				completionLevel_xml = " "+XML_completionLevel_Tag+"=\""+info.getCompletionLevelDataBinding()+"\"";
				String value = null;
				List<String> cjobs = info.getCompletionSelectedJobNamesDataBinding();
				// With an empty list, value stays null and is written as the text "null".
				for(int i=0;i<cjobs.size();i++) {
					String o=cjobs.get(i);
					if(value==null) value = o;
					else {
						value = value+";"+o;
					}
				}
				completionSelectedJobNames_xml = " "+XML_completionSelectedJobNames_Tag+"=\""+escapeXmlAttr(value)+"\"";
			}
			// An end behavior of 0 is left out, so the reader keeps its own value. The exit code
			// behavior is always written.
			if(info.getEndBehaviorDataBinding().intValue()!=0)
				endBehavior_xml = " "+XML_endBehavior_Tag+"=\""+info.getEndBehaviorDataBinding()+"\"";
			exitcodeBehavior_xml = " "+XML_exitcodeBehavior_Tag+"=\""+info.getExitcodeBehaviorDataBinding()+"\"";
			// Exclusive is written only when true, so it always appears as "true".
			if(info.isExclusiveDataBinding())
				exclusive_xml = " "+XML_exclusive_Tag+"=\""+info.isExclusiveDataBinding()+"\"";
			if(info.getSchedulerQueue()!=null)
				schedulerQueue_xml = " "+XML_schedulerQueue_Tag+"=\""+info.getSchedulerQueue()+"\"";
			xmlbuffer.append("<" + XML_Properties_Flow_Tag + emailNotification_xml + emailAddress_xml + completionLevel_xml + completionSelectedJobNames_xml + 
					endBehavior_xml + exitcodeBehavior_xml + exclusive_xml + schedulerQueue_xml + " " + "/>" + "\n");

			String jobDefaultEmailNotification_xml = "";
			String jobDefaultEmailAddress_xml = "";
			String jobDefaultPriority_xml = "";
			String jobDefaultEnvironmentVariables_xml = "";
			if(info.isJobDefaultNotifyEmail()) {
				jobDefaultEmailNotification_xml = " "+XML_jobDefaultEmailNotification_Tag+"=\""+info.getJobDefaultEmailNotificationDataBinding()+"\"";
				jobDefaultEmailAddress_xml = " "+XML_jobDefaultEmailAddress_Tag+"=\""+escapeXmlAttr(info.getJobDefaultEmailAddressDataBinding())+"\"";
			}
			// A priority of -1 means no default job priority, and then the attribute is left out.
			if(info.getJobDefaultPriority()!=-1) {
				jobDefaultPriority_xml = " "+XML_jobDefaultPriority_Tag+"=\""+info.getJobDefaultPriority()+"\"";
			}
			if(info.getJobDefaultEnvironmentVariables()!=null) {
				jobDefaultEnvironmentVariables_xml = " "+XML_jobDefaultEnvironmentVariables_Tag+"=\""+escapeXmlAttr(info.getJobDefaultEnvironmentVariables())+"\"";
			}
			xmlbuffer.append("<" + XML_Properties_DefaultJob_Tag + jobDefaultEmailNotification_xml + jobDefaultEmailAddress_xml + jobDefaultPriority_xml +
				jobDefaultEnvironmentVariables_xml + " " + "/>" + "\n");
			
		xmlbuffer.append("</" + XML_TAG_PROPERTIES + ">" + "\n");

		
		// generate footer xml
		xmlbuffer.append("</" + XML_TAG_FLOW + ">" + "\n");
		// The root is closed only when this call opened it.
		if (topDef) {
			xmlbuffer.append("</" + XML_TAG_TOP + ">" + "\n");
		}
		
		return xmlbuffer.toString();
	}

	/**
	 * Initialize a flow object from XML
	 * 
	 * @param flowXML XML string that defines the flow
	 * @return flow info from XML, null if no flow
	 * @throws SchedulerException
	 */
	public static FlowInfo initFlowInfoFromXML(String flowXML) throws SchedulerException {
		// Parses the XML and builds the first flow definition found. Subflows are parsed
		// recursively through parseFlowInfoFromNode.
		Vector<FlowInfo> flows = new Vector<FlowInfo>();
		
		// only the first flow in the XML is returned
		Document doc = GeneralUtilities.parseXML(flowXML);
		
		NodeList nodes = null;
		// The xmlFlowDef root is optional. With a root, only its direct FlowDef children are
		// considered, so nested subflows are not picked up here.
		Node mainNode = doc.getElementsByTagName(XML_TAG_TOP).item(0);
		if (mainNode != null) {
			nodes = mainNode.getChildNodes();
		} else {
			// Without a root, every FlowDef in the document matches, nested subflows included, in
			// document order. The outermost flow comes first, so it is the one returned.
			nodes = doc.getElementsByTagName(XML_TAG_FLOW);
		}
		
		int numNodes = nodes.getLength();
		for (int j = 0; j < numNodes; j++) {
			Node node = nodes.item(j);
			if (node.getNodeName().compareTo(XML_TAG_FLOW) == 0) {
				FlowInfo flow = parseFlowInfoFromNode(node);
				flows.add(flow);
			}
		}
		
		// Only the first matching flow is returned. Any others are parsed but discarded. The
		// result is null when none is found.
		return (flows.size() > 0)? (flows.get(0)):null;
	}
	
	/**
	 * Create a flow object from XML node
	 * 
	 * @param node XML node containing definition of flow
	 * @return flow info from XML node
	 * @throws SchedulerException
	 */
	private static FlowInfo parseFlowInfoFromNode(Node node) throws SchedulerException {
		// Builds one flow from a FlowDef element, including its scheduler, triggers, steps,
		// dependencies and properties. It calls itself for each inline FlowDef child.
		boolean embeddedSubflow = false;
		
		FlowInfo info = new FlowInfo();
		List<DisplayInfo> jobList = new ArrayList<DisplayInfo>();
		HashMap<String,DisplayInfo> jobs = new HashMap<String,DisplayInfo>();
		List<JobDependency> jobDepList = new ArrayList<JobDependency>();
		JobInfo job;
		
		// determine the name, id, and description from the attributes
		NamedNodeMap map = node.getAttributes();
		// Name, Id and Description must be present. A missing one makes getNamedItem return null
		// and the next call throws. FlowDefId is optional.
		info.setName(map.getNamedItem(XML_Name_Tag).getNodeValue());
		info.setId(map.getNamedItem(XML_Id_Tag).getNodeValue());
		
		Node n = map.getNamedItem(XML_FlowDefId_Tag);
		if(n!=null)
			info.setFlowDefinitionIdDataBinding(n.getNodeValue());
		info.setDescription(map.getNamedItem(XML_Description_Tag).getNodeValue());
		
		// parse the child nodes
		NodeList cnodes = node.getChildNodes();
		int numCNodes = cnodes.getLength();
		for (int x = 0; x < numCNodes; x++) {
			Node cnode = cnodes.item(x);

			String tagname = cnode.getNodeName();
			NamedNodeMap cmap = cnode.getAttributes();
			
			if (tagname.compareTo(XML_TAG_SCHEDULER) == 0) {
				
				// Name, ClassId and Id of the Scheduler element are required. All other scheduler
				// attributes are optional and pass through formatQuoteString.
				String schName = cmap.getNamedItem(XML_Name_Tag).getNodeValue();
				String schClassID = cmap.getNamedItem(XML_ClassId_Tag).getNodeValue();
				String schID = cmap.getNamedItem(XML_Id_Tag).getNodeValue();
				SchedulerServerInfo sch = new SchedulerServerInfo(schName, schClassID);
				sch.setId(schID);
				Node attr = null;
				String value =null;
				
				attr = cmap.getNamedItem(XML_Description_Tag);
				if(attr!=null) {
					value = attr.getNodeValue();
					if(value!=null)
						sch.setDescription(formatQuoteString(value));
				}
				
				attr = cmap.getNamedItem(XML_Host_Tag);
				if(attr!=null) {
					value = attr.getNodeValue();
					if(value!=null)
						sch.setHostDataBinding(formatQuoteString(value));
				}
				
				attr = cmap.getNamedItem(XML_Port_Tag);
				if(attr!=null) {
					value = attr.getNodeValue();
					if(value!=null)
						sch.setPortDataBinding(formatQuoteString(value));
				}
				
				attr = cmap.getNamedItem(XML_RestAPIPath_Tag);
				if(attr!=null) {
					value = attr.getNodeValue();
					if(value!=null)
						sch.setRestAPIPathDataBinding(formatQuoteString(value));
				}
				
				attr = cmap.getNamedItem(XML_FlowOrchHost_Tag);
				if(attr!=null) {
					value = attr.getNodeValue();
					if(value!=null)
						sch.setFlowOrchHostDataBinding(formatQuoteString(value));
				}
				
				attr = cmap.getNamedItem(XML_FlowOrchPort_Tag);
				if(attr!=null) {
					value = attr.getNodeValue();
					if(value!=null)
						sch.setFlowOrchPortDataBinding(formatQuoteString(value));
				}
				
				attr = cmap.getNamedItem(XML_FlowOrchCommand_Tag);
				if(attr!=null) {
					value = attr.getNodeValue();
					if(value!=null)
						sch.setFlowOrchCommandDataBinding(formatQuoteString(value));
				}
				
				attr = cmap.getNamedItem(XML_AuthInfoPath_Tag);
				if(attr!=null) {
					value = attr.getNodeValue();
					if(value!=null)
						sch.setAuthInfoDataBinding(formatQuoteString(value));
				}
				
				attr = cmap.getNamedItem(XML_JobExecutionProviderType_Tag);
				if(attr!=null) {
					value = attr.getNodeValue();
					if(value!=null)
						sch.setJobExecutionProvider(formatQuoteString(value));
				}
				
				info.setScheduler(sch);
				
			// parse the trigger events
			} else if (tagname.compareTo(XML_TAG_TRIGGERS) == 0) {
				List<TriggerEventInfo> triggerEventInfoList = new ArrayList<TriggerEventInfo>();
				
				NodeList jnodes = cnode.getChildNodes();
				int numJNodes = jnodes.getLength();
				for (int i = 0; i < numJNodes; i++) {
					Node jnode = jnodes.item(i);
					// Only Event children become triggers. Text and whitespace nodes are skipped.
					if (jnode.getNodeName().equals(XML_Event_Tag)) {
						TriggerEventInfo triggerEventInfo = new TriggerEventInfo();
						triggerEventInfo.initFromNode(jnode);
						triggerEventInfoList.add(triggerEventInfo);
					}
				}
				
				// The parsed list replaces the available triggers even when it is empty.
				info.setAvailableTriggersDataBinding(triggerEventInfoList);

			// step definition
			} else if (tagname.compareTo(XML_TAG_FLOW) == 0) {
				// Once an inline FlowDef has been read, later JobDef elements flagged as subflows
				// are skipped. The inline FlowDef already stands for that step, and adding both
				// would list it twice.
				embeddedSubflow = true;
				FlowInfo subflow = parseFlowInfoFromNode(cnode);
				jobList.add(subflow);
				// Steps are keyed by name for dependency lookup. A later step with the same name
				// replaces the earlier entry in the map, but both stay in jobList.
				jobs.put(subflow.getName(), subflow);
			} else if (tagname.compareTo(XML_Type_JobDef_Tag) == 0) {
				job = JobDefinitionInfo.initJobFromNode(cnode);
				if(!embeddedSubflow || (embeddedSubflow && !job.isSubflow())) {
					jobList.add(job);
					jobs.put(job.getName(), job);
				}
			} else if (tagname.compareTo(XML_TAG_DEPENDENCY) == 0) {
				// Only steps parsed before this element can be found in the jobs map.
				JobDependency dep = JobDefinitionInfo.initDepFromNode(jobs, cnode);
				jobDepList.add(dep);
			} else if (tagname.compareTo(XML_TAG_PROPERTIES) == 0) {
				// determine the properties from the properties tags
				NodeList snodes = cnode.getChildNodes();
				int numSNodes = snodes.getLength();
				for (int y = 0; y < numSNodes; y++) {
					Node snode = snodes.item(y);
					String stagname = snode.getNodeName();
					
					if (stagname.compareTo(XML_Properties_Flow_Tag) == 0) {
							NamedNodeMap sattrs = snode.getAttributes();
							Node t = sattrs.getNamedItem(XML_emailNotification_Tag);
							if(t!=null)
								info.setEmailNotificationDataBinding(Integer.valueOf(t.getNodeValue()));
							t = sattrs.getNamedItem(XML_emailAddress_Tag);
							if(t!=null)
								info.setEmailAddressDataBinding(t.getNodeValue());
							t = sattrs.getNamedItem(XML_completionLevel_Tag);
							if(t!=null)
								info.setCompletionLevelDataBinding(Integer.valueOf(t.getNodeValue()));
							t = sattrs.getNamedItem(XML_completionSelectedJobNames_Tag);
							if(t!=null){
								String sj = t.getNodeValue();
								if(sj!=null)
									info.setCompletionSelectedJobNamesDataBinding(Arrays.asList(sj.split(";")));
							}
							t = sattrs.getNamedItem(XML_endBehavior_Tag);
							if(t!=null)
								info.setEndBehaviorDataBinding(Integer.valueOf(t.getNodeValue()));
							t = sattrs.getNamedItem(XML_exitcodeBehavior_Tag);
							if(t!=null)
								info.setExitcodeBehaviorDataBinding(Integer.valueOf(t.getNodeValue()));
							t = sattrs.getNamedItem(XML_exclusive_Tag);
							// Boolean.valueOf gives true only for "true", ignoring case. Any other
							// text gives false.
							if(t!=null)
								info.setExclusive(Boolean.valueOf(t.getNodeValue()));
							t = sattrs.getNamedItem(XML_schedulerQueue_Tag);
							if(t!=null)
								info.setSchedulerQueue(t.getNodeValue());
					}
					else if (stagname.compareTo(XML_Properties_DefaultJob_Tag) == 0) {
						NamedNodeMap sattrs = snode.getAttributes();
						Node t = sattrs.getNamedItem(XML_jobDefaultEmailNotification_Tag);
						if(t!=null)
							info.setJobDefaultEmailNotificationDataBinding(Integer.valueOf(t.getNodeValue()));
						t = sattrs.getNamedItem(XML_jobDefaultEmailAddress_Tag);
						if(t!=null)
							info.setJobDefaultEmailAddressDataBinding(t.getNodeValue());
						t = sattrs.getNamedItem(XML_jobDefaultPriority_Tag);
						if(t!=null)
							info.setJobDefaultPriority(Integer.valueOf(t.getNodeValue()));
						t = sattrs.getNamedItem(XML_jobDefaultEnvironmentVariables_Tag);
						if(t!=null)
							info.setJobDefaultEnvironmentVariables(t.getNodeValue());
				}
			}
		}
	}
		
		// add the jobs and job dependencies to the flow
		info.setJobsDataBinding(jobList);
		info.setJobDependenciesDataBinding(jobDepList);

		return info;
	}

	/*
	* escapes a value for use inside a double quoted XML attribute
	*/
	private static String escapeXmlAttr(Object value) {
		String s = String.valueOf(value);
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	/*
	* formats quote string that has been encoded for XML
	*/
	private static String formatQuoteString(String origString) {
		// Turns &quot; back into a double quote and \' into a single quote. All other text is left
		// unchanged.
		return(origString.replace("&quot;", "\"").replace("\\'", "'"));
	}

}
