/*
 * Holds the state of one optimization run for a scenario as a serializable bean. It keeps
 * identifiers for the scenario, input data and user, run status and timestamps, and objective
 * details. It also records where published output, LASR export and LASR staging data live, with a
 * deletion flag for each kind of output. Callers fill it through setters and read it through
 * getters; several getters implement IOptimizationJob, and the id is handled through getId and
 * setId inherited from PersistantModel. isScheduled derives a flag from jobFlowId, toString
 * renders a short multi-line summary, and copy builds a new instance field by field that shares
 * object references with the source.
 */
package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.PersistantModel;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.io.Serializable;
import java.sql.Timestamp;

public class OptimizationJob extends PersistantModel implements Serializable, IOptimizationJob {
    private static final long serialVersionUID = 1L;

    /**
     * Numeric keys start at 0 until their setters run, and no setter checks the values it
     * receives.
     */
    private int scenarioId;
    private int inputDataId;

    private int userId;

    private String jobFlowId = ""; // default is an empty string (a workflow is not being used for the optimization or reports)

    /**
     * Three separate user strings, all starting as empty strings rather than null: owner and
     * username appear in toString and copy, while user is reached only through its own getter and
     * setter.
     */
    private String owner = "";
    private String username = "";
    private String user = "";

    private String inputDataName = "";
    private String scenarioName = "";

    /**
     * Null until set; string concatenation in toString then prints the word null for it.
     */
    private ScenarioStatus scenarioStatus;

    /**
     * Printed by toString under the label "reports status" rather than its field name.
     */
    private boolean reportsFinished;

    /**
     * These Timestamp objects are stored and returned by reference, so a caller that mutates the
     * one returned by getStarted or getFinished also changes the value held by this job.
     */
    private java.sql.Timestamp started;
    private java.sql.Timestamp finished;

    private int method;
    private int optOccurrenceNum;
    private String promoteSolutionDatasetName = "";
    private boolean optPromotedSolutionDeleted;
    private boolean optLogDeleted;
    private String objective;
    private String objectiveAttribute;
    /**
     * Boxed so it can hold null when no value has been recorded; unboxing a null from
     * getObjectiveValue into a double throws NullPointerException.
     */
    private Double objectiveValue;
    private boolean priorityOptimization;

    private String publishLibraryMetadataId = "";

    private String publishLibraryName = "";

    private String publishLibraryPath = "";

    /**
     * Folder fields start null, unlike the string fields beside them, so callers must null-check
     * before using one.
     */
    private Folder publishLibrarySasFolder = null;

    private String publishOlapCubeMetadataId = "";
    private String publishOlapCubeName = "";
    private boolean publishDeleted = false;

    /**
     * Has no initializer, so it is null until set, unlike the publish and staging metadata id
     * strings, which start empty.
     */
    private String lasrExportLibraryMetadataId;

    private String lasrExportLibraryName = "";

    private Folder lasrExportLibrarySasFolder = null;

    /**
     * Also null until set, so code reading the export table name cannot rely on an empty-string
     * default.
     */
    private String lasrExportSolutionTableName;

    private Folder lasrExportSolutionTableSasFolder = null;

    private boolean lasrExportSolutionAvailableInLasr = false;

    private java.sql.Timestamp lasrExportDatetimeStarted;
    private java.sql.Timestamp lasrExportDatetimeCompleted;
    private boolean lasrExportDeleted;

    private String lasrStagingLibraryMetadataId = "";
    private String lasrStagingLibraryName = "";
    private Folder lasrStagingLibrarySasFolder = null;
    private String lasrPersistenceDirectory = "";

    private ObjectiveOperator objectiveOperator;

    public java.sql.Timestamp getFinished() {
        return finished;
    }

