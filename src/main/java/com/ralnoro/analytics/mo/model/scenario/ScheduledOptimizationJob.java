/*
 * Describes one optimization run held in the scheduler: the scenario, project and input data it
 * targets, who owns it, its job flow id, a schedule description, and refresh and promote flags. It
 * serves both as an optimization job and as a scheduled job, reporting the optimization job type
 * and a path-style display name. Every field has a getter and a setter with no checks, and the
 * fields start at 0 for ids and at empty strings until set.
 */
package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.scheduler.IScheduledJob;
import com.ralnoro.analytics.mo.model.scheduler.ScheduledJobType;

import java.io.Serializable;

/**
 * Model class containing information used to represent a scheduled optimization job entry in the scheduler.
 * 
 * 
 */

public class ScheduledOptimizationJob implements Serializable, IOptimizationJob, IScheduledJob {
	private static final long serialVersionUID = 1L;

	/**
	 * Zero ids and empty strings are the defaults, so an unset field reads as 0 or "" rather than
	 * null.
	 */
	private int scenarioId = 0;
	private int projectId = 0;
	private int inputDataId = 0;
	private String scenarioName = "";
	private String projectName = "";
	private String inputDataName = "";
	private String inputDataDescription = "";
	private int ownerId = 0;
	private String owner = "";
	private String jobFlowId = ""; 
	/**
	 * Starts false and changes only through setJobMissingInOMR; no other code in this class sets
	 * it.
	 */
	private boolean jobMissingInOMR = false;
	
	private String scheduleDescription = "";	
	/**
	 * Refresh and promote are independent flags, and both start false.
	 */
	private boolean refresh = false;
	private boolean promote = false;
	
	public String getName() {
		
		// Joins the owner, project and scenario names with slashes, so owner "ops", project
		// "Retail" and scenario "Spring" give "ops/Retail/Spring". A null part appears as the text
		// "null" because string concatenation converts it.
		String name = getOwner() + "/" + getProjectName() + "/" + getScenarioName();
		return name;
	}
	
	public ScheduledJobType getScheduledJobType() {
		// The type is fixed, so every instance reports the optimization job type whatever its
		// fields hold.
		return ScheduledJobType.OPTIMIZATION_JOB;
	}
	
	public String getOwner() {
		return owner;
	}
	
	public void setOwner(String owner) {
		this.owner = owner;
	}
	
	public String getProjectName() {
		return projectName;
	}
	
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public int getScenarioId() {
		return scenarioId;
	}
	
	public void setScenarioId(int scenarioId) {
		this.scenarioId = scenarioId;
	}
	
	public String getScenarioName() {
		return scenarioName;
	}
	
	public void setScenarioName(String scenarioName) {
		this.scenarioName = scenarioName;
	}
	
	public String getJobFlowId() {
		return jobFlowId;
	}
	
	public void setJobFlowId(String jobFlowId) {
		this.jobFlowId = jobFlowId;
	}
	
	public int getOwnerId() {
		return ownerId;
	}
	
	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}
	
	/**
	 * @see com.ralnoro.analytics.mo.model.scheduler.IScheduledJob#getScheduleDescription()
	 */
	public String getScheduleDescription() {
		return scheduleDescription;
	}

	/**
	 * @see com.ralnoro.analytics.mo.model.scheduler.IScheduledJob#setScheduleDescription(String scheduleDescription)
	 */
	public void setScheduleDescription(String description) {
		this.scheduleDescription = description;		
	}
	
	public int getProjectId() {
		return projectId;
	}
	
	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}
	
	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}
	
	public boolean isPromote() {
		return promote;
	}

	public void setPromote(boolean promote) {
		this.promote = promote;
	}

    /**
     * @see com.ralnoro.analytics.mo.model.scenario.IOptimizationJob#getInputDataId()
     */
    public int getInputDataId() {
        return inputDataId;
    }

    public void setInputDataId(int id) {
        this.inputDataId = id;
    }

    /**
     * @see com.ralnoro.analytics.mo.model.scenario.IOptimizationJob#getInputDataName()
     */
    public String getInputDataName() {
        return inputDataName;
    }

    public void setInputDataName(String name) {
        this.inputDataName = name;
    }

    public String getInputDataDescription() {
        return inputDataDescription;
    }

    public void setInputDataDescription(String description) {
        this.inputDataDescription = description;
    }

    public boolean isJobMissingInOMR() {
        return jobMissingInOMR;
    }

    public void setJobMissingInOMR(boolean jobMissingInOMR) {
        this.jobMissingInOMR = jobMissingInOMR;
    }

}
