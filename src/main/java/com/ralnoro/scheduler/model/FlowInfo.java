package com.ralnoro.scheduler.model;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.InvalidParameterException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FlowInfo", propOrder = { "schedulerDataBinding", "activeTriggerDataBinding",
		"availableTriggersDataBinding", "triggerTypeDataBinding", "responsiblePartyDataBinding", "jobsDataBinding",
		"jobDependenciesDataBinding", "submittedDataBinding", "flowDefinitionIdDataBinding",
		"scheduledUserIdDataBinding", "scheduleIdDataBinding", "triggerIdDataBinding", "emailNotificationDataBinding",
		"emailAddressDataBinding", "completionLevelDataBinding", "completionSelectedJobNamesDataBinding",
		"endBehaviorDataBinding", "exitcodeBehaviorDataBinding", "exclusiveDataBinding", "saveLayoutDataBinding",
		"schedulerQueueDataBinding", "jobDefaultEmailNotificationDataBinding", "jobDefaultEmailAddressDataBinding",
		"jobDefaultPriorityDataBinding", "jobDefaultEnvironmentVariablesDataBinding",
		"jobDefaultExceptionHandlersDataBinding" })
/**
 * Class representing a flow definition in inventory along with its PFD (if available).
 */
public class FlowInfo extends DisplayInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/*
	 * Information passed back to caller
	 */

	@XmlElement(name="SchedulerServer", required=true)
	protected SchedulerServerInfo schedulerDataBinding;

	@XmlElement(name="ActiveTrigger", required=true)
	protected TriggerEventInfo activeTriggerDataBinding;

	@XmlElement(name="AvailableTriggers")
	protected List<TriggerEventInfo> availableTriggersDataBinding;

	@XmlElement(name="TriggerType", required=true)
	protected String triggerTypeDataBinding;

	@XmlElement(name="ResponsibleParty")
	protected String responsiblePartyDataBinding;

	@XmlElement(name="Job")
	protected List<DisplayInfo> jobsDataBinding;

	@XmlElement(name="JobDependency")
	protected List<JobDependency> jobDependenciesDataBinding;

	@XmlElement(name="Submitted")
	protected boolean submittedDataBinding;

	@XmlElement(name="FlowDefinitionId")
	protected String flowDefinitionIdDataBinding;

	@XmlElement(name="ScheduledUserId")
	protected String scheduledUserIdDataBinding;

	@XmlElement(name="ScheduleId")
	protected Long scheduleIdDataBinding;

	@XmlElement(name="TriggerId")
	protected String triggerIdDataBinding;

	@XmlElement(name="EmailNotification")
	protected Integer emailNotificationDataBinding;

	@XmlElement(name="EmailAddress")
	protected String emailAddressDataBinding;

	@XmlElement(name="CompletionLevel")
	protected Integer completionLevelDataBinding;

	@XmlElement(name="CompletionSelectedJobNames")
	protected List<String> completionSelectedJobNamesDataBinding;

	@XmlElement(name="EndBehavior")
	protected Integer endBehaviorDataBinding;

	@XmlElement(name="ExitcodeBehavior")
	protected Integer exitcodeBehaviorDataBinding;

	@XmlElement(name="Exclusive")
	protected boolean exclusiveDataBinding;

	@XmlElement(name="SavaLayout")
	protected boolean saveLayoutDataBinding;

	@XmlElement(name="SchedulerQueue")
	protected String schedulerQueueDataBinding;

	@XmlElement(name="JobDefaultEmailNotification")
	protected Integer jobDefaultEmailNotificationDataBinding;

	@XmlElement(name="JobDefaultEmailAddress")
	protected String jobDefaultEmailAddressDataBinding;

	@XmlElement(name="JobDefaultPriority")
	protected Integer jobDefaultPriorityDataBinding;

	@XmlElement(name="JobDefaultEnvironmentVariables")
	protected String jobDefaultEnvironmentVariablesDataBinding;

	@XmlElement(name="JobDefaultExceptionHandlers")
	protected String jobDefaultExceptionHandlersDataBinding;

	
	/**
	 * For the data model implementation, determines if information has changed
	 * since the last save.
	 */
	@XmlTransient
	private boolean m_dirty = false;

	/**
	 * For the data model implementation. These data represent the display info
	 * for the table model.
	 */
	@XmlTransient
	private Vector m_data = null;

	/**
	 * For the data model implementation, integer Ids for rendering condition in
	 * the table model.
	 */
	@XmlTransient
	private int m_nextID = 1;

	/**
	 * For the data model implementation, used to format Ids for rendering
	 * condition in the table.
	 */
	@XmlTransient
	private NumberFormat m_nf;

	/**
	 * Cache of the grouping events associated with each job.
	 */
	@XmlTransient
	private HashMap m_grouping = new HashMap();

	/**
	 * Cache of the generated Id values associated with each key.
	 */
	@XmlTransient
	private HashMap m_ids = new HashMap();

	/**
	 * The PFD associated with the flow (if specified)
	 */
	@XmlTransient
	private FlowPFD m_pfd = null;

	/**
	 * Maximum number of digits of a generated Id.
	 */
	private static final int IdDigits = 8;

	private static final ResourceBundle m_bundle;
	static {
		// The bundle sits in this class's package under the name PropertyBundle and is loaded for
		// the default locale. A missing bundle or key fails class initialisation, so FlowInfo
		// cannot be used at all.
		String strClassName = FlowInfo.class.getName();
		String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
		String strBundlePath = strPackageName + ".PropertyBundle";
		m_bundle = ResourceBundle.getBundle(strBundlePath, Locale.getDefault());

		// All static final display strings are assigned here. They are blank finals declared
		// further down, and Java requires each to be assigned exactly once in this static block.
		IconName = m_bundle.getString("FlowNode.image");
		IconError = m_bundle.getString("FlowErrorsNode.image");
		IconNewName = m_bundle.getString("FlowNew.image");
		IconScheduledName = m_bundle.getString("FlowScheduledNode.image");
		IconScheduledError = m_bundle.getString("FlowScheduledErrorsNode.image");

		TableHeader_ID = m_bundle.getString("FlowInfo.TableHeader.ID.txt");
		TableHeader_Name = m_bundle.getString("FlowInfo.TableHeader.Name.txt");
		TableHeader_Type = m_bundle.getString("FlowInfo.TableHeader.Type.txt");
		TableHeader_Event = m_bundle.getString("FlowInfo.TableHeader.Event.txt");
		TableHeader_Description = m_bundle.getString("FlowInfo.TableHeader.Description.txt");
		TableHeader_Location = m_bundle.getString("FlowInfo.TableHeader.Location.txt");
		TableHeader_RunAs = m_bundle.getString("FlowInfo.TableHeader.RunAs.txt");
		TableHeader_Predecessors = m_bundle.getString("FlowInfo.TableHeader.Predecessors.txt");
		PredecessorSeparator = m_bundle.getString("FlowInfo.Table.Concatenate.txt");
		
		ArithmeticOperator_Equal_Text = m_bundle.getString("FlowInfo.ArithmeticOperator_Equal.txt");
		ArithmeticOperator_Equal_Symbol = m_bundle.getString("FlowInfo.ArithmeticOperator_Equal.lcl");
		ArithmeticOperator_NotEqual_Text = m_bundle.getString("FlowInfo.ArithmeticOperator_NotEqual.txt");
		ArithmeticOperator_NotEqual_Symbol = m_bundle.getString("FlowInfo.ArithmeticOperator_NotEqual.lcl");
		ArithmeticOperator_GreaterThan_Text = m_bundle.getString("FlowInfo.ArithmeticOperator_GreaterThan.txt");
		ArithmeticOperator_GreaterThan_Symbol = m_bundle.getString("FlowInfo.ArithmeticOperator_GreaterThan.lcl");
		ArithmeticOperator_GreaterThanEqual_Text = m_bundle.getString("FlowInfo.ArithmeticOperator_GreaterThanEqual.txt");
		ArithmeticOperator_GreaterThanEqual_Symbol = m_bundle.getString("FlowInfo.ArithmeticOperator_GreaterThanEqual.lcl");
		ArithmeticOperator_LessThan_Text = m_bundle.getString("FlowInfo.ArithmeticOperator_LessThan.txt");
		ArithmeticOperator_LessThan_Symbol = m_bundle.getString("FlowInfo.ArithmeticOperator_LessThan.lcl");
		ArithmeticOperator_LessThanEqual_Text = m_bundle.getString("FlowInfo.ArithmeticOperator_LessThanEqual.txt");
		ArithmeticOperator_LessThanEqual_Symbol = m_bundle.getString("FlowInfo.ArithmeticOperator_LessThanEqual.lcl");
		ArithmeticOperator_Negation_Symbol = m_bundle.getString("FlowInfo.ArithmeticOperator_Negation.lcl");
		}

	/**
	 * Resolved icon name for flow with jobs but no scheduler reference.
	 */
	public static final String IconName;

	/**
	 * Resolved icon name for flow reference unknown jobs or schedulers.
	 */
	public static final String IconError;

	/**
	 * Resolved icon name for a new, unsaved flow.
	 */
	public static final String IconNewName;

	/**
	 * Resolved icon name for flow with jobs and a scheduler.
	 */
	public static final String IconScheduledName;

	/**
	 * Resolved icon name for flow with a scheduler and undefined jobs.
	 */
	public static final String IconScheduledError;

	/**
	 * Name of the "AND" logical grouping.
	 */
	public static final String StrGroupAnd = "AND";

	/**
	 * Value of the "AND" logical grouping.
	 */
	public static final int Group_AND = 31;

	/**
	 * Name of the "OR" logical grouping.
	 */
	public static final String StrGroupOr = "OR";

	/**
	 * Value of the "OR" logical grouping.
	 */
	public static final int Group_OR = 32;

	/**
	 * Column header for condition ID in the data table.
	 */
	public static final String TableHeader_ID;

	/**
	 * Column header for condition name in the data table.
	 */
	public static final String TableHeader_Name;

	/**
	 * Column header for condition type in the data table.
	 */
	public static final String TableHeader_Type;

	/**
	 * Column header for condition event in the data table.
	 */
	public static final String TableHeader_Event;

	/**
	 * Column header for condition description in the data table.
	 */
	public static final String TableHeader_Description;

	/**
	 * Column header for condition location in the data table.
	 */
	public static final String TableHeader_Location;

	/**
	 * Column header for condition runas in the data table.
	 */
	public static final String TableHeader_RunAs;

	/**
	 * Column header for condition predecessors in the data table.
	 */
	public static final String TableHeader_Predecessors;

	/**
	 * Separator for predessors
	 */
	public static final String PredecessorSeparator;
		

	/**
	 * Header type for trigger node in the data table.
	 */
	public static final String Table_Name_FlowTrigger = "Flow Trigger";

	/**
	 * Header type for flow node in the data table.
	 */
	public static final String Table_Type_Flow = "TopFlow";

	/**
	 * Header type for scheduler node in the data table.
	 */
	public static final String Table_Type_Scheduler = "Scheduler";

	/**
	 * Header type for gate event in the data table.
	 */
	public static final String GateEventRole = "Gate";

	/**
	 * Header type for trigger event in the data table.
	 */
	public static final String TriggerEventRole = "TriggerEvent";

	/**
	 * Header type for time event role in the data table.
	 */
	public static final String TimeEventRole = "TimeEvent";

	/**
	 * Header type for file event role in the data table.
	 */
	public static final String FileEventRole = "FileEvent";

	/**
	 * Header type for job dependency role in the data table.
	 */
	public static final String JobDependencyRole = "JobEvent";

	/**
	 * Header type for job node in the data table.
	 */
	public static final String JobEventRole = "JOB";

	/**
	 * Header type for flow node in the data table.
	 */
	public static final String FlowEventRole = "FLOW";

	/**
	 * Display only name for runnow trigger.
	 */
	public static final String TRIGGERTYPE_RUNNOW = "RunNow";

	/**
	 * Display only name for manual trigger.
	 */
	public static final String TRIGGERTYPE_MANUAL = "Manual";

	/**
	 * Display only name for event trigger.
	 */
	public static final String TRIGGERTYPE_EVENT = "Event";

	/**
	 * Time event
	 */
	public static final int TIME_event = 40;

	/**
	 * File event.
	 */
	public static final int FILE_event = 41;

	// Range for Arithmetic Operators
	public static final int OP_MIN = 21;

	// OP_MIN to OP_MAX covers the comparison codes Compare_Equal (21) through Compare_Not (27),
	// inclusive.
	public static final int OP_MAX = 27;

	/**
	 * Display only name for equals arithmetic operator.
	 */
	public static final String ArithmeticOperator_Equal_Text;

	/**
	 * Display only name for equals arithmetic operator.
	 */
	public static final String ArithmeticOperator_Equal_Symbol;

	/**
	 * Specifies that two values are equal.
	 */
	public static final int Compare_Equal = 21;

	/**
	 * Display only name for not equals arithmetic operator.
	 */
	public static final String ArithmeticOperator_NotEqual_Text;

	/**
	 * Display only name for not equals arithmetic operator.
	 */
	public static final String ArithmeticOperator_NotEqual_Symbol;

	/**
	 * Specifies that two values are not equal.
	 */
	public static final int Compare_NotEqual = 22;

	/**
	 * Display only name for greater than arithmetic operator.
	 */
	public static final String ArithmeticOperator_GreaterThan_Text;

	/**
	 * Display only name for greater than arithmetic operator.
	 */
	public static final String ArithmeticOperator_GreaterThan_Symbol;

	/**
	 * Specifies that a value is greater than a value.
	 */
	public static final int Compare_GreaterThan = 23;

	/**
	 * Display only name for greater than or equal to arithmetic operator.
	 */
	public static final String ArithmeticOperator_GreaterThanEqual_Text;

	/**
	 * Display only name for greater than or equal to arithmetic operator.
	 */
	public static final String ArithmeticOperator_GreaterThanEqual_Symbol;

	/**
	 * Specifies that a value is greater than or equal to a value.
	 */
	public static final int Compare_GreaterThanEqual = 24;

	/**
	 * Display only name for less than arithmetic operator.
	 */
	public static final String ArithmeticOperator_LessThan_Text;

	/**
	 * Display only name for less than arithmetic operator.
	 */
	public static final String ArithmeticOperator_LessThan_Symbol;

	/**
	 * Specifies that a value is less than a value.
	 */
	public static final int Compare_LessThan = 25;

	/**
	 * Display only name for less than or equal to arithmetic operator.
	 */
	public static final String ArithmeticOperator_LessThanEqual_Text;

	/**
	 * Display only name for less than or equal to arithmetic operator.
	 */
	public static final String ArithmeticOperator_LessThanEqual_Symbol;

	/**
	 * Specifies that a value is less than or equal to a value.
	 */
	public static final int Compare_LessThanEqual = 26;

	/**
	 * Display only name for negation arithmetic operator.
	 */
	public static final String ArithmeticOperator_Negation_Symbol;

	/**
	 * Specifies the negation of a comparison operator.
	 */
	public static final int Compare_Not = 27;
	/**
	 * Flows can be grouped by name.
	 */
	public static final int FLOWBYGROUP_NAME = 0;

	/**
	 * Flows can be grouped by application.
	 */
	public static final int FLOWBYGROUP_APPLICATION = 1;

	/**
	 * Flows can be grouped by scheduler.
	 */
	public static final int FLOWBYGROUP_SERVER = 2;

	/**
	 * Flows can be grouped by runas user.
	 */
	public static final int FLOWBYGROUP_USER = 3;

	/**
	 * Flows can be grouped by number of jobs.
	 */
	public static final int FLOWBYGROUP_JOBS = 4;

	/**
	 * Maximum group
	 */
	public static final int FLOWBYGROUP_MAX = 5;

	/**
	 * No email notifications.
	 */
	public static final int EMAILNOTIFY_None = -1;

	/**
	 * Notify on Start only.
	 */
	public static final int EMAILNOTIFY_Start = 0;

	/**
	 * Notify on Start and End.
	 */
	public static final int EMAILNOTIFY_StartEnd = 1;

	/**
	 * Notify on Start and Exception.
	 */
	public static final int EMAILNOTIFY_StartExit = 2;

	/**
	 * Notify on Exception only.
	 */
	public static final int EMAILNOTIFY_Exit = 3;

	/**
	 * Notify on End only.
	 */
	public static final int EMAILNOTIFY_End = 4;

	/**
	 * The flow completes when all jobs finish execution regardless of whether
	 * they complete successfully.
	 */
	public static final int FLOWCOMPLETION_None = 0;

	/**
	 * The flow is complete when all active jobs complete successfully.
	 */
	public static final int FLOWCOMPLETION_Default = 1;

	/**
	 * The flow is complete when all user-selected jobs complete successfully.
	 */
	public static final int FLOWCOMPLETION_AllSelected = 2;

	/**
	 * The flow is complete when any of the user-selected jobs completes
	 * successfully.
	 */
	public static final int FLOWCOMPLETION_AnySelected = 3;

	/**
	 * Flow has no end behavior.
	 */
	public static final int FLOWENDBEHAVIOR_None = 0;

	/**
	 * Stop flow on exception.
	 */
	public static final int FLOWENDBEHAVIOR_Stop = 1;

	/**
	 * Continue flow on exception.
	 */
	public static final int FLOWENDBEHAVIOR_Continue = 2;

	/**
	 * Continue flow on exception with delay.
	 */
	public static final int FLOWENDBEHAVIOR_Continue_Delay = 3;

	/**
	 * No exit behavior for the flow.
	 */
	public static final int FLOWEXITCODE_None = 0;

	/**
	 * The flow exit code is the exit code of the last child.
	 */
	public static final int FLOWEXITCODE_last = 1;

	/**
	 * The flow exit code is the sum of the exit codes of the children.
	 */
	public static final int FLOWEXITCODE_sum = 2;

	/**
	 * The priority associated with the flow.
	 */
	public static final int JOBPRIORITY_None = -1;

	/**
	 * The priority associated with the flow.
	 */
	public static final int JOBPRIORITY_Top = 0;

	/**
	 * The priority associated with the flow.
	 */
	public static final int JOBPRIORITY_High = 1;

	/**
	 * The priority associated with the flow.
	 */
	public static final int JOBPRIORITY_Normal = 2;

	/**
	 * The priority associated with the flow.
	 */
	public static final int JOBPRIORITY_Medium = 3;

	/**
	 * The priority associated with the flow.
	 */
	public static final int JOBPRIORITY_Low = 4;

	public FlowInfo() {
		// This no-argument form sets the same field defaults as the private constructor but does
		// not set a name or display-only state.
		m_nf = NumberFormat.getInstance();
		m_nf.setMaximumIntegerDigits(IdDigits);
		m_nf.setMinimumIntegerDigits(1);
		m_nf.setGroupingUsed(false);
		availableTriggersDataBinding = new ArrayList<TriggerEventInfo>();
		triggerTypeDataBinding = TRIGGERTYPE_RUNNOW;
		submittedDataBinding = false;
		scheduleIdDataBinding = 0L;
		jobsDataBinding = new ArrayList<DisplayInfo>();
		jobDependenciesDataBinding = new ArrayList<JobDependency>();
		emailNotificationDataBinding = EMAILNOTIFY_None;
		completionSelectedJobNamesDataBinding = new ArrayList<String>();
		completionLevelDataBinding = FLOWCOMPLETION_Default;
		endBehaviorDataBinding = FLOWENDBEHAVIOR_Stop;
		exitcodeBehaviorDataBinding = FLOWEXITCODE_sum;
		exclusiveDataBinding = false;
		saveLayoutDataBinding = false;
		jobDefaultEmailNotificationDataBinding = EMAILNOTIFY_None;
		jobDefaultPriorityDataBinding = JOBPRIORITY_None;
	}
	
	/**
	 * Returns an instance of a <code>FlowInfo</code> object.
	 * 
	 * @param name - the user-defined name of the flow represented by this instance
	 * @param trigger - event representation of the trigger (defaults to "runnow" if omitted)
	 * @param scheduler - the name of the server responsible for executing the flow
	 */
	public FlowInfo(String name, TriggerEventInfo trigger, SchedulerServerInfo scheduler) {
		// The instance is display-only when a trigger or scheduler is given. The four-argument
		// form also counts a non-null job list.
		this(name, trigger, null, scheduler, (trigger != null) || (scheduler != null));
	}

	/**
	 * Returns an instance of a <code>FlowInfo</code> object.
	 * 
	 * @param name - the user-defined name of the flow represented by this instance
	 * @param trigger - event representation of the trigger (defaults to "runnow" if omitted)
	 * @param jobs - a list of jobs associated with the flow instance
	 * @param scheduler - the name of the server responsible for executing the flow
	 */
	public FlowInfo(String name, TriggerEventInfo trigger, List<DisplayInfo> jobs,
			SchedulerServerInfo scheduler) {
		this(name, trigger, jobs, scheduler, (trigger != null) || (scheduler != null) || (jobs != null));
	}

	// private constructor for internal instantiation
	private FlowInfo(String name, TriggerEventInfo trigger, List<DisplayInfo> jobs, SchedulerServerInfo scheduler,
			boolean display_only) {
		super(name, null, FlowInfo.IconName);
		setDisplayOnlyDataBinding(display_only);
		activeTriggerDataBinding = trigger;
		// The trigger is listed as available even when it is null; readers of this list skip null
		// entries.
		availableTriggersDataBinding = new ArrayList<TriggerEventInfo>();
		availableTriggersDataBinding.add(trigger);
		// Without a trigger the flow defaults to a RunNow trigger.
		triggerTypeDataBinding = (trigger != null) ? trigger.getType() : TRIGGERTYPE_RUNNOW;
		jobsDataBinding = new ArrayList<DisplayInfo>();
		if (jobs != null)
			jobsDataBinding.addAll(jobs);
		schedulerDataBinding = scheduler;
		// The Id formatter is set up here and in the no-argument constructor. Formatting uses the default locale's digits,
		// allows at most IdDigits integer digits and no grouping separators, so genId yields
		// strings like "42".
		m_nf = NumberFormat.getInstance();
		m_nf.setMaximumIntegerDigits(IdDigits);
		m_nf.setMinimumIntegerDigits(1);
		m_nf.setGroupingUsed(false);

		// These defaults must match the ones in the no-argument constructor, so both paths start
		// from the same initial field values.
		jobDependenciesDataBinding = new ArrayList<JobDependency>();
		completionSelectedJobNamesDataBinding = new ArrayList<String>();
		submittedDataBinding = false;
		scheduleIdDataBinding = 0L;
		emailNotificationDataBinding = EMAILNOTIFY_None;
		completionLevelDataBinding = FLOWCOMPLETION_Default;
		endBehaviorDataBinding = FLOWENDBEHAVIOR_Stop;
		exitcodeBehaviorDataBinding = FLOWEXITCODE_sum;
		exclusiveDataBinding = false;
		saveLayoutDataBinding = false;
		jobDefaultEmailNotificationDataBinding = EMAILNOTIFY_None;
		jobDefaultPriorityDataBinding = JOBPRIORITY_None;
	}

	/**
	 * Sets the dirty flag to false if the ID matches this object.
	 * 
	 * @param id - the ID representing the flow node whose dirty flag will be
	 *            reset
	 */
	public void resetDirty(String id) {
		// Clears the dirty flag only when id equals this flow's Id; a null id throws
		// NullPointerException.
		if (getId().compareTo(id) == 0)
			m_dirty = false;
	}

	/**
	 * Returns true if the definition of the flow has changed since it was last
	 * saved.
	 * 
	 * @return the dirty status of the flow definition
	 */
	public boolean isDirty() {
		return m_dirty;
	}

	/**
	 * Returns the name of the flow definition.
	 * 
	 * @return the name of the flow definition
	 */
	public String getName() {
		return super.getName();
	}

	/**
	 * Returns an appropriate icon name for scheduled and unscheduled flows.
	 * 
	 * @param scheduled - if true, use the icon for scheduled flows.
	 * @param errors - if true, use the icon for flows with errors
	 */
	public static String getIconName(boolean scheduled, boolean errors) {
		if (scheduled)
			if (errors)
				return FlowInfo.IconScheduledError;
			else
				return FlowInfo.IconScheduledName;
		else if (errors)
			return FlowInfo.IconError;
		else
			return FlowInfo.IconName;
	}

	/**
	 * Returns a vector of strings that represent the column names for the data
	 * table component.
	 */
	public static Vector getColumns(boolean localized) {
		// The localized form uses the header strings loaded at class initialisation. The
		// unlocalized form reloads the bundle for Locale.US, so the names do not depend on the
		// default locale. Both must keep the same column order as the rows built by getData and
		// processJob.
		if (localized)
			return FlowInfo.getColumns();

		String strClassName = FlowInfo.class.getName();
		String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
		String strBundlePath = strPackageName + ".PropertyBundle";
		ResourceBundle bundle = ResourceBundle.getBundle(strBundlePath, Locale.US);

		Vector columnHeaders = new Vector();
		columnHeaders.add(bundle.getString("FlowInfo.TableHeader.Predecessors.txt"));
		columnHeaders.add(bundle.getString("FlowInfo.TableHeader.ID.txt"));
		columnHeaders.add(bundle.getString("FlowInfo.TableHeader.Name.txt"));
		columnHeaders.add(bundle.getString("FlowInfo.TableHeader.Type.txt"));
		columnHeaders.add(bundle.getString("FlowInfo.TableHeader.Event.txt"));
		columnHeaders.add(bundle.getString("FlowInfo.TableHeader.Location.txt"));
		columnHeaders.add(bundle.getString("FlowInfo.TableHeader.RunAs.txt"));
		columnHeaders.add(bundle.getString("FlowInfo.TableHeader.Description.txt"));
		return columnHeaders;
	}

	/**
	 * Returns a vector of strings that represent the column names for the data
	 * table component.
	 */
	public static Vector<String> getColumns() {
		Vector columnHeaders = new Vector();
		// The column order is predecessors, Id, name, type, event, location, run-as, description.
		// Every row built in this class fills exactly these eight positions in the same order.
		columnHeaders.add(FlowInfo.TableHeader_Predecessors);
		columnHeaders.add(FlowInfo.TableHeader_ID);
		columnHeaders.add(FlowInfo.TableHeader_Name);
		columnHeaders.add(FlowInfo.TableHeader_Type);
		columnHeaders.add(FlowInfo.TableHeader_Event);
		columnHeaders.add(FlowInfo.TableHeader_Location);
		columnHeaders.add(FlowInfo.TableHeader_RunAs);
		columnHeaders.add(FlowInfo.TableHeader_Description);
		return columnHeaders;
	}

	/**
	 * Returns a vector of vectors containing row information for populating the
	 * data table.
	 */
	public Vector getData() {
		return getData(false);
	}

	/**
	 * Returns a vector of vectors containing row information for populating the
	 * data table.
	 */
	public Vector<Vector> getData(boolean giveCondition) {
		// The table rows are built only once and cached in m_data. Later calls return the same
		// Vector whatever giveCondition is, so the flag only matters on the first call after
		// m_data is null.
		if (m_data == null) {
			m_data = new Vector();

			// Trigger rows are added only for event triggers. RunNow and Manual triggers produce
			// no trigger row, and neither does a null trigger or a null trigger type.
			if (activeTriggerDataBinding != null
					&& triggerTypeDataBinding != null
					&& triggerTypeDataBinding.compareTo(TRIGGERTYPE_RUNNOW) != 0
					&& triggerTypeDataBinding.compareTo(TRIGGERTYPE_MANUAL) != 0) {
				DisplayInfo t = activeTriggerDataBinding.getEvent();
				if (t instanceof GroupingEventInfo) {
					GroupingEventInfo gei = (GroupingEventInfo) t;

					// Create trigger entry
					Vector row = new Vector();
					row.add(" ");
					row.add(gei.getId());
					row.add(FlowInfo.Table_Name_FlowTrigger);
					row.add(new Integer(gei.getEventType()));
					if (giveCondition)
						row.add(fixIt(gei.toString()));
					else
						row.add(" ");
					row.add(" ");
					row.add(" ");
					if (giveCondition)
						row.add(fixIt(gei.getDescription()));
					else
						row.add(" ");
					// Each trigger row is inserted at index 0, so the trigger rows end up above
					// the available-trigger and job rows that are appended later. The component
					// rows inserted afterwards land above this grouping row, in reverse order of
					// the dependency list.
					m_data.add(0, row);

					List triggers = ((GroupingEventInfo) t).getDependencies();
					int numTriggers = triggers.size();
					for (int i = 0; i < numTriggers; i++) {
						DisplayInfo trigger = (DisplayInfo) triggers.get(i);
						String type = null;

						if (trigger instanceof TimeEventInfo) {
							type = TimeEventRole;
						} else if (trigger instanceof FileEventInfo) {
							type = FileEventRole;
						}

						// The Id is derived from the trigger's toString, so two components with
						// the same text share one Id and one cache entry.
						trigger.setId(genId(trigger.toString()));
						row = new Vector();
						// A component row names the grouping's Id in its first column, linking it
						// to the grouping row inserted above.
						row.add(t.getId());
						row.add(trigger.getId());
						row.add(FlowInfo.Table_Name_FlowTrigger);
						row.add(type);
						if (giveCondition)
							row.add(fixIt(trigger.toString()));
						else
							row.add(" ");
						row.add(" ");
						row.add(" ");
						if (giveCondition)
							row.add(fixIt(trigger.getDescription()));
						else
							row.add(" ");
						m_data.add(0, row);
					}
				} else {
					TriggerEventInfo trigger = activeTriggerDataBinding;
					trigger.setId(genId(trigger.toString()));
					Vector row = new Vector();
					row.add(" ");
					row.add(trigger.getId());
					row.add(FlowInfo.Table_Name_FlowTrigger);
					row.add(trigger.getType());
					if (giveCondition)
						row.add(fixIt(trigger.toString()));
					else
						row.add(" ");
					row.add(" ");
					row.add(" ");
					if (giveCondition)
						row.add(fixIt(trigger.getEvent().getDescription()));
					else
						row.add(" ");
					m_data.add(0, row);
				}
			}

			int numTriggers = (availableTriggersDataBinding != null) ? availableTriggersDataBinding
					.size() : 0;
			for (int i = 0; i < numTriggers; i++) {
				TriggerEventInfo tei = availableTriggersDataBinding.get(i);
				// This skips null entries, RunNow and Manual entries, and the active trigger,
				// which already has its own row. Entries are compared with equals, so an available
				// trigger equal to the active one is also left out.
				if (tei == null || tei.getType() == null
						|| tei.getType().compareTo(TRIGGERTYPE_RUNNOW) == 0
						|| tei.getType().compareTo(TRIGGERTYPE_MANUAL) == 0
						|| tei.equals(activeTriggerDataBinding)) {
					continue;
				}

				tei.setId(genId(tei.toString()));
				Vector row = new Vector();
				row.add(" ");
				row.add(tei.getId());
				row.add(tei.getEvent().toString());
				row.add(tei.getType());
				if (giveCondition)
					row.add(fixIt(tei.toString()));
				else
					row.add(" ");
				row.add(" ");
				row.add(" ");
				if (giveCondition)
					row.add(tei.getEvent().getDescription());
				else
					row.add(" ");
				// Available-trigger rows are appended after the active trigger rows and before any
				// job rows.
				m_data.add(row);
			}

			int numSteps = (jobsDataBinding == null) ? 0 : jobsDataBinding.size();
			for (int i = 0; i < numSteps; i++) {
				DisplayInfo job = jobsDataBinding.get(i);
				// Each job contributes its own row followed by the rows of its conditions, as
				// built by processJob.
				m_data.addAll(processJob(job, giveCondition));
			}
		}
		return m_data;
	}

	/**
	 * Returns the trigger condition of the flow. Currently, the valid trigger
	 * conditions are defined as:
	 * <code>com.ralnoro.scheduler.model.FlowInfo.TRIGGERTYPE_RUNNOW;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.TRIGGERTYPE_MANUAL;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.TRIGGERTYPE_EVENT;</code>
	 */
	public String getTriggerType() {
		return getTriggerTypeDataBinding();
	}

	/**
	 * Sets a user-defined trigger type for the flow.
	 * <code>com.ralnoro.scheduler.model.FlowInfo.TRIGGERTYPE_RUNNOW;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.TRIGGERTYPE_MANUAL;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.TRIGGERTYPE_EVENT;</code>
	 * 
	 * @param triggerType - one of the standard trigger types supported by this
	 *            implementation
	 */
	public void setTriggerType(String triggerType) {
		triggerTypeDataBinding = triggerType;
	}

	/**
	 * Returns event specifying a trigger for the flow. A runnow trigger is
	 * designated by <code>null</code> or a <code>TriggerEventInfo</code>
	 * with a value of
	 * <code>com.ralnoro.scheduler.model.FlowInfo.TRIGGERTYPE_RUNNOW</code>.
	 */
	public TriggerEventInfo getTriggerEvent() {
		return activeTriggerDataBinding;
	}

	/**
	 * Sets the active trigger event of the flow and adds it (or its
	 * components) to the available trigger list. A runnow trigger is designated by
	 * <code>null</code> or a <code>TriggerEventInfo</code> with a value
	 * of
	 * {@link com.ralnoro.scheduler.model.FlowInfo#TRIGGERTYPE_RUNNOW}.
	 * 
	 * @param event - compound or primitive trigger event
	 */
	public boolean setTriggerEvent(TriggerEventInfo event) {
		// A null event resets the flow to a RunNow trigger but leaves the available-trigger list
		// as it is.
		if (event == null) {
			activeTriggerDataBinding = null;
			triggerTypeDataBinding = TRIGGERTYPE_RUNNOW;
		} else {
			activeTriggerDataBinding = event;
			// An event with no type is recorded as RunNow.
			triggerTypeDataBinding = (event.getType() != null) ? event
					.getType() : TRIGGERTYPE_RUNNOW;
			if (availableTriggersDataBinding == null) {
				DisplayInfo d = event.getEvent();
				if (d instanceof GroupingEventInfo) {
					GroupingEventInfo gei = (GroupingEventInfo) d;
					Iterator i = gei.getDependencies().iterator();
					while (i.hasNext()) {
						DisplayInfo di = (DisplayInfo) i.next();
						if (di instanceof TimeEventInfo) {
							// For a compound trigger, each time or file component is wrapped as
							// its own trigger on the event's scheduler and listed separately.
							// Other component types are not listed.
							TriggerEventInfo tei = new TriggerEventInfo(
									(TimeEventInfo) di, event.getScheduler());
							addTriggerEventList(tei);
						} else if (di instanceof FileEventInfo) {
							TriggerEventInfo tei = new TriggerEventInfo(
									(FileEventInfo) di, event.getScheduler());
							addTriggerEventList(tei);
						}
					}
				} else {
					addTriggerEventList(event);
				}
			} else {
				DisplayInfo d = event.getEvent();
				if (d instanceof GroupingEventInfo) {
					GroupingEventInfo gei = (GroupingEventInfo) d;
					Iterator i = gei.getDependencies().iterator();
					while (i.hasNext()) {
						DisplayInfo di = (DisplayInfo) i.next();
						if (di instanceof TimeEventInfo) {
							TriggerEventInfo tei = new TriggerEventInfo(
									(TimeEventInfo) di, event.getScheduler());
							// Removing and then adding moves an entry with the same Id to the end
							// of the list instead of duplicating it. The match is by Id, so a
							// freshly created wrapper with no Id is added without removing
							// anything.
							removeTriggerEventList(tei);
							addTriggerEventList(tei);
						} else if (di instanceof FileEventInfo) {
							TriggerEventInfo tei = new TriggerEventInfo(
									(FileEventInfo) di, event.getScheduler());
							removeTriggerEventList(tei);
							addTriggerEventList(tei);
						}
					}
				} else if (triggerTypeDataBinding.compareTo(TRIGGERTYPE_RUNNOW) != 0
						&& triggerTypeDataBinding.compareTo(TRIGGERTYPE_MANUAL) != 0) {
					removeTriggerEventList(event);
					addTriggerEventList(event);
				}
			}
		}
		// Always marks the flow dirty and returns true, even when nothing changed.
		m_dirty = true;
		return true;
	}

	/**
	 * Returns a list of available triggers. A manual or runnow trigger is designated by
	 * a <code>TriggerEventInfo</code> with a value of
	 * {@link com.ralnoro.scheduler.model.FlowInfo#TRIGGERTYPE_MANUAL} or
	 * {@link com.ralnoro.scheduler.model.FlowInfo#TRIGGERTYPE_RUNNOW}.
	 * 
	 */
	public List<TriggerEventInfo> getFlowTriggerEvents() {
		ArrayList<TriggerEventInfo> list = new ArrayList<TriggerEventInfo>();
		if (availableTriggersDataBinding != null)
			list.addAll(availableTriggersDataBinding);
		return list;
	}

	/**
	 * Returns a list of triggers. A manual or runnow trigger is designated by
	 * a <code>TriggerEventInfo</code> with a value of
	 * {@link com.ralnoro.scheduler.model.FlowInfo#TRIGGERTYPE_MANUAL} or
	 * {@link com.ralnoro.scheduler.model.FlowInfo#TRIGGERTYPE_RUNNOW}.
	 * 
	 * @param type - {@link com.ralnoro.scheduler.model.FlowInfo#TRIGGERTYPE_EVENT}
	 *            for all event triggers, otherwise the trigger type to match
	 */
	public List<TriggerEventInfo> getFlowTriggerEvents(String type) {
		ArrayList<TriggerEventInfo> list = new ArrayList<TriggerEventInfo>();
		// EVENT is a wildcard for every trigger except RunNow and Manual; any other value matches
		// triggers of exactly that type. A null type throws NullPointerException.
		if (type.compareTo(TRIGGERTYPE_EVENT) == 0) {
			int numTriggers = (availableTriggersDataBinding != null) ? availableTriggersDataBinding
					.size() : 0;
			for (int i = 0; i < numTriggers; i++) {
				TriggerEventInfo tei = availableTriggersDataBinding.get(i);
				if (tei == null || tei.getType() == null
						|| tei.getType().compareTo(TRIGGERTYPE_RUNNOW) == 0
						|| tei.getType().compareTo(TRIGGERTYPE_MANUAL) == 0) {
					continue;
				} else {
					list.add(tei);
				}
			}
		} else {
			int numTriggers = (availableTriggersDataBinding != null) ? availableTriggersDataBinding
					.size() : 0;
			for (int i = 0; i < numTriggers; i++) {
				TriggerEventInfo tei = availableTriggersDataBinding.get(i);
				// A non-null entry with a null type throws NullPointerException here.
				if (tei != null && tei.getType().compareTo(type) == 0)
					list.add(tei);
			}
		}
		return list;
	}

	/**
	 * Adds a new trigger to the available event list.
	 * 
	 * @param trigger - the TriggerEventInfo object to add
	 */
	public boolean addTriggerEventList(TriggerEventInfo trigger) {
		// A null trigger is rejected without marking the flow dirty. Duplicates are not checked,
		// so the same trigger can be listed twice.
		if (trigger == null)
			return false;

		m_dirty = true;
		if (availableTriggersDataBinding == null) {
			availableTriggersDataBinding = new ArrayList<TriggerEventInfo>();
		}
		return availableTriggersDataBinding.add(trigger);
	}

	/**
	 * Removes a trigger from the available event list.
	 * 
	 * @param trigger - the TriggerEventInfo object to remove
	 */
	public boolean removeTriggerEventList(TriggerEventInfo trigger) {
		if (trigger == null)
			return false;
		// Entries are matched by Id, not by equals. A trigger with a null Id is never removed, and
		// only the first matching entry is removed.
		String id = trigger.getId();
		if (id != null && availableTriggersDataBinding != null) {
			Iterator<TriggerEventInfo> i = availableTriggersDataBinding.iterator();
			while (i.hasNext()) {
				TriggerEventInfo t = i.next();
				String tid = (t != null) ? t.getId() : null;
				if (tid != null && id.compareTo(tid) == 0) {
					m_dirty = true;
					return availableTriggersDataBinding.remove(t);
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Updates a trigger in the available event list.
	 * 
	 * @param trigger - the TriggerEventInfo object to add
	 */
	public boolean updateTriggerEventList(TriggerEventInfo trigger) {
		if (trigger == null)
			return false;
		String id = trigger.getId();
		if (id != null && availableTriggersDataBinding != null) {
			Iterator<TriggerEventInfo> i = availableTriggersDataBinding.iterator();
			while (i.hasNext()) {
				TriggerEventInfo t = i.next();
				String tid = (t != null) ? t.getId() : null;
				if (tid != null && id.compareTo(tid) == 0) {
					m_dirty = true;
					// The replacement is appended at the end, so an updated trigger changes its
					// position in the list.
					availableTriggersDataBinding.remove(t);
					return availableTriggersDataBinding.add(trigger);
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Sets the trigger events available to schedule the flow. A manual or
	 * runnow trigger is designated by a <code>TriggerEventInfo</code> with a
	 * value of {@link com.ralnoro.scheduler.model.FlowInfo#TRIGGERTYPE_MANUAL} or
	 * {@link com.ralnoro.scheduler.model.FlowInfo#TRIGGERTYPE_RUNNOW}.
	 */
	public boolean setTriggerEventList(List<TriggerEventInfo> events) {
		// Replacing the list clears the display-only state. A null events list throws
		// NullPointerException after the existing list has already been cleared.
		setDisplayOnlyDataBinding(false);
		m_dirty = true;
		if (availableTriggersDataBinding == null) {
			availableTriggersDataBinding = new ArrayList<TriggerEventInfo>();
		} else {
			availableTriggersDataBinding.clear();
		}
		return availableTriggersDataBinding.addAll(events);
	}

	/**
	 * Returns the scheduler which will run the flow.
	 */
	public SchedulerServerInfo getScheduler() {
		return schedulerDataBinding;
	}

	/**
	 * Sets a scheduler to run the flow.
	 */
	public boolean setScheduler(SchedulerServerInfo server) {
		// The flow is marked dirty only when the scheduler actually changes, but setting any
		// scheduler, even the same one, always clears the display-only state.
		if (server == null) {
			if (schedulerDataBinding != null)
				m_dirty = true;
			schedulerDataBinding = server;
		} else if (schedulerDataBinding != null
				&& !schedulerDataBinding.equals(server)) {
			schedulerDataBinding = server;
			m_dirty = true;
		} else if (schedulerDataBinding == null) {
			schedulerDataBinding = server;
			m_dirty = true;
		}

		setDisplayOnlyDataBinding(false);
		return true;
	}

	/**
	 * Returns a reference to the cached logical grouping with the given ID.
	 * 
	 * @param id - the ID of the grouping condition to retrieve
	 */
	public GroupingEventInfo getLogicalGrouping(String id) {
		// Looks a grouping up by its Id with a linear scan over the cached values. A null id, or a
		// cached grouping with a null Id, throws NullPointerException.
		List<GroupingEventInfo> groupings = new ArrayList<GroupingEventInfo>(m_grouping.values());
		Iterator<GroupingEventInfo> i = groupings.iterator();
		while(i.hasNext()) {
			Object obj = (Object) i.next();
			GroupingEventInfo ginfo = (GroupingEventInfo) obj;
			if(ginfo.getId().compareTo(id) == 0) {
				return ginfo;
			}
		}
		return null;
	}

	/**
	 * Returns a reference to the logical grouping specified for a given job.
	 * 
	 * @param job - a job instance
	 */
	public GroupingEventInfo getLogicalGrouping(JobInfo job) {
		return getLogicalGrouping((DisplayInfo) job);
	}

	/**
	 * Returns a reference to the logical grouping specified for a given job.
	 * 
	 * @param subflow - a flow instance
	 */
	public GroupingEventInfo getLogicalGrouping(FlowInfo subflow) {
		return getLogicalGrouping((DisplayInfo) subflow);
	}

	private GroupingEventInfo getLogicalGrouping(DisplayInfo job) {
		// The cache is keyed by the node object itself, so the lookup depends on the node's equals
		// and hashCode.
		GroupingEventInfo grouping = (GroupingEventInfo) m_grouping.get(job);
		return grouping;
	}

	/**
	 * Sets the logical grouping of conditions for a job to determine whether
	 * the job is ready to execute. Conditions may be combined with an "AND" or
	 * an "OR" operation.
	 * 
	 * @param job - a job instance
	 * @param grouping - the logical grouping of conditions
	 */
	public boolean setLogicalGrouping(JobInfo job, GroupingEventInfo grouping) {
		return setLogicalGrouping((DisplayInfo) job, grouping);
	}

	/**
	 * Sets the logical grouping of conditions for a job to determine whether
	 * the job is ready to execute. Conditions may be combined with an "AND" or
	 * an "OR" operation.
	 * 
	 * @param subflow - a flow instance
	 * @param grouping - the logical grouping of conditions
	 */
	public boolean setLogicalGrouping(FlowInfo subflow,
			GroupingEventInfo grouping) {
		return setLogicalGrouping((DisplayInfo) subflow, grouping);
	}

	// Only groupings with event type 0 or 1 are stored; any other type returns false and leaves
	// the cache unchanged. The return value is true only when an earlier grouping for the same
	// node was replaced, so the first grouping stored for a node returns false.
	private boolean setLogicalGrouping(DisplayInfo job, GroupingEventInfo grouping) {
		if (grouping.getEventType() != GroupingEventInfo.AND
				&& grouping.getEventType() != GroupingEventInfo.OR)
			return false;
		return (m_grouping.put(job, grouping) != null);
	}

	/**
	 * Returns true if the flow information should contain email notification
	 * information.
	 */
	public boolean isNotifyEmail() {
		// Unboxing throws NullPointerException if the notification level was set to null through
		// the data-binding mutator.
		if (emailNotificationDataBinding.intValue() != FlowInfo.EMAILNOTIFY_None)
			return true;
		return false;
	}

	/**
	 * Returns the email notification level of the flow. Currently, the valid
	 * notification levels are defined as:
	 * <code>com.ralnoro.scheduler.model.FlowInfo.EMAILNOTIFY_None;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.EMAILNOTIFY_Start;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.EMAILNOTIFY_StartEnd;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.EMAILNOTIFY_StartExit;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.EMAILNOTIFY_Exit;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.EMAILNOTIFY_End;</code>
	 */
	public int emailNotificationLevel() {
		return emailNotificationDataBinding.intValue();
	}

	/**
	 * Returns the email address for notifications.
	 */
	public String emailAddress() {
		return emailAddressDataBinding;
	}

	/**
	 * Sets the email notification for events thrown by the flow.
	 * 
	 * @param level - the notification level of the flow.
	 * @param emailaddress - the email address to receive the notifications
	 */
	public boolean setEmailNotification(boolean enabled, int level,
			String emailaddress) {
		// Disabling notifications resets the level to EMAILNOTIFY_None and clears the address,
		// whatever level and address were passed.
		if (enabled) {
			this.emailNotificationDataBinding = level;
			this.emailAddressDataBinding = emailaddress;
		} else {
			this.emailNotificationDataBinding = EMAILNOTIFY_None;
			this.emailAddressDataBinding = null;
		}
		m_dirty = true;
		return true;
	}

	/**
	 * Returns the completion level of the flow. Currently, the valid completion
	 * levels are defined as:
	 * <code>com.ralnoro.scheduler.model.FlowInfo.FLOWCOMPLETION_None;</code>
	 * - Do not evaluate flow completion status.
	 * <code>com.ralnoro.scheduler.model.FlowInfo.FLOWCOMPLETION_Default;</code>
	 * - The flow is complete when all active jobs complete successfully.
	 * <code>com.ralnoro.scheduler.model.FlowInfo.FLOWCOMPLETION_AllSelected;</code>
	 * - The flow is complete when all user-selected jobs complete successfully.
	 * <code>com.ralnoro.scheduler.model.FlowInfo.FLOWCOMPLETION_AnySelected;</code>
	 * - The flow is complete when any of the user-selected jobs completes
	 * successfully.
	 */
	public int completionLevel() {
		return completionLevelDataBinding.intValue();
	}

	/**
	 * Returns the job names used to evaluate the flow completion status.
	 */
	public List<String> completionSelectedJobs() {
		return completionSelectedJobNamesDataBinding;
	}

	/**
	 * Returns true if the flow does not support concurrent invocations.
	 */
	public boolean hasExclusive() {
		return exclusiveDataBinding;
	}

	/**
	 * Sets whether the flow permits concurrent invocations.
	 * 
	 * @param enabled - if true, the flow does not permit concurrent invocations.
	 */
	public boolean setExclusive(boolean enabled) {
		if (exclusiveDataBinding != enabled) {
			m_dirty = true;
			exclusiveDataBinding = enabled;
		}
		return true;
	}

	/**
	 * Returns true if the layout of the flow is to be saved.
	 */
	public boolean saveLayout() {
		return saveLayoutDataBinding;
	}

	/**
	 * Sets whether the layout of the flow is to be saved.
	 * 
	 * @param enabled - if true, the layout is saved.
	 */
	public boolean setSaveLayout(boolean enabled) {
		if (saveLayoutDataBinding != enabled) {
			m_dirty = true;
			saveLayoutDataBinding = enabled;
		}
		return true;
	}

	/**
	 * Returns true if the flow requires an advanced completion status
	 * evaluation.
	 * <p>
	 * The following levels specify advanced completion states:
	 * <code>com.ralnoro.scheduler.model.FlowInfo.FLOWCOMPLETION_AllSelected;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.FLOWCOMPLETION_AnySelected;</code>
	 * </p>
	 */
	public boolean hasAdvanceCompletion() {
		// Switching on the boxed level unboxes it, so a null level throws NullPointerException.
		switch (completionLevelDataBinding) {
		case FLOWCOMPLETION_AllSelected:
		case FLOWCOMPLETION_AnySelected:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Sets the completion level of the flow. Currently, the valid completion
	 * levels are defined as:
	 * 
	 * <code>com.ralnoro.scheduler.model.FlowInfo.FLOWCOMPLETION_None;</code>
	 * - Do not evaluate flow completion status.
	 * 
	 * <code>com.ralnoro.scheduler.model.FlowInfo.FLOWCOMPLETION_Default;</code>
	 * - The flow is complete when all active jobs complete successfully.
	 * 
	 * <code>com.ralnoro.scheduler.model.FlowInfo.FLOWCOMPLETION_AllSelected;</code>
	 * - The flow is complete when all user-selected jobs complete successfully.
	 * 
	 * <code>com.ralnoro.scheduler.model.FlowInfo.FLOWCOMPLETION_AnySelected;</code>
	 * - The flow is complete when any of the user-selected jobs completes
	 * successfully.
	 * 
	 * @param enabled - if true, completion levels are evaluated
	 * @param level - completion level of the flow
	 * @param selectedJobNames - jobs used to determine completion status
	 */
	public boolean setCompletion(boolean enabled, int level,
			List<String> selectedJobNames) {
		// Disabling completion resets the level to FLOWCOMPLETION_Default, not
		// FLOWCOMPLETION_None, and leaves the selected job names null. The list passed in is
		// stored as given, so later changes to it show up here.
		if (enabled) {
			this.completionLevelDataBinding = level;
			this.completionSelectedJobNamesDataBinding = selectedJobNames;
		} else {
			this.completionLevelDataBinding = FLOWCOMPLETION_Default;
			this.completionSelectedJobNamesDataBinding = null;
		}
		m_dirty = true;
		return true;
	}

	/**
	 * Returns the unique ID of the flow definition.
	 */
	public String getScheduleDefinitionId() {
		return flowDefinitionIdDataBinding;
	}

	/**
	 * Sets the unique ID of a flow definition as a convenience accessor for a
	 * reference to a scheduler.
	 * 
	 * @param id - the flow definition ID
	 */
	public boolean setScheduleDefinitionId(String id) {
		flowDefinitionIdDataBinding = id;
		return true;
	}

	/**
	 * Returns the schedule ID of a running instance of the flow.
	 */
	public long getScheduleID() {
		return scheduleIdDataBinding;
	}

	/**
	 * Sets the schedule ID of a running instance of the flow as a convenience accessor for a
	 * reference to an individual flow instance.
	 * 
	 * @param id - the schedule ID of the individual flow instance.
	 */
	public boolean setScheduleID(long id) {
		scheduleIdDataBinding = id;
		return true;
	}

	/**
	 * Returns true if default email notifications are enabled for all job
	 * instances subscribed to notifications.
	 */
	public boolean isJobDefaultNotifyEmail() {

		if (jobDefaultEmailNotificationDataBinding != FlowInfo.EMAILNOTIFY_None) {
            return true;
        }
		return false;
	}

	/**
	 * Returns the default email notification level for all job instances
	 * subscribed to notifications. Currently, the valid notification levels are
	 * defined as:
	 * <code>com.ralnoro.scheduler.model.FlowInfo.EMAILNOTIFY_None;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.EMAILNOTIFY_Start;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.EMAILNOTIFY_StartEnd;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.EMAILNOTIFY_StartExit;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.EMAILNOTIFY_Exit;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.EMAILNOTIFY_End;</code>
	 */
	public int jobDefaultEmailNotificationLevel() {
		return jobDefaultEmailNotificationDataBinding.intValue();
	}

	/**
	 * Returns the default email address for all job instances subscribed to
	 * notifications. To populate the address, use setJobDefaultEmailNotification.
	 */
	public String jobDefaultEmailAddress() {
		return jobDefaultEmailAddressDataBinding;
	}

	/**
	 * Sets the default email notification for events thrown by the flow.
	 * 
	 * @param level - the default email notification level for all job instances
	 *            subscribed to notifications.
	 * @param emailaddress - the default email address for all job instances
	 *            subscribed to notifications.
	 */
	public boolean setJobDefaultEmailNotification(boolean enabled, int level,
			String emailaddress) {
		// As with the flow-level setting, disabling resets the level to EMAILNOTIFY_None and
		// clears the address.
		if (enabled) {
			this.jobDefaultEmailNotificationDataBinding = level;
			this.jobDefaultEmailAddressDataBinding = emailaddress;
		} else {
			this.jobDefaultEmailNotificationDataBinding = EMAILNOTIFY_None;
			this.jobDefaultEmailAddressDataBinding = null;
		}
		m_dirty = true;
		return true;
	}

	/**
	 * Returns the name of the default environment variables to use for all job
	 * instances in the flow.
	 */
	public String getJobDefaultEnvironmentVariables() {
		return jobDefaultEnvironmentVariablesDataBinding;
	}

	/**
	 * Sets the name of the default environment variables to use for all job
	 * instances in the flow.
	 * 
	 * @param name - the name of the default environment variables list
	 */
	public boolean setJobDefaultEnvironmentVariables(String name) {
		jobDefaultEnvironmentVariablesDataBinding = name;
		return true;
	}

	/**
	 * Returns the name of the default exception handlers to use for all job
	 * instances in the flow.
	 */
	public String getJobDefaultExceptionHandlers() {
		return jobDefaultExceptionHandlersDataBinding;
	}

	/**
	 * Sets the name of the default exception handlers to use for all job
	 * instances in the flow.
	 * 
	 * @param name - the name of the default exception handlers
	 */
	public boolean setJobDefaultExceptionHandlers(String name) {
		jobDefaultExceptionHandlersDataBinding = name;
		return true;
	}

	/**
	 * Returns the default priority level for all job instances in the flow.
	 * Currently, the valid priorities are defined as:
	 * <code>com.ralnoro.scheduler.model.FlowInfo.JOBPRIORITY_Top;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.JOBPRIORITY_High;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.JOBPRIORITY_Normal;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.JOBPRIORITY_Medium;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.JOBPRIORITY_Low;</code>
	 * 
	 */
	public int getJobDefaultPriority() {
		return jobDefaultPriorityDataBinding.intValue();
	}

	/**
	 * Sets the default priority level for all job instances in the flow.
	 * Currently, the valid priorities are defined as:
	 * <code>com.ralnoro.scheduler.model.FlowInfo.JOBPRIORITY_Top;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.JOBPRIORITY_High;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.JOBPRIORITY_Normal;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.JOBPRIORITY_Medium;</code>
	 * <code>com.ralnoro.scheduler.model.FlowInfo.JOBPRIORITY_Low;</code>
	 * 
	 * @param id - the priority level of the flow instances in the job set
	 */
	public boolean setJobDefaultPriority(int id) {
		jobDefaultPriorityDataBinding = id;
		return true;
	}

	/**
	 * Returns true if the flow has no scheduler or contains one or more jobs
	 * or sub-flows with errors.
	 */
	public boolean hasErrors() {
		// A flow with no scheduler always reports errors. Otherwise it checks sub-flows
		// recursively and jobs directly, and stops at the first error found.
		if (schedulerDataBinding == null) {
            return true;
        }

		if (jobsDataBinding != null) {
            Iterator<DisplayInfo> i = jobsDataBinding.iterator();
			while (i.hasNext()) {
				DisplayInfo info = i.next();
				if (info instanceof FlowInfo) {
					FlowInfo finfo = (FlowInfo) info;
					if (finfo.hasErrors()) {
						return true;
					}
				} else if (info instanceof JobInfo) {
					JobInfo jinfo = (JobInfo) info;
					if (jinfo.hasErrors()) {
						return true;
                    }
				}
			}
		}

		return false;
    }

	/**
	 * Clears all internal error flags for each job.
	 */
	public void clearErrors() {
		// Clears errors recursively through sub-flows; members that are neither jobs nor flows are
		// left untouched.
		if (jobsDataBinding != null) {
            Iterator<DisplayInfo> i = jobsDataBinding.iterator();
            while (i.hasNext()) {
                DisplayInfo info = i.next();
                if (info instanceof FlowInfo) {
                    FlowInfo finfo = (FlowInfo) info;
                    finfo.clearErrors();
				} else if (info instanceof JobInfo) {
					JobInfo jinfo = (JobInfo) info;
                    jinfo.clearError();
                }
            }
		}
	}

	/**
	 * Returns a list of the jobs. Each job contains an id that is unique in the
	 * job collection.
	 */
	public List<DisplayInfo> getJobs() {
		// Returns the live list, not a copy, so changes made through it bypass the dirty flag.
		return jobsDataBinding;
	}

	/**
	 * Returns the job with the specified id or null if this job
	 * is not present in the collection.
	 */
	public JobInfo getJob(String id) {
		if (jobsDataBinding == null)
			return null;
		Iterator<DisplayInfo> i = jobsDataBinding.iterator();
		while (i.hasNext()) {
			DisplayInfo obj = i.next();
			if (obj instanceof JobInfo) {
				JobInfo job = (JobInfo) obj;
				// Only JobInfo members are searched, so a sub-flow with the same Id is not found
				// here, unlike with getItem.
				if (job.getId().compareTo(id) == 0) {
					return job;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the job or sub-graph with the specified id or null if this node
	 * is not present in the collection.
	 */
	public DisplayInfo getItem(String id) {
		if (jobsDataBinding == null)
			return null;
		Iterator<DisplayInfo> i = jobsDataBinding.iterator();
		while (i.hasNext()) {
			DisplayInfo obj = i.next();
			if (obj.getId().compareTo(id) == 0)
				return obj;
		}
		return null;
	}

	/**
	 * Removes a job from the list of jobs. The job dependency entry of the job
	 * is removed as well.
	 * 
	 * @param job - the job to remove from the flow
	 */
	public boolean removeJob(DisplayInfo job) {
		// A null job counts as success. The flow is marked dirty even when no job matched, and
		// then false is returned.
		if (job == null)
			return true;
		boolean rc = false;
		int numSteps = (jobsDataBinding == null) ? 0 : jobsDataBinding.size();
		for (int i = 0; i < numSteps; i++) {
			DisplayInfo info = jobsDataBinding.get(i);
			if (info.getId().compareTo(job.getId()) == 0) {
				// The first job with a matching Id is removed together with its first dependency
				// record.
				jobsDataBinding.remove(i);
				removeJobDependency(info.getId());
				rc = true;
				break;
			}
		}

		m_dirty = true;
		return rc;
	}

	/**
	 * Replaces a JobInfo object with a FlowInfo object.
	 * 
	 * @param job - the current job stored with the flow
	 * @param subflow - the sub-flow to replace the job
	 */
	public boolean convertJobInfoToFlowInfo(JobInfo job, FlowInfo subflow) {
		if (job == null || subflow == null) {
            return false;
        }

		int numSteps = (jobsDataBinding == null) ? 0 : jobsDataBinding.size();
		for (int i = 0; i < numSteps; i++) {
			DisplayInfo info = jobsDataBinding
					.get(i);
			if (info.getId().compareTo(job.getId()) == 0) {
				// If the member is already a flow, nothing is changed and true is returned.
				if (info instanceof FlowInfo) {
                    return true;
                }
				jobsDataBinding.remove(i);
				// The sub-flow takes the job's position, so the job order is kept.
				jobsDataBinding.add(i, subflow);
				m_dirty = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds a job to the list of jobs.
	 * 
	 * @param job - the job to add to the flow
	 */
	public boolean addJob(DisplayInfo job) {
		// No duplicate check is made, so the same job can be added twice.
		if (jobsDataBinding == null) {
			jobsDataBinding = new ArrayList<DisplayInfo>();
		}
		m_dirty = true;
		return jobsDataBinding.add(job);
	}

	/**
	 * Updates the node ID of the first job dependency that refers to the old
	 * ID.
	 * 
	 * @param oldId - the old node ID
	 * @param newId - the new node ID
	 */
	public boolean resetEventId(String oldId, String newId) {
		// Renames only the first dependency record that points at oldId. A null oldId throws
		// NullPointerException.
		if (jobDependenciesDataBinding == null) {
            return false;
        }
        for (JobDependency jobDependency : jobDependenciesDataBinding) {
            if (oldId.equals(jobDependency.getNodeId())) {
				jobDependency.setNodeId(newId);
                m_dirty = true;
				return true;
            }
        }
        return false;
    }

	/**
	 * Sets the list of jobs for the flow.
	 * 
	 * @param jobs - the list of jobs that belong to the flow
	 */
	public boolean setJobs(List<DisplayInfo> jobs) {
		// The list passed in is copied into a new list; a null argument throws
		// NullPointerException after the old list has been discarded.
		jobsDataBinding = new ArrayList<DisplayInfo>();
		m_dirty = true;
		return jobsDataBinding.addAll(jobs);
	}

	/**
	 * Adds a condition trigger to a job or subordinate grouping of job events
	 * and one or more job conditions.
	 * 
	 * @param node - the target job or grouping event
	 * @param e - the condition specifying the trigger
	 */
	public boolean addEvent(DisplayInfo node, AbstractEventInfo e) {
		// Attaches condition e to a job, sub-flow or grouping. For a job or sub-flow there are
		// four cases. With no current condition, e becomes the condition. With a current grouping,
		// e is added to it. With e itself a grouping, e absorbs the current condition. With two
		// plain conditions, both are combined into a grouping. Any other node type is ignored, but
		// the flow is still marked dirty and true is returned.
		if (e == null)
			return false;
		/*
		 * Retrieve the current condition or grouping of conditions for the
		 * indicated task.
		 */

		AbstractEventInfo event = null;
		JobDependency jobDependency = null;
		if (node instanceof JobInfo || node instanceof FlowInfo) {
			if (jobDependenciesDataBinding == null) {
				jobDependenciesDataBinding = new ArrayList<JobDependency>();
			}
            // Finds the dependency record for this node. A record can exist with a null condition,
            // for example after removeEvent, and is then reused rather than duplicated.
            for (int x=0;x<jobDependenciesDataBinding.size();x++) {
                JobDependency jdep = jobDependenciesDataBinding.get(x);
					if (jdep.getNodeId().equals(node.getId())) {
					jobDependency = jdep;
					event = jobDependency.getEvent();
						break;
					}
				}

			if (event == null) {
				if (jobDependency == null) {
					jobDependency = new JobDependency();
					jobDependency.setNodeId(node.getId());
					jobDependency.setEvent(e);
					jobDependenciesDataBinding.add(jobDependency);
				} else {
				jobDependency.setEvent(e);
				}
				}
			else if (event instanceof GroupingEventInfo) {
				GroupingEventInfo gei = (GroupingEventInfo) event;
				// A grouping is never added to itself.
				if (!gei.equals(e)) {
					gei.addDependency(e);
				}
			} else if (e instanceof GroupingEventInfo) {
				GroupingEventInfo gei = (GroupingEventInfo) e;
				if (!gei.equals(event)) {
					// The new grouping is cached for the node and wraps the existing condition
					// before it replaces that condition in the node's dependency record.
					setLogicalGrouping(node, gei);
					gei.addDependency(event);
					setEvent(node.getId(), gei);
                    for (int x=0;x<jobDependenciesDataBinding.size();x++) {
                        JobDependency jdep = jobDependenciesDataBinding.get(x);
						if (jdep.getNodeId().equals(node.getId())) {
							jobDependency = jdep;
							jobDependency.setEvent(gei);
							break;
                            }
                        }
					if (jobDependency == null) {
					    jobDependency = new JobDependency();
					    jobDependency.setNodeId(node.getId());
					    jobDependency.setEvent(gei);
                        jobDependenciesDataBinding.add(jobDependency);
					    }
					}
			} else {
				// Combine the existing and the new condition in a grouping
				// event for the job
				GroupingEventInfo gei = getLogicalGrouping(node);
				if (gei == null) {
					if (node instanceof JobInfo)
						gei = new GroupingEventInfo((JobInfo) node, GroupingEventInfo.OR);
					else {
						gei = new GroupingEventInfo((FlowInfo) node);
						gei.setEventType(GroupingEventInfo.OR);
					}
				}
				// The existing condition is added before the new one, so the grouping keeps them
				// in arrival order.
				gei.addDependency(event);
				gei.addDependency(e);

				setEvent(node.getId(), gei);
                for (int x=0;x<jobDependenciesDataBinding.size();x++) {
                    JobDependency jdep = jobDependenciesDataBinding.get(x);
					if (jdep.getNodeId().equals(node.getId())) {
						jobDependency = jdep;
						jobDependency.setEvent(gei);
						break;
                    }
                }
				if (jobDependency == null) {
				    jobDependency = new JobDependency();
				    jobDependency.setNodeId(node.getId());
				    jobDependency.setEvent(gei);
                    jobDependenciesDataBinding.add(jobDependency);
				    }
				}
            
            }
		
		else if (node instanceof GroupingEventInfo) {
			GroupingEventInfo gei = (GroupingEventInfo) node;
			// Adding to a grouping changes only that grouping; no dependency record is touched.
			gei.addDependency(e);
		}
		m_dirty = true;
		return true;
		}


	// Replaces the condition of the first dependency record for id. If there is no such record,
	// nothing is added.
	private void setEvent(String id, AbstractEventInfo event) {
		if (jobDependenciesDataBinding == null) {
			jobDependenciesDataBinding = new ArrayList<JobDependency>();
		}
		for (JobDependency jobDependency : jobDependenciesDataBinding) {
			if (id.equals(jobDependency.getNodeId())) {
				jobDependency.setEvent(event);
				break;
            }
        }
				}

	/**
	 * Returns the list of conditions that specify the external
	 * pre-requisites for the specified flow or job.
	 * 
	 * @param node - the target flow or job
	 */
	public List<DisplayInfo> getEvents(DisplayInfo node) {
		if (node == null) {
            return new ArrayList<DisplayInfo>();
        }

		List<DisplayInfo> list = null;
		// Both lookups resolve to the same Id-based search, so the second runs only when the first
		// finds nothing.
		AbstractEventInfo di = getEvent(node);
		if(di == null) {
			di = getEvent(node.getId());
		}

		// A plain condition is wrapped in a one-element list. When the node has no condition at
		// all, the list holds a single null element rather than being empty.
		if (di instanceof GroupingEventInfo) {
			GroupingEventInfo gi = (GroupingEventInfo) di;
			list = gi.getDependencies();
		} else {
			list = new ArrayList<DisplayInfo>();
			list.add(di);
		}

		return list;
	}
	/**
	 * Returns the list of conditions that specify the external
	 * pre-requisites for the specified flow or job.
	 * 
	 * @param node - the target flow or job
	 */
	public List<AbstractEventInfo> getEvents2(DisplayInfo node) {
		if (node == null) {
            return new ArrayList<AbstractEventInfo>();
        }

		List<AbstractEventInfo> list = null;
		AbstractEventInfo di = getEvent(node);
		if(di == null) {
			di = getEvent(node.getId());
		}

		// This mirrors getEvents but reads the grouping's typed dependency list. Callers such as
		// the cycle check rely on the list never being null.
		if (di instanceof GroupingEventInfo) {
			GroupingEventInfo gi = (GroupingEventInfo) di;
			list = gi.getDependencies2();
		} else {
			list = new ArrayList<AbstractEventInfo>();
			list.add(di);
		}

		return list;
	}
	/**
	 * Returns the list of successors of the specified flow or job that
	 * would run upon successful completion of the dependent object.
	 * 
	 * @param node - the target flow or job
	 */
	public List<DisplayInfo> getCompletesSuccessors(DisplayInfo node) {
		// Collects jobs whose condition, or one member of whose grouping condition, is a job event
		// of type 0, 10 or 2 that refers to node's Id. Each successor is listed once. Only the
		// top-level members of a grouping are examined, not nested groupings.
		ArrayList<DisplayInfo> list = new ArrayList<DisplayInfo>();
		String id = node.getId();
		// The dependency list is read directly, so this throws NullPointerException if no
		// dependency list has been set.
		for (JobDependency jobDependency : jobDependenciesDataBinding) {
			DisplayInfo event = jobDependency.getEvent();
			if (event instanceof JobEventInfo) {
				JobEventInfo jei = (JobEventInfo)event;
				int type = jei.getEventType();
				if(type != 0
				  && type != 10
				  && type != 2) {
					continue;
				}
				if (id.equals(jobDependency.getEvent().getId())) {
					String successorId = jobDependency.getNodeId();
					int numSteps = (jobsDataBinding == null) ? 0 : jobsDataBinding
							.size();
					for (int i = 0; i < numSteps; i++) {
						DisplayInfo job = jobsDataBinding.get(i);
						if (successorId.compareTo(job.getId()) == 0
								&& !list.contains(job)) {
							list.add(job);
						}
					}
				}
			} else if (event instanceof GroupingEventInfo) {
				GroupingEventInfo gei = (GroupingEventInfo)event;
				List<AbstractEventInfo> events = gei.getEvents();
				Iterator it = events.iterator();
				while(it.hasNext()) {
					AbstractEventInfo e = (AbstractEventInfo)it.next();
					if(e instanceof JobEventInfo) {
						JobEventInfo jei = (JobEventInfo)e;
						int type = jei.getEventType();
						if(type != 0
						  && type != 10
						  && type != 2) {
							continue;
						}
						if (id.equals(jei.getId())) {
							String successorId = jobDependency.getNodeId();
							int numSteps = (jobsDataBinding == null) ? 0 : jobsDataBinding
									.size();
							for (int i = 0; i < numSteps; i++) {
								DisplayInfo job = jobsDataBinding.get(i);
								if (successorId.compareTo(job.getId()) == 0
										&& !list.contains(job)) {
									list.add(job);
								}
							}
						}
					}
				}
			}
		}
		return list;
	}
	/**
	 * Returns the list of successors of the specified flow or job whose job
	 * event conditions are of the types not handled by getCompletesSuccessors.
	 * 
	 * @param node - the target flow or job
	 */
	public List<DisplayInfo> getFailedSuccessors(DisplayInfo node) {
		// This is the counterpart of getCompletesSuccessors: it matches job events of any type
		// except 0, 10 and 2. Unlike that method, it does not filter duplicates, so a job can
		// appear more than once.
		ArrayList<DisplayInfo> list = new ArrayList<DisplayInfo>();
		String id = node.getId();
		for (JobDependency jobDependency : jobDependenciesDataBinding) {
			AbstractEventInfo event = jobDependency.getEvent();
			if (event instanceof JobEventInfo) {
				JobEventInfo jei = (JobEventInfo)event;
				int type = jei.getEventType();
				if(type != 0
				  && type != 10
				  && type != 2) {
				if (id.equals(jobDependency.getEvent().getId())) {
					String successorId = jobDependency.getNodeId();
					int numSteps = (jobsDataBinding == null) ? 0 : jobsDataBinding
							.size();
					for (int i = 0; i < numSteps; i++) {
						DisplayInfo job = jobsDataBinding.get(i);
						if (successorId.compareTo(job.getId()) == 0) {
							list.add(job);
						}
					}
				}
				}
			} else if (event instanceof GroupingEventInfo) {
				GroupingEventInfo gei = (GroupingEventInfo)event;
				List<AbstractEventInfo> events = gei.getEvents();
				Iterator it = events.iterator();
				while(it.hasNext()) {
					AbstractEventInfo e = (AbstractEventInfo)it.next();
					if(e instanceof JobEventInfo) {
						JobEventInfo jei = (JobEventInfo)e;
						int type = jei.getEventType();
						if(type != 0
						  && type != 10
						  && type != 2) {
						if (id.equals(jei.getId())) {
							String successorId = jobDependency.getNodeId();
							int numSteps = (jobsDataBinding == null) ? 0 : jobsDataBinding
									.size();
							for (int i = 0; i < numSteps; i++) {
								DisplayInfo job = jobsDataBinding.get(i);
								if (successorId.compareTo(job.getId()) == 0) {
									list.add(job);
								}
							}
						}
						}
					}
				}
			}
		}
		return list;
	}
	/**
	 * Returns the jobs whose dependency condition has the ID of the
	 * specified object.
	 * 
	 * @param node - the target flow or job
	 */
	public List<DisplayInfo> getFailures(DisplayInfo node) {
		// Matches any dependency whose top-level condition has node's Id, whatever the condition
		// type. A dependency record with a null condition is skipped.
		ArrayList<DisplayInfo> list = new ArrayList<DisplayInfo>();
		String id = node.getId();
		for (JobDependency jobDependency : jobDependenciesDataBinding) {
				if (jobDependency.getEvent() != null
						&& id.equals(jobDependency.getEvent().getId())) {
					String successorId = jobDependency.getNodeId();
					int numSteps = (jobsDataBinding == null) ? 0 : jobsDataBinding
							.size();
					for (int i = 0; i < numSteps; i++) {
						DisplayInfo job = jobsDataBinding.get(i);
						if (Objects.equals(successorId, job.getId())) {
							list.add(job);
						}
					}
				}
		}
		return list;
	}

	/**
	 * Returns all the jobs that have complex dependencies. A complex
	 * dependency is a grouping of conditions that itself contains a nested
	 * grouping.
	 */
	public List<DisplayInfo> hasComplexDependencies() {
		List<DisplayInfo> list = new ArrayList<DisplayInfo>();
		int numSteps = (jobsDataBinding == null) ? 0 : jobsDataBinding.size();
		for (int i = 0; i < numSteps; i++) {
			DisplayInfo job = jobsDataBinding.get(i);
			if (hasComplexDependencies(job)) {
                list.add(job);
            }
        }

		return list;
    }

	/**
	 * Returns true if the condition of the job is a grouping that contains a
	 * nested grouping.
	 */
	public boolean hasComplexDependencies(JobInfo job) {
		return hasComplexDependencies((DisplayInfo) job);
	}

	/**
	 * Returns true if the condition of the sub-flow is a grouping that
	 * contains a nested grouping.
	 */
	public boolean hasComplexDependencies(FlowInfo subflow) {
		return hasComplexDependencies((DisplayInfo) subflow);
	}

	// A condition counts as complex when it is a grouping with at least one direct member that is
	// itself a grouping. Deeper nesting is not inspected.
	private boolean hasComplexDependencies(DisplayInfo job) {
		DisplayInfo dep = getEvent(job);
		if (dep instanceof GroupingEventInfo) {
			GroupingEventInfo gei = (GroupingEventInfo) dep;
			Iterator<AbstractEventInfo> i = gei.getDependencies2().iterator();
			while (i.hasNext()) {
				Object obj = i.next();
				if (obj instanceof GroupingEventInfo) {
					return true;
				}
			}
				}

        return false;
    }

	/**
	 * Returns the condition upon which this job depends (e.g.,
	 * upstream job completions or triggers). A grouping event represents
	 * multiple conditions that may be logically combined with an "AND" or "OR"
	 * operation.
	 * 
	 * @param job - the job for which to return its dependency
	 */
	public DisplayInfo getEvent(JobInfo job) {
		return getEvent((DisplayInfo) job);
	}

	/**
	 * Returns the condition upon which this sub-flow depends (e.g.,
	 * upstream job completions or triggers). A grouping event represents
	 * multiple conditions that may be logically combined with an "AND" or "OR"
	 * operation.
	 * 
	 * @param subflow - the sub-flow for which to return its dependency
	 */
	public DisplayInfo getEvent(FlowInfo subflow) {
		return getEvent((DisplayInfo) subflow);
	}

	private AbstractEventInfo getEvent(DisplayInfo job) {
		if (job == null) {
			return null;
		}
		return getEvent(job.getId());
	}
	// Returns the condition of the last dependency record whose node Id matches, or null if none
	// matches. The loop has no break, so when several records share one node Id the later one
	// wins. A record with a null node Id throws NullPointerException.
	public AbstractEventInfo getEvent(String id) {
		AbstractEventInfo event = null;
		// A null dependency list is replaced with an empty one, so this getter can create state.
		if (jobDependenciesDataBinding == null) {
			jobDependenciesDataBinding = new ArrayList<JobDependency>();
		}
		for (JobDependency jobDependency : jobDependenciesDataBinding) {
			if (jobDependency.getNodeId().equals(id)) {
				event = jobDependency.getEvent();
			}
		}
		return event;
	}

	/**
	 * Removes a condition from the list of dependencies that specify the
	 * conditions for a flow or job to start running.
	 * 
	 * @param node - the flow or task that runs as a result of the target
	 *            condition
	 * @param e - condition enabling the task
	 */
	public boolean removeEvent(DisplayInfo node, AbstractEventInfo e) {
		// For a job or sub-flow, only the whole condition is cleared, and only when it equals e. The
		// dependency record itself stays, with a null condition. A record that already has no
		// condition returns true. Other node types fall through and return false.
		if (node == null) {
            return false;
		} else if (node instanceof JobInfo || node instanceof FlowInfo) {
            for (JobDependency jobDependency : jobDependenciesDataBinding) {
				if (jobDependency.getNodeId().equals(node.getId())) {
					AbstractEventInfo event = jobDependency.getEvent();
					if (event == null) {
						return true;
					}
					if (event.equals(e)) {
						jobDependency.setEvent(null);
                        m_dirty = true;
						return true;
				}
		}
			}
		} else if (node instanceof GroupingEventInfo) {
			// For a grouping node, the flow is marked dirty before the removal, even when e is not
			// found.
			GroupingEventInfo gei = (GroupingEventInfo) node;
			m_dirty = true;
			return gei.removeDependency(e);
		}
        return false;
    }

	// Removes only the first record for the node Id. The loop breaks right after the removal,
	// which keeps the for-each iterator from being advanced over the modified list.
	private void removeJobDependency(String nodeId) {
		for (JobDependency jobDependency : jobDependenciesDataBinding) {
			if (jobDependency.getNodeId().equals(nodeId)) {
				jobDependenciesDataBinding.remove(jobDependency);
				break;
                    }
                }
			}

	/*
	 * Generates an Id for a given key value. The generated ID is the next
	 * sequential number formatted to at most IdDigits digits. If successive
	 * calls request an ID for the same key, the returned value is identical.
	 */
	private String genId(String key) {
		// Generates the short display Id for a key, reusing the cached one if the key has been
		// seen. One key always maps to one Id for the life of this object, so a job or condition
		// shown in several rows keeps the same Id. New keys take the next number from m_nextID,
		// formatted with at most IdDigits integer digits and no grouping separators. For example,
		// the first three new keys get "1", "2" and "3", and key number 12345 gets "12345" rather
		// than "12,345".
		String id = (String) m_ids.get(key);

		if (id == null) {
			// The post-increment formats the current counter and then advances it, so m_nextID is
			// always the number the next unseen key will receive.
			id = m_nf.format(m_nextID++);
			m_ids.put(key, id);
		}

		return id;
	}

	/**
	 * Returns a reference to the PFD embedded in the IFD (if present).
	 */
	public FlowPFD getPFD() {
		return m_pfd;
	}

	/**
	 * Sets the execution logic for the flow represented by the IFD.
	 * 
	 * @param pfd - the embedded compirehensive definition of
	 *            the flow
	 */
	public boolean setPFD(FlowPFD pfd) {
		// The flow is marked dirty only when the PFD actually changes.
		if (pfd == null) {
			if (m_pfd != null)
				m_dirty = true;
			m_pfd = pfd;
		} else if (m_pfd == null || !m_pfd.equals(pfd)) {
			m_pfd = pfd;
			m_dirty = true;
		}

		return true;
	}

	/**
	 * Returns the set of rows for a given job instance within a flow.
	 * 
	 * @param job - the job being evaluated
	 */
	private Vector processJob(DisplayInfo job, boolean giveCondition) {
		// Builds the rows for one job: the job's own row first, then the rows of its conditions.
		// The job row's first column holds the predecessor Ids joined by the bundle's
		// concatenation format.
		Vector data = new Vector();
		String jobName = job.getName();
		String type = job instanceof JobInfo ? ((JobInfo) job).getType() : "";
		String description = job.getDescription();
		String location = job.getLocation();
		String runas = " ";
		String predecessors = " ";
		String commandline = " ";

		// A sub-flow, or a job whose type is "FLOW" in any letter case, is shown with type FLOW
		// and keeps the blank run-as and command-line values. Only plain jobs read their user id
		// and command line, which are cast from JobInfo.
		if ((job instanceof FlowInfo)
				|| type.equalsIgnoreCase(FlowInfo.FlowEventRole)) {
			type = FlowInfo.FlowEventRole;
		} else {
			type = ((JobInfo) job).getType();
			runas = ((JobInfo) job).getUserId();
			commandline = ((JobInfo) job).getCommandLine();
		}

		DisplayInfo preds = getPredecessors(job);
		
		String jobId = null;
		// With giveCondition the job's own Id is shown as it is; otherwise it is shortened through
		// genId. Predecessor rows always use generated Ids.
		if (giveCondition)
			jobId = job.getId();
		else
			jobId = genId(job.getId());

		Vector predData = new Vector();
		// getJobPreds appends the condition rows to predData and returns the joined predecessor
		// Ids. It returns null when the job has no condition, and the row then carries null in its
		// first column.
		predecessors = getJobPreds(predData, preds, giveCondition);

		Vector row = new Vector();
		row.add(predecessors);
		row.add(jobId);
		row.add(jobName);
		row.add(type);
		row.add(commandline);
		row.add(location);
		row.add(runas);
		row.add(description);
		// The job row goes to index 0 and its condition rows follow, so a job always appears
		// directly above its own conditions.
		data.add(0, row);
		data.addAll(predData);
		return data;
	}

	/**
	 * Returns the row for a condition where a displayable identifier
	 * is required.
	 * 
	 * @param data - a Vector containing the row information to 
	 * 					be returned for display
	 * 
	 * @param dinfo - the target condition
	 */
	private String getJobPreds(Vector data, DisplayInfo dinfo, boolean giveCondition) {
		// Walks a condition tree and appends one row per condition to data. It returns the
		// generated Id, or the joined Ids, that the parent row should list as predecessors. A null
		// condition adds no rows and returns null.
		if (dinfo == null) {
            return null;
		}
        String predecessors = null;
		if (dinfo instanceof GroupingEventInfo) {
			GroupingEventInfo gei = (GroupingEventInfo) dinfo;
			List preds = gei.getDependencies();
			int numPreds = preds.size();
			for (int x = 0; x < numPreds; x++) {
				DisplayInfo ei = (DisplayInfo) preds.get(x);

				if (ei instanceof GroupingEventInfo) {
					// A nested grouping is handled recursively: its children's rows and its own
					// gate row are appended first, and its gate Id becomes one predecessor of this
					// grouping.
					String neopreds = getJobPreds(data, ei, giveCondition);
						if (predecessors == null) {
							predecessors = neopreds;
						} else {
							// Ids are joined pairwise through the bundle's concatenation format.
							// For example, three predecessors with Ids 4, 5 and 6 are formatted as
							// format(format("4", "5"), "6").
							Object[] args = { predecessors, neopreds };
							predecessors = MessageFormat
								.format(m_bundle
										.getString("FlowInfo.Table.Predecessor.Concatenate.fmt"),
								args);
					}
				} else if (ei instanceof JobEventInfo) {
					JobEventInfo jei = (JobEventInfo) ei;
					// Job conditions are keyed by their toString, while time and file conditions
					// are keyed by their own Id. Two job conditions with identical text therefore
					// share one generated Id.
					String eid = genId(jei.toString());
					Vector row = new Vector();
					row.add(" ");
					row.add(eid);
					row.add(JobEventInfo.getEventTypeDescription(jei
							.getEventType()));
					row.add(FlowInfo.JobDependencyRole);
					row.add(jei.toString());
					row.add(" ");
					row.add(" ");
					row.add(jei.getDescription());
					data.add(row);
					if (predecessors == null) {
						predecessors = eid;
					} else {
						Object[] args = { predecessors, eid };
						predecessors = MessageFormat.format(m_bundle
								.getString("FlowInfo.Table.Predecessor.Concatenate.fmt"),
								args);
					}
				} else if (ei instanceof TimeEventInfo) {
					TimeEventInfo tei = (TimeEventInfo) ei;
					String eid = genId(tei.getId());
					Vector row = new Vector();
					row.add(" ");
					row.add(eid);
					if (giveCondition)
						row.add(fixIt(tei.toString()));
					else
						row.add(tei.toString());
					row.add(tei.getType());
					if (giveCondition)
						row.add(fixIt(tei.toString()));
					else
						row.add(tei.toString());
					row.add(" ");
					row.add(" ");
					if (giveCondition)
						row.add(fixIt(tei.getDescription()));
					else
						row.add(" ");
					data.add(row);
					if (predecessors == null) {
						predecessors = eid;
					} else {
						Object[] args = { predecessors, eid };
						predecessors = MessageFormat.format(m_bundle
								.getString("FlowInfo.Table.Predecessor.Concatenate.fmt"),
								args);
					}
				} else if (ei instanceof FileEventInfo) {
					FileEventInfo fei = (FileEventInfo) ei;
					String eid = genId(fei.getId());
					Vector row = new Vector();
					row.add(" ");
					row.add(eid);
					row.add(fei.toString());
					row.add(fei.getType());
					row.add(fei.toString());
					row.add(" ");
					row.add(" ");
					if (giveCondition)
						row.add(fei.getDescription());
					else
						row.add(" ");
					data.add(row);
					if (predecessors == null) {
						predecessors = eid;
					} else {
						Object[] args = { predecessors, eid };
						predecessors = MessageFormat.format(m_bundle
								.getString("FlowInfo.Table.Predecessor.Concatenate.fmt"),
								args);
					}
				}
		}
			// The gate row for a grouping is keyed by the grouping's hashCode, so its Id stays
			// stable only while that hash does not change. The row is added after all child rows,
			// and its first column lists the children's Ids.
			String eid = genId(String.valueOf(gei.hashCode()));
			Vector row = new Vector();
			row.add(predecessors);
			row.add(eid);
			row.add(gei.toString());
			row.add(FlowInfo.GateEventRole);
			row.add(gei.toString());
			row.add(" ");
			row.add(" ");
			row.add(gei.getDescription());
			data.add(row);
			// The parent row sees only the gate's Id, not the individual child Ids.
			predecessors = eid;
	} else if (dinfo instanceof JobEventInfo) {
			JobEventInfo jei = (JobEventInfo) dinfo;
			String eid = genId(jei.toString());
			Vector row = new Vector();
			row.add(" ");
			row.add(eid);
			row.add(JobEventInfo.getEventTypeDescription(jei.getEventType()));
			row.add(FlowInfo.JobDependencyRole);
			row.add(jei.toString());
			row.add(" ");
			row.add(" ");
			row.add(jei.getDescription());
			data.add(row);
			predecessors = eid;
	} else if (dinfo instanceof TimeEventInfo) {
			TimeEventInfo tei = (TimeEventInfo) dinfo;
			String eid = genId(tei.getId());
			Vector row = new Vector();
			row.add(" ");
			row.add(eid);
			if (giveCondition)
				row.add(fixIt(tei.toString()));
			else
				row.add(tei.toString());
			row.add(tei.getType());
			if (giveCondition)
				row.add(fixIt(tei.toString()));
			else
				row.add(tei.toString());
			row.add(" ");
			row.add(" ");
			if (giveCondition)
				row.add(fixIt(tei.getDescription()));
			else
				row.add(" ");
			data.add(row);
			predecessors = eid;
	} else if (dinfo instanceof FileEventInfo) {
			FileEventInfo fei = (FileEventInfo) dinfo;
			String eid = genId(fei.getId());
			Vector row = new Vector();
			row.add(" ");
			row.add(eid);
			row.add(fei.toString());
			row.add(fei.getType());
			row.add(fei.toString());
			row.add(" ");
			row.add(" ");
			if (giveCondition)
				row.add(fei.getDescription());
			else
				row.add(" ");
			data.add(row);
			predecessors = eid;
		}
		return predecessors;
		}

	// Replaces every comma in s with a semicolon and leaves other characters as they are. For
	// example, "a,b,,c" becomes "a;b;;c". The loop stops when no comma remains, so a string with
	// no commas is returned unchanged. A null s throws NullPointerException.
	private String fixIt(String s) {
		String searchString = ",";
		String replaceString = ";";
		while (s.indexOf(searchString) != -1) {
			// A leading comma is handled separately so the replacement keeps the rest of the
			// string intact.
			if (s.startsWith(searchString)) {
				s = replaceString + s.substring(s.indexOf(searchString)
						+ searchString.length());
			} else {
				s = s.substring(0, s.indexOf(searchString)) + replaceString
						+ s.substring(s.indexOf(searchString)
								+ searchString.length());
			}
		}
		return s;
	}

	/**
	 * Returns the condition on which the given job depends, or null if the
	 * flow has no job dependencies.
	 * 
	 * @param job - the job whose predecessors should be returned
	 */
	private DisplayInfo getPredecessors(DisplayInfo job) {
		// The size check reads the list directly, so a null dependency list throws
		// NullPointerException here before getEvent could create an empty one.
		if (jobDependenciesDataBinding.size() > 0) {
			DisplayInfo info = getEvent(job.getId());
			return info;
		}
		return null;
	}

	/**
	 * Returns the state of flow evaluation on the target scheduler instance. If
	 * the flow has been submitted for evaluation, this method returns true;
	 * otherwise, it returns false.
	 */
	public boolean isFlowSubmitted() {
		return submittedDataBinding;
	}

	/**
	 * Sets the state of the flow evaluation on the target scheduler instance. A
	 * flow instance remains unsubmitted until the instance is
	 * submitted to a target scheduler for execution.
	 */
	public boolean setFlowSubmitted(boolean value) {
		if (submittedDataBinding != value) {
			submittedDataBinding = value;
			m_dirty = true;
		}
		return true;
	}

	/**
	 * Sets the state of the flow evaluation on the target scheduler instance
	 * and records the scheduling user. The user ID is cleared when the flow
	 * is unsubmitted.
	 */
	public boolean setFlowSubmitted(boolean value, String userid) {
		// Clearing the submitted state always drops the scheduled user. Setting it records userid
		// only when one is given and it differs from the stored user; a null userid keeps the
		// previous user.
		if (submittedDataBinding != value) {
			submittedDataBinding = value;
			m_dirty = true;
		}

		if (!submittedDataBinding) {
			if (scheduledUserIdDataBinding != null) {
				setScheduledUserIdDataBinding(null);
				m_dirty = true;
			}
		} else if (userid != null
				&& (scheduledUserIdDataBinding == null || scheduledUserIdDataBinding
						.compareTo(userid) != 0)) {
			setScheduledUserIdDataBinding(userid);
			m_dirty = true;
		}

		return true;
	}

	/**
	 * Returns the schedule user ID for the flow instance (if available).
	 */
	public String getScheduledUser() {
		return scheduledUserIdDataBinding;
	}

	/**
	 * Returns the schedule queue for the flow instance (if defined).
	 */
	public String getSchedulerQueue() {
		return schedulerQueueDataBinding;
	}

	/**
	 * Sets the schedule queue for the flow instance that will be used on
	 * submission. The queue name provided here must be available in the
	 * selected scheduler.
	 */
	public boolean setSchedulerQueue(String queueName) {
		schedulerQueueDataBinding = queueName;
		return true;
	}

	// Walks the dependency graph of every job. It throws InvalidParameterException when a job is
	// reached again along its own dependency path. The exception message is the repeated job's Id
	// followed by the path back to it, joined with ":". createCircularDependencyMessage turns that
	// string into readable text.
	public void checkCircularDependencies() throws InvalidParameterException {
		HashMap processedJobs = new HashMap();

		for (int i = 0; i < jobsDataBinding.size(); i++) {
			DisplayInfo job = jobsDataBinding.get(i);
			List successorJobs = processJob(job, new ArrayList(), processedJobs);
			// Results are memoised per job, so a job already checked is not walked again from
			// another start point.
			processedJobs.put(job, successorJobs);
		}
	}

	private List<DisplayInfo> processJob(DisplayInfo job, List<DisplayInfo> successorObjects,
			HashMap<DisplayInfo, List<DisplayInfo>> processedJobs) throws InvalidParameterException {
		// A job that has already been processed returns its cached list right away, which keeps
		// shared upstream jobs from being walked again.
		if (processedJobs.containsKey(job)) {
			return processedJobs.get(job);
		}

		// Reaching a job that is already on the current path means there is a cycle. The message
		// lists this job's Id and then the path in reverse. For example, with the path [A, B] and
		// B depending on A again, the message is "A:B:A".
		if (DisplayInfo.infoInList(successorObjects, job)) {
			StringBuffer buffer = new StringBuffer(job.getId());
			for (int j = successorObjects.size(); j > 0; j--) {
				buffer.append(":"
						+ successorObjects.get(j - 1).getId());
			}
			InvalidParameterException ex = new InvalidParameterException(buffer
					.toString());
			throw ex;
		}
		List<AbstractEventInfo> jobdeps = null;
		int numDeps = 0;
		// A grouping node is expanded through its own dependency list; a job or sub-flow is
		// expanded through the condition stored for it in this flow.
		if (job instanceof GroupingEventInfo) {
			jobdeps = ((GroupingEventInfo) job).getDependencies2();
			numDeps = jobdeps.size();
		} else {
			jobdeps = this.getEvents2(job);
			numDeps = jobdeps.size();
		}
		for(int x=0;x<jobdeps.size();x++) {
			DisplayInfo dep = jobdeps.get(x);
		DisplayInfo currentJob = null;
		// Each branch gets its own copy of the path, so sibling dependencies do not see each
		// other's entries.
		ArrayList<DisplayInfo> successors = new ArrayList<DisplayInfo>(successorObjects);
		successors.add(job);
		if (dep instanceof JobEventInfo) {
				JobEventInfo jei = (JobEventInfo)dep;
			// A job condition is followed to the job it refers to. Any condition other than a job
			// condition or a grouping ends the walk on that branch.
			currentJob = ((JobEventInfo) dep).getJobInfo();
			processJob(currentJob, successors, processedJobs);
		} else if(dep instanceof GroupingEventInfo) {
			GroupingEventInfo gei = (GroupingEventInfo)dep;
			processJob(gei, successors, processedJobs);
		}
		}
		// The caller's list is extended with this job and returned, and checkCircularDependencies
		// stores that list as the memo value.
		successorObjects.add(job);
		return successorObjects;
	}

	public static String createCircularDependencyMessage(String firstSentence,
			String successorObjects, FlowInfo flow) throws SchedulerException {
		StringBuffer buffer = null;
		String firstid = null;
		String firstname = null;
		// successorObjects is the ":"-separated Id path carried in the exception message. Each Id
		// is shown by job name when this flow has a JobInfo with that Id, and by the raw Id
		// otherwise.
		Object[] deps = successorObjects.split(":");
		int depsize = deps.length;
		for (int j = 0; j < depsize; j++) {
			String jobid = (String) deps[j];
			JobInfo job = flow.getJob(jobid);
			String jobname = (job != null) ? job.getName() : jobid;

			if (buffer == null) {
				buffer = new StringBuffer(jobname);
				firstid = jobid;
				firstname = jobname;
			} else {
				Object[] args0 = { jobname };
				buffer
						.append(MessageFormat
								.format(m_bundle
										.getString("FlowInfo.CircularDependencies.Traceback.fmt"),
										args0));
				// The traceback stops at the first repeat of the starting Id. For example,
				// "A:B:C:A" is rendered as A, then B, C and A through the traceback format.
				if (jobid.compareTo(firstid) == 0)
					break;
			}
		}

		// When no first sentence is given, one is built from the first job's name and this flow's
		// name.
		if (firstSentence == null) {
			String flowName = flow.getName();
			Object[] args1 = { firstname, flowName };
			firstSentence = MessageFormat
					.format(
							m_bundle
									.getString("FlowInfo.CircularDependencies.FirstSentence.fmt"),
							args1);
		}

		// This is a second sentence
		Object[] args2 = { (buffer == null) ? "" : buffer.toString() };
		String secondSentence = MessageFormat
				.format(
						m_bundle
								.getString("FlowInfo.CircularDependencies.SecondSentence.fmt"),
						args2);

		// Combine both sentences
		Object[] args3 = { firstSentence, secondSentence };
		return MessageFormat.format(m_bundle
				.getString("FlowInfo.CircularDependencies.Exception.fmt"),
				args3);
	}

	public void writeObject(OutputStream out) throws IOException {
		byte[] b = null;
		byte[] newline = "\n".getBytes();
		byte[] tab = "\t".getBytes();
		String s = null;

		// Writes a tab-indented plain-text dump of the flow, with one line per item. Strings are
		// encoded with the platform default charset, and a null name throws NullPointerException.
		b = getName().getBytes();
		out.write(b);
		out.write(newline);

		if (schedulerDataBinding != null) {
			out.write(tab);
			s = "Scheduler: " + schedulerDataBinding.toString();
			b = (String.valueOf(s)).getBytes();
			out.write(b);
			out.write(newline);
		}

		if (activeTriggerDataBinding != null) {
			// A compound trigger is written as the trigger line followed by one line per
			// component, indented one level deeper.
			if ((activeTriggerDataBinding.getEvent() instanceof GroupingEventInfo)){
				TriggerEventInfo trigger = activeTriggerDataBinding;
				out.write(tab);
				out.write(tab);
				s = "Trigger: " + trigger.toString();
				b = (String.valueOf(s)).getBytes();
				out.write(b);
				out.write(newline);
				List<AbstractEventInfo> triggers = ((GroupingEventInfo) trigger
						.getEvent()).getDependencies2();
				for (int x = 0; x < triggers.size(); x++) {
					DisplayInfo t = triggers.get(x);
					out.write(tab);
					out.write(tab);
					out.write(tab);
					s = "Trigger Component: " + t.toString();
					b = (String.valueOf(s)).getBytes();
					out.write(b);
					out.write(newline);
				}
			} else {
				TriggerEventInfo trigger = activeTriggerDataBinding;
				out.write(tab);
				out.write(tab);
				s = "Trigger: " + trigger.toString();
				b = (String.valueOf(s)).getBytes();
				out.write(b);
				out.write(newline);
			}
		}

		out.write(tab);
		out.write(tab);
		s = "Submitted: ";
		s += submittedDataBinding ? "true" : "false";
		b = (String.valueOf(s)).getBytes();
		out.write(b);
		out.write(newline);

		int numSteps = (jobsDataBinding == null) ? 0 : jobsDataBinding.size();
		for (int i = 0; i < numSteps; i++) {
			DisplayInfo job = jobsDataBinding.get(i);
			out.write(tab);
			s = "Job: " + job.getId() + ":" + job.getName();
			b = (String.valueOf(s)).getBytes();
			out.write(b);
			out.write(newline);
		}

        if (jobDependenciesDataBinding != null) {
			for (JobDependency jobDependency : jobDependenciesDataBinding) {
                String nodeId = jobDependency.getNodeId();
				out.write(tab);
				DisplayInfo event = jobDependency.getEvent();
                // A dependency record with a null condition is written as null.
                // Grouping conditions also write their own members, indented by two tabs.
                s = "Event: " + nodeId + ":" + String.valueOf(event);
				b = (String.valueOf(s)).getBytes();
				out.write(b);
				out.write(newline);
				if (event instanceof GroupingEventInfo) {
					((GroupingEventInfo) event).writeObject(out, "\t\t");
            }
        }
				}
        // The stream is flushed but not closed; closing it is left to the caller.
        out.flush();
	}

  /**
   * Accessor for the <code>activeTriggerDataBinding</code> property.
   * @return the activeTriggerDataBinding
   */
  public TriggerEventInfo getActiveTriggerDataBinding() {
    return activeTriggerDataBinding;
  }

  /**
   * Mutator for the <code>activeTriggerDataBinding</code> property.
   * @param activeTriggerDataBinding the activeTriggerDataBinding to set
   */
  public void setActiveTriggerDataBinding(TriggerEventInfo activeTriggerDataBinding) {
    this.activeTriggerDataBinding = activeTriggerDataBinding;
  }

  /**
   * Accessor for the <code>availableTriggersDataBinding</code> property.
   * @return the availableTriggersDataBinding
   */
  public List<TriggerEventInfo> getAvailableTriggersDataBinding() {
  	// The data-binding getters replace a null list with an empty one, so the XML binding and
  	// callers never receive null from them.
  	if(availableTriggersDataBinding == null)
  		availableTriggersDataBinding = new ArrayList<TriggerEventInfo>();
  	return availableTriggersDataBinding;
  }

  /**
   * Mutator for the <code>availableTriggersDataBinding</code> property.
   * @param availableTriggersDataBinding the availableTriggersDataBinding to set
   */
  public void setAvailableTriggersDataBinding(List<TriggerEventInfo> availableTriggersDataBinding) {
    this.availableTriggersDataBinding = availableTriggersDataBinding;
  }

  /**
   * Accessor for the <code>triggerTypeDataBinding</code> property.
   * @return the triggerTypeDataBinding
   */
  public String getTriggerTypeDataBinding() {
    return triggerTypeDataBinding;
  }

  /**
   * Mutator for the <code>triggerTypeDataBinding</code> property.
   * @param triggerTypeDataBinding the triggerTypeDataBinding to set
   */
  public void setTriggerTypeDataBinding(String triggerTypeDataBinding) {
    this.triggerTypeDataBinding = triggerTypeDataBinding;
  }

  /**
   * Accessor for the <code>schedulerDataBinding</code> property.
   * @return the schedulerDataBinding
   */
  public SchedulerServerInfo getSchedulerDataBinding() {
    return schedulerDataBinding;
  }

  /**
   * Mutator for the <code>schedulerDataBinding</code> property.
   * @param schedulerDataBinding the schedulerDataBinding to set
   */
  public void setSchedulerDataBinding(SchedulerServerInfo schedulerDataBinding) {
    this.schedulerDataBinding = schedulerDataBinding;
  }

  /**
   * Accessor for the <code>submittedDataBinding</code> property.
   * @return the submittedDataBinding
   */
  public boolean isSubmittedDataBinding() {
    return submittedDataBinding;
  }

  /**
   * Mutator for the <code>submittedDataBinding</code> property.
   * @param submittedDataBinding the submittedDataBinding to set
   */
  public void setSubmittedDataBinding(boolean submittedDataBinding) {
    this.submittedDataBinding = submittedDataBinding;
  }

  /**
   * Accessor for the <code>flowDefinitionIdDataBinding</code> property.
   * @return the flowDefinitionIdDataBinding
   */
  public String getFlowDefinitionIdDataBinding() {
    return flowDefinitionIdDataBinding;
  }

  /**
   * Mutator for the <code>flowDefinitionIdDataBinding</code> property.
   * @param flowDefinitionIdDataBinding the flowDefinitionIdDataBinding to set
   */
  public void setFlowDefinitionIdDataBinding(String flowDefinitionIdDataBinding) {
    this.flowDefinitionIdDataBinding = flowDefinitionIdDataBinding;
  }

  /**
   * Accessor for the <code>scheduledUserIdDataBinding</code> property.
   * @return the scheduledUserIdDataBinding
   */
  public String getScheduledUserIdDataBinding() {
    return scheduledUserIdDataBinding;
  }

  /**
   * Mutator for the <code>scheduledUserIdDataBinding</code> property.
   * @param scheduledUserIdDataBinding the scheduledUserIdDataBinding to set
   */
  public void setScheduledUserIdDataBinding(String scheduledUserIdDataBinding) {
    this.scheduledUserIdDataBinding = scheduledUserIdDataBinding;
  }

  /**
   * Accessor for the <code>scheduleIdDataBinding</code> property.
   * @return the scheduleIdDataBinding
   */
  public Long getScheduleIdDataBinding() {
    return scheduleIdDataBinding;
  }

  /**
   * Mutator for the <code>scheduleIdDataBinding</code> property.
   * @param scheduleIdDataBinding the scheduleIdDataBinding to set
   */
  public void setScheduleIdDataBinding(Long scheduleIdDataBinding) {
    this.scheduleIdDataBinding = scheduleIdDataBinding;
  }

  /**
   * Accessor for the <code>triggerIdDataBinding</code> property.
   * @return the triggerIdDataBinding
   */
  public String getTriggerId() {
    return triggerIdDataBinding;
  }

  /**
   * Mutator for the <code>triggerIdDataBinding</code> property.
   * @param triggerIdDataBinding the triggerIdDataBinding to set
   */
  public void setTriggerId(String triggerIdDataBinding) {
    this.triggerIdDataBinding = triggerIdDataBinding;
  }

  /**
   * Accessor for the <code>responsiblePartyDataBinding</code> property.
   * @return the responsiblePartyDataBinding
   */
  public String getResponsiblePartyDataBinding() {
    return responsiblePartyDataBinding;
  }

  /**
   * Mutator for the <code>responsiblePartyDataBinding</code> property.
   * @param responsiblePartyDataBinding the responsiblePartyDataBinding to set
   */
  public void setResponsiblePartyDataBinding(String responsiblePartyDataBinding) {
    this.responsiblePartyDataBinding = responsiblePartyDataBinding;
  }

  /**
   * Accessor for the <code>jobsDataBinding</code> property.
   * @return the jobsDataBinding
   */
  public List<DisplayInfo> getJobsDataBinding() {
  	if(jobsDataBinding == null)
  		jobsDataBinding = new ArrayList<DisplayInfo>();
    return jobsDataBinding;
  }

  /**
   * Accessor for the <code>jobDependenciesDataBinding</code> property.
   * @return the jobDependenciesDataBinding
   */
  public List<JobDependency> getJobDependenciesDataBinding() {
  	if(jobDependenciesDataBinding == null)
			jobDependenciesDataBinding = new ArrayList<JobDependency>();
    return jobDependenciesDataBinding;
  }

  /**
   * Mutator for the <code>jobDependenciesDataBinding</code> property.
   * @param jobDependenciesDataBinding the jobDependenciesDataBinding to set
   */
  public void setJobDependenciesDataBinding(
      List<JobDependency> jobDependenciesDataBinding) {
    this.jobDependenciesDataBinding = jobDependenciesDataBinding;
  }

  /**
   * Accessor for the <code>emailNotificationDataBinding</code> property.
   * @return the emailNotificationDataBinding
   */
  public Integer getEmailNotificationDataBinding() {
    return emailNotificationDataBinding;
  }

  /**
   * Mutator for the <code>emailNotificationDataBinding</code> property.
   * @param emailNotificationDataBinding the emailNotificationDataBinding to set
   */
  public void setEmailNotificationDataBinding(Integer emailNotificationDataBinding) {
    this.emailNotificationDataBinding = emailNotificationDataBinding;
  }

  /**
   * Accessor for the <code>emailAddressDataBinding</code> property.
   * @return the emailAddressDataBinding
   */
  public String getEmailAddressDataBinding() {
    return emailAddressDataBinding;
  }

  /**
   * Mutator for the <code>emailAddressDataBinding</code> property.
   * @param emailAddressDataBinding the emailAddressDataBinding to set
   */
  public void setEmailAddressDataBinding(String emailAddressDataBinding) {
    this.emailAddressDataBinding = emailAddressDataBinding;
  }

  /**
   * Accessor for the <code>completionLevelDataBinding</code> property.
   * @return the completionLevelDataBinding
   */
  public Integer getCompletionLevelDataBinding() {
    return completionLevelDataBinding;
  }

	/**
	 * Mutator for the <code>completionLevelDataBinding</code> property.
	 * 
	 * @param completionLevelDataBinding the completionLevelDataBinding to set
	 */
  public void setCompletionLevelDataBinding(Integer completionLevelDataBinding) {
    this.completionLevelDataBinding = completionLevelDataBinding;
  }

  /**
   * Accessor for the <code>completionSelectedJobNamesDataBinding</code> property.
   * @return the completionSelectedJobNamesDataBinding
   */
  public List<String> getCompletionSelectedJobNamesDataBinding() {
  	if(completionSelectedJobNamesDataBinding == null)
  		completionSelectedJobNamesDataBinding = new ArrayList<String>();
    return completionSelectedJobNamesDataBinding;
  }

  /**
   * Mutator for the <code>completionSelectedJobNamesDataBinding</code> property.
   * @param completionSelectedJobNamesDataBinding the completionSelectedJobNamesDataBinding to set
   */
  public void setCompletionSelectedJobNamesDataBinding(
      List<String> completionSelectedJobNamesDataBinding) {
    this.completionSelectedJobNamesDataBinding = completionSelectedJobNamesDataBinding;
  }

  /**
   * Accessor for the <code>endBehaviorDataBinding</code> property.
   * @return the endBehaviorDataBinding
   */
  public Integer getEndBehaviorDataBinding() {
    return endBehaviorDataBinding;
  }

  /**
   * Mutator for the <code>endBehaviorDataBinding</code> property.
   * @param endBehaviorDataBinding the endBehaviorDataBinding to set
   */
  public void setEndBehaviorDataBinding(Integer endBehaviorDataBinding) {
    this.endBehaviorDataBinding = endBehaviorDataBinding;
  }

  /**
   * Accessor for the <code>exitcodeBehaviorDataBinding</code> property.
   * @return the exitcodeBehaviorDataBinding
   */
  public Integer getExitcodeBehaviorDataBinding() {
    return exitcodeBehaviorDataBinding;
  }

  /**
   * Mutator for the <code>exitcodeBehaviorDataBinding</code> property.
   * @param exitcodeBehaviorDataBinding the exitcodeBehaviorDataBinding to set
   */
  public void setExitcodeBehaviorDataBinding(Integer exitcodeBehaviorDataBinding) {
    this.exitcodeBehaviorDataBinding = exitcodeBehaviorDataBinding;
  }

  /**
   * Accessor for the <code>exclusiveDataBinding</code> property.
   * @return the exclusiveDataBinding
   */
  public boolean isExclusiveDataBinding() {
    return exclusiveDataBinding;
  }

  /**
   * Mutator for the <code>exclusiveDataBinding</code> property.
   * @param exclusiveDataBinding the exclusiveDataBinding to set
   */
  public void setExclusiveDataBinding(boolean exclusiveDataBinding) {
    this.exclusiveDataBinding = exclusiveDataBinding;
  }

  /**
   * Accessor for the <code>saveLayoutDataBinding</code> property.
   * @return the saveLayoutDataBinding
   */
  public boolean isSaveLayoutDataBinding() {
    return saveLayoutDataBinding;
  }

  /**
   * Mutator for the <code>saveLayoutDataBinding</code> property.
   * @param saveLayoutDataBinding the saveLayoutDataBinding to set
   */
  public void setSaveLayoutDataBinding(boolean saveLayoutDataBinding) {
    this.saveLayoutDataBinding = saveLayoutDataBinding;
  }

  /**
   * Accessor for the <code>schedulerQueueDataBinding</code> property.
   * @return the schedulerQueueDataBinding
   */
  public String getSchedulerQueueDataBinding() {
    return schedulerQueueDataBinding;
  }

  /**
   * Mutator for the <code>schedulerQueueDataBinding</code> property.
   * @param schedulerQueueDataBinding the schedulerQueueDataBinding to set
   */
  public void setSchedulerQueueDataBinding(String schedulerQueueDataBinding) {
    this.schedulerQueueDataBinding = schedulerQueueDataBinding;
  }

  /**
   * Accessor for the <code>jobDefaultEmailNotificationDataBinding</code> property.
   * @return the jobDefaultEmailNotificationDataBinding
   */
  public Integer getJobDefaultEmailNotificationDataBinding() {
    return jobDefaultEmailNotificationDataBinding;
  }

  /**
   * Mutator for the <code>jobDefaultEmailNotificationDataBinding</code> property.
   * @param jobDefaultEmailNotificationDataBinding the jobDefaultEmailNotificationDataBinding to set
   */
  public void setJobDefaultEmailNotificationDataBinding(
      Integer jobDefaultEmailNotificationDataBinding) {
    this.jobDefaultEmailNotificationDataBinding = jobDefaultEmailNotificationDataBinding;
  }

  /**
   * Accessor for the <code>jobDefaultEmailAddressDataBinding</code> property.
   * @return the jobDefaultEmailAddressDataBinding
   */
  public String getJobDefaultEmailAddressDataBinding() {
    return jobDefaultEmailAddressDataBinding;
  }

  /**
   * Mutator for the <code>jobDefaultEmailAddressDataBinding</code> property.
   * @param jobDefaultEmailAddressDataBinding the jobDefaultEmailAddressDataBinding to set
   */
  public void setJobDefaultEmailAddressDataBinding(String jobDefaultEmailAddressDataBinding) {
    this.jobDefaultEmailAddressDataBinding = jobDefaultEmailAddressDataBinding;
  }

  /**
   * Accessor for the <code>jobDefaultPriorityDataBinding</code> property.
   * @return the jobDefaultPriorityDataBinding
   */
  public Integer getJobDefaultPriorityDataBinding() {
    return jobDefaultPriorityDataBinding;
  }

  /**
   * Mutator for the <code>jobDefaultPriorityDataBinding</code> property.
   * @param jobDefaultPriorityDataBinding the jobDefaultPriorityDataBinding to set
   */
  public void setJobDefaultPriorityDataBinding(Integer jobDefaultPriorityDataBinding) {
    this.jobDefaultPriorityDataBinding = jobDefaultPriorityDataBinding;
  }

  /**
   * Accessor for the <code>jobDefaultEnvironmentVariablesDataBinding</code> property.
   * @return the jobDefaultEnvironmentVariablesDataBinding
   */
  public String getJobDefaultEnvironmentVariablesDataBinding() {
    return jobDefaultEnvironmentVariablesDataBinding;
  }

  /**
   * Mutator for the <code>jobDefaultEnvironmentVariablesDataBinding</code> property.
   * @param jobDefaultEnvironmentVariablesDataBinding the jobDefaultEnvironmentVariablesDataBinding to set
   */
  public void setJobDefaultEnvironmentVariablesDataBinding(
      String jobDefaultEnvironmentVariablesDataBinding) {
    this.jobDefaultEnvironmentVariablesDataBinding = jobDefaultEnvironmentVariablesDataBinding;
  }

  /**
   * Accessor for the <code>jobDefaultExceptionHandlersDataBinding</code> property.
   * @return the jobDefaultExceptionHandlersDataBinding
   */
  public String getJobDefaultExceptionHandlersDataBinding() {
    return jobDefaultExceptionHandlersDataBinding;
  }

  /**
   * Mutator for the <code>jobDefaultExceptionHandlersDataBinding</code> property.
   * @param jobDefaultExceptionHandlersDataBinding the jobDefaultExceptionHandlersDataBinding to set
   */
  public void setJobDefaultExceptionHandlersDataBinding(
      String jobDefaultExceptionHandlersDataBinding) {
    this.jobDefaultExceptionHandlersDataBinding = jobDefaultExceptionHandlersDataBinding;
  }

	public void setJobsDataBinding(List<DisplayInfo> jobsDataBinding) {
		this.jobsDataBinding = jobsDataBinding;
	}
}