    public void setFinished(java.sql.Timestamp finished) {
        this.finished = finished;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.model.scenario.IOptimizationJob#getOwner()
     */
    @Override
	public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.model.scenario.IOptimizationJob#getInputDataName()
     */
    @Override
	public String getInputDataName() {
        return inputDataName;
    }

    public void setInputDataName(String desc) {
        this.inputDataName = desc;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.model.scenario.IOptimizationJob#getScenarioId()
     */
    @Override
	public int getScenarioId() {
        return scenarioId;
    }

    public void setScenarioId(int scenarioId) {
        this.scenarioId = scenarioId;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.model.scenario.IOptimizationJob#getScenarioName()
     */
    @Override
	public String getScenarioName() {
        return scenarioName;
    }

    public void setScenarioName(String scenarioName) {
        this.scenarioName = scenarioName;
    }

    public ScenarioStatus getScenarioStatus() {
        return scenarioStatus;
    }

    public void setScenarioStatus(ScenarioStatus scenarioStatus) {
        this.scenarioStatus = scenarioStatus;
    }

    public java.sql.Timestamp getStarted() {
        return started;
    }

    public void setStarted(java.sql.Timestamp started) {
        this.started = started;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isReportsFinished() {
        return reportsFinished;
    }

    public void setReportsFinished(boolean reportsFinished) {
        this.reportsFinished = reportsFinished;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.model.scenario.IOptimizationJob#getInputDataId()
     */
    @Override
	public int getInputDataId() {
        return inputDataId;
    }

    public void setInputDataId(int inputDataId) {
        this.inputDataId = inputDataId;
    }

    public String getJobFlowId() {
        return jobFlowId;
    }

    public void setJobFlowId(String jobFlowId) {
        this.jobFlowId = jobFlowId;
    }

    /**
     * Scheduling is decided only by jobFlowId, so storing a job flow id through setJobFlowId is
     * what makes this report true; the result follows whatever StringUtil.isEmpty decides for the
     * stored value.
     */
    public boolean isScheduled() {
        return !StringUtil.isEmpty(jobFlowId);
    }

    @Override
    public String toString() {
        // Builds one "label = value" line per field, then a trailing blank line; a job with
        // scenarioId 7 and userId 3 starts with "scenario id = 7" and then "user id = 3".
        String rep = "";

        rep += "scenario id = " + scenarioId + "\n";
        rep += "user id = " + userId + "\n";
        // Only jobFlowId is guarded, so a null here prints as nothing. Any other field set to null
        // prints as the word null.
        rep += "job flow id = " + (jobFlowId != null ? jobFlowId : "") + "\n";
        rep += "owner = " + owner + "\n";
        rep += "username = " + username + "\n";
        rep += "input data name = " + inputDataName + "\n";
        rep += "scenario name = " + scenarioName + "\n";
        rep += "scenario status = " + scenarioStatus + "\n";
        rep += "reports status = " + reportsFinished + "\n";
        rep += "\n";

        return rep;
    }

    /**
     * Returns a new instance typed as Object, so callers must cast. Fields are assigned directly,
     * so Strings, Timestamps, Folders and the status object are shared with the source rather than
     * duplicated.
     */
    public Object copy() {
        OptimizationJob copy = new OptimizationJob();
        // The id lives in the superclass, so it has to be copied through the inherited accessors
        // rather than by field assignment.
        copy.setId(getId());

        copy.setScenarioId(scenarioId);
        copy.scenarioName = scenarioName;
        // The copy receives the same Timestamp instances as the source, so mutating a timestamp on
        // either object shows up on the other.
        copy.finished = finished;
        copy.inputDataId = inputDataId;
        copy.owner = owner;
        copy.inputDataName = inputDataName;
        copy.jobFlowId = jobFlowId;
        copy.reportsFinished = reportsFinished;
        copy.scenarioStatus = scenarioStatus;
        copy.started = started;
        copy.userId = userId;
        copy.username = username;

        copy.method = method;
        copy.optOccurrenceNum = optOccurrenceNum;
        copy.promoteSolutionDatasetName = promoteSolutionDatasetName;
        copy.optPromotedSolutionDeleted = optPromotedSolutionDeleted;
        copy.optLogDeleted = optLogDeleted;
        // Double is immutable, so sharing this reference cannot carry later changes across.
        // Reassigning the field on one object leaves the other untouched.
        copy.objectiveValue = objectiveValue;

        copy.publishLibraryMetadataId = publishLibraryMetadataId;
        copy.publishLibraryName = publishLibraryName;
        copy.publishLibraryPath = publishLibraryPath;
        // Folder references are shared with the source as well, so changes made through a Folder
        // obtained from the copy also affect the original.
        copy.publishLibrarySasFolder = publishLibrarySasFolder;
        copy.publishOlapCubeMetadataId = publishOlapCubeMetadataId;
        copy.publishOlapCubeName = publishOlapCubeName;
        copy.publishDeleted = publishDeleted;
        copy.lasrExportLibraryMetadataId = lasrExportLibraryMetadataId;
        copy.lasrExportLibraryName = lasrExportLibraryName;
        copy.lasrExportLibrarySasFolder = lasrExportLibrarySasFolder;
        copy.lasrExportSolutionTableName = lasrExportSolutionTableName;
        copy.lasrExportSolutionAvailableInLasr = lasrExportSolutionAvailableInLasr;
        copy.lasrExportDatetimeStarted = lasrExportDatetimeStarted;
        copy.lasrExportDatetimeCompleted = lasrExportDatetimeCompleted;
        copy.lasrExportDeleted = lasrExportDeleted;

        return copy;
    }

	public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

	public int getOptOccurrenceNum() {
        return optOccurrenceNum;
    }

    public void setOptOccurrenceNum(int optOccurrenceNum) {
        this.optOccurrenceNum = optOccurrenceNum;
    }

	public String getPromoteSolutionDatasetName() {
        return promoteSolutionDatasetName;
    }

    public void setPromoteSolutionDatasetName(String promoteSolutionDatasetName) {
        this.promoteSolutionDatasetName = promoteSolutionDatasetName;
    }

	public boolean isOptPromotedSolutionDeleted() {
        return optPromotedSolutionDeleted;
    }

    public void setOptPromotedSolutionDeleted(boolean optPromotedSolutionDeleted) {
        this.optPromotedSolutionDeleted = optPromotedSolutionDeleted;
    }

	public Double getObjectiveValue() {
        return objectiveValue;
    }

    /**
     * The parameter is named objective, but it writes objectiveValue, not the String field named
     * objective.
     */
    public void setObjectiveValue(Double objective) {
        this.objectiveValue = objective;
    }

	public String getObjectiveAttribute() {
        return objectiveAttribute;
    }

    public void setObjectiveAttribute(String objectiveAttribute) {
        this.objectiveAttribute = objectiveAttribute;
    }

	public boolean isPriorityOptimization() {
		return priorityOptimization;
	}

	public void setPriorityOptimization(boolean priorityOptimization) {
		this.priorityOptimization = priorityOptimization;
	}

	public boolean isOptLogDeleted() {
        return optLogDeleted;
    }

    public void setOptLogDeleted(boolean optLogDeleted) {
        this.optLogDeleted = optLogDeleted;
    }

    public void setUser(String user) {
        this.user = user;
    }

	public String getUser() {
        return user;
    }

	public String getPublishLibraryMetadataId() {
        return publishLibraryMetadataId;
    }

    public void setPublishLibraryMetadataId(String publishLibraryMetadataId) {
        this.publishLibraryMetadataId = publishLibraryMetadataId;
    }

	public String getPublishLibraryName() {
        return publishLibraryName;
    }

    public void setPublishLibraryName(String publishLibraryName) {
        this.publishLibraryName = publishLibraryName;
    }

	public String getPublishOlapCubeMetadataId() {
        return publishOlapCubeMetadataId;
    }

	public String getPublishLibraryPath() {
        return publishLibraryPath;
    }

    public void setPublishLibraryPath(String publishLibraryPath) {
        this.publishLibraryPath = publishLibraryPath;
    }

	public Folder getPublishLibrarySasFolder() {
        return publishLibrarySasFolder;
    }

    public void setPublishLibrarySasFolder(Folder publishLibrarySasFolder) {
        this.publishLibrarySasFolder = publishLibrarySasFolder;
    }

    public void setPublishOlapCubeMetadataId(String publishOlapCubeMetadataId) {
        this.publishOlapCubeMetadataId = publishOlapCubeMetadataId;
    }

	public String getPublishOlapCubeName() {
        return publishOlapCubeName;
    }

    public void setPublishOlapCubeName(String publishOlapCubeName) {
        this.publishOlapCubeName = publishOlapCubeName;
    }

	public boolean isPublishDeleted() {
        return publishDeleted;
    }

    public void setPublishDeleted(boolean publishDeleted) {
        this.publishDeleted = publishDeleted;
    }

	public String getLasrExportLibraryMetadataId() {
        return lasrExportLibraryMetadataId;
    }

    /**
     * Parameter names drop the word Export, yet this setter and the neighbouring LASR ones write
     * the lasrExport fields.
     */
    public void setLasrExportLibraryMetadataId(String lasrLibraryMetadataId) {
        this.lasrExportLibraryMetadataId = lasrLibraryMetadataId;
    }

	public String getLasrExportLibraryName() {
        return lasrExportLibraryName;
    }

    public void setLasrExportLibraryName(String lasrLibraryName) {
        this.lasrExportLibraryName = lasrLibraryName;
    }

	public Folder getLasrExportLibrarySasFolder() {
        return lasrExportLibrarySasFolder;
    }

    public void setLasrExportLibrarySasFolder(Folder lasrLibrarySasFolder) {
        this.lasrExportLibrarySasFolder = lasrLibrarySasFolder;
    }

	public String getLasrExportSolutionTableName() {
        return lasrExportSolutionTableName;
    }

    public void setLasrExportSolutionTableName(String lasrSolutionTableName) {
        this.lasrExportSolutionTableName = lasrSolutionTableName;
    }

	public Folder getLasrExportSolutionTableSasFolder() {
        return lasrExportSolutionTableSasFolder;
    }

    public void setLasrExportSolutionTableSasFolder(Folder lasrSolutionTableSasFolder) {
        this.lasrExportSolutionTableSasFolder = lasrSolutionTableSasFolder;
    }

	public boolean isLasrExportSolutionAvailableInLasr() {
        return lasrExportSolutionAvailableInLasr;
    }

    public void setLasrExportSolutionAvailableInLasr(boolean lasrSolutionAvailableInLasr) {
        this.lasrExportSolutionAvailableInLasr = lasrSolutionAvailableInLasr;
    }

	public Timestamp getLasrExportDatetimeStarted() {
        return lasrExportDatetimeStarted;
    }

    public void setLasrExportDatetimeStarted(Timestamp lasrDatetimeStarted) {
        this.lasrExportDatetimeStarted = lasrDatetimeStarted;
    }

	public Timestamp getLasrExportDatetimeCompleted() {
        return lasrExportDatetimeCompleted;
    }

    public void setLasrExportDatetimeCompleted(Timestamp lasrDatetimeCompleted) {
        this.lasrExportDatetimeCompleted = lasrDatetimeCompleted;
    }

	public boolean isLasrExportDeleted() {
        return lasrExportDeleted;
    }

    public void setLasrExportDeleted(boolean lasrDeleted) {
        this.lasrExportDeleted = lasrDeleted;
    }

	/**
	 * Staging settings start as empty strings, and the staging Folder starts as null.
	 */
	public String getLasrStagingLibraryMetadataId() {
        return lasrStagingLibraryMetadataId;
    }

    public void setLasrStagingLibraryMetadataId(String metadataId) {
        this.lasrStagingLibraryMetadataId = metadataId;
    }

	public String getLasrStagingLibraryName() {
        return lasrStagingLibraryName;
    }

    public void setLasrStagingLibraryName(String lasrStagingLibraryName) {
        this.lasrStagingLibraryName = lasrStagingLibraryName;
    }

	public Folder getLasrStagingLibrarySasFolder() {
        return lasrStagingLibrarySasFolder;
    }

    public void setLasrStagingLibrarySasFolder(Folder lasrStagingLibrarySasFolder) {
        this.lasrStagingLibrarySasFolder = lasrStagingLibrarySasFolder;
    }

	public String getLasrPersistenceDirectory() {
        return lasrPersistenceDirectory;
    }

    public void setLasrPersistenceDirectory(String lasrPersistenceDirectory) {
        this.lasrPersistenceDirectory = lasrPersistenceDirectory;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getObjective() {
        return objective;
    }

    /**
     * The operator stays null until this setter runs, so getObjectiveOperator can return null on a
     * job that never had an objective set.
     */
    public void setObjectiveOperator(ObjectiveOperator op) {
        this.objectiveOperator = op;
    }

    public ObjectiveOperator getObjectiveOperator() {
        return this.objectiveOperator;
    }

}
