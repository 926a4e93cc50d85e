package com.ralnoro.analytics.mo.model.scheduler;

import com.ralnoro.scheduler.model.TimeEventInfo;

/**
 * The ScheduleOptimizeRequest class defines the elements for optimization and
 * optimization and promote job request.
 */
public class ScheduleOptimizeRequest implements IScheduleJobRequest
{
	/**
	 * Defaults below are empty strings, not null, so getName and toString never print "null"
	 * unless a setter stores null.
	 */
	private static final long serialVersionUID = 1L;

	/** the scheduling job type (optimize, optimize and promote) */
	private ScheduleRequestType type;

	/** the scenario id */
	private int scenarioId;

	/** the project name */
	private String projectName = "";

	/** the scenario name */
	private String scenarioName = "";

	/** the scheduling information, type of schedule and start date */
	private TimeEventInfo timeEvent;

	/** auto generate solution and promote solution */
	private boolean autoPromote;

	/** input data used to generate the scenario solution */
	private String solutionDataSetName = "";

	/** solution dataset description */
	private String solutionDataSetDescription = "";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.analytics.mo.model.scheduler.IScheduleJobRequest#getType()
	 */
	@Override
	public ScheduleRequestType getType()
	{
		return type;
	}

	/**
	 * Set the scheduling job type to "optimize" or "optimize promote".
	 * 
	 * @param type
	 *            scheduling job type optimize or optimize promote.
	 */
	public void setType(ScheduleRequestType type)
	{
		this.type = type;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.analytics.mo.model.scheduler.IScheduleJobRequest#getId()
	 */
	@Override
	public int getId()
	{
		// The scenario id serves as the request id for both optimize and optimize-promote
		// requests.
		return getScenarioId();
	}

	/**
	 * Return the scenario id for the optimization/optimization and promotion
	 * job being scheduled.
	 * 
	 * @return the scenario id.
	 */
	public int getScenarioId()
	{
		return scenarioId;
	}

	/**
	 * Set the scenario id on the request.
	 * 
	 * @param scenarioId
	 *            the scenario id to store within the request.
	 */
	public void setScenarioId(int scenarioId)
	{
		this.scenarioId = scenarioId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.analytics.mo.model.scheduler.IScheduleJobRequest#getName()
	 */
	@Override
	public String getName()
	{
		// The name joins project and scenario with an underscore, so "P" and "S" give "P_S"; with
		// both left at their defaults the result is "_".
		return getProjectName() + "_" + getScenarioName();
	}

	/**
	 * Return the scenario name for the optimization/optimization and promotion
	 * job being scheduled.
	 * 
	 * @return the scenario name.
	 */
	public String getScenarioName()
	{
		return scenarioName;
	}

	/**
	 * Sets the scenario name on the request.
	 * 
	 * @param name
	 *            the scenario name
	 */
	public void setScenarioName(String name)
	{
		this.scenarioName = name;
	}

	// project name
	/**
	 * Gets the project name for the project associated with the scenario to
	 * which this schedule request applies.
	 * 
	 * @return the project name.
	 */
	public String getProjectName()
	{
		return projectName;
	}

	/**
	 * Sets the project name for the scenario on the request.
	 * 
	 * @param name
	 *            the project name
	 */
	public void setProjectName(String name)
	{
		// A null argument is stored as given and would show as "null" in getName.
		this.projectName = name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.analytics.mo.model.scheduler.IScheduleJobRequest#getTimeEvent(
	 * )
	 */
	@Override
	public TimeEventInfo getTimeEvent()
	{
		return timeEvent;
	}

	/**
	 * Set the scheduling information, type of schedule, and start date.
	 * 
	 * @param timeEvent
	 *            the scheduling information, type of schedule, and start date.
	 */
	public void setTimeEvent(TimeEventInfo timeEvent)
	{
		this.timeEvent = timeEvent;
	}

	// Auto promote
	/**
	 * When true, this indicates that the solution should be promoted once the
	 * generating job has completed.
	 * 
	 * @return true -  if solution should be promoted immediately after it is
	 *         created; false - otherwise.
	 */
	public boolean isAutoPromote()
	{
		return autoPromote;
	}

	/**
	 * Sets the auto promote flag. When true, this indicates that the solution
	 * should be promoted once the generating job has completed.
	 * 
	 * @param autoPromote
	 *            - true if solution should be promoted immediately after it is
	 *            created; false - otherwise.
	 */
	public void setAutoPromote(boolean autoPromote)
	{
		this.autoPromote = autoPromote;
	}

	/**
	 * Gets the solution data set name for the solution that will be generated.
	 * 
	 * @return the solution data set name for the solution that will be
	 *         generated.
	 */
	public String getSolutionDataSetName()
	{
		return solutionDataSetName;
	}

	/**
	 * Sets the solution data set name for the scenario on the request.
	 * 
	 * @param solnDSName
	 *            name of the solution data set name to create.
	 */
	public void setSolutionDataSetName(String solnDSName)
	{
		this.solutionDataSetName = solnDSName;
	}

	/**
	 * Gets the solution data set description.
	 * 
	 * @return the solution data set description.
	 */
	public String getSolutionDataSetDescription()
	{
		return solutionDataSetDescription;
	}

	/**
	 * Sets the solution data set description.
	 * 
	 * @param solnDSDesc
	 *            the solution data set description.
	 */
	public void setSolutionDataSetDescription(String solnDSDesc)
	{
		this.solutionDataSetDescription = solnDSDesc;
	}

	/**
	 * The solution data set name is only logged when auto promote is set; the description is never
	 * included.
	 */
	@Override
	public String toString()
	{
		String value = "";
		if (autoPromote)
		{
			value = "[job-type=" + type + " project-name=" + projectName + " scenario-name=" + scenarioName + " scenario-id=" + scenarioId + " solution-dataset-name=" + solutionDataSetName + "]";
		} else
		{
			value = "[job-type=" + type + " project-name=" + projectName + " scenario-name=" + scenarioName + " scenario-id=" + scenarioId + "]";
		}
		return value;
	}
}
