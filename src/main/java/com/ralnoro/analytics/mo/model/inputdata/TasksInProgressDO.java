package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.model.moma.MOMATask;

import java.io.Serializable;

/**
 * Data object used to send information about input data and tasks that may
 * currently be in progress for an input data instance.  The object represents
 * a time when the tasks snapshot was taken.  For real-time information, the
 * user should Ajax for the information from the server.
 *
 */
public class TasksInProgressDO implements Serializable {

	/**
	 * This value must stay the same while serialized forms of this class need to be read back.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The ID of the input data instance.
	 * @see Integer
	 */
	private int inputDataId;
	
	/**
	 * The name of the input data instance.
	 * @see String
	 */
	private String inputDataName = "";
	
	/**
	 * Flag indicating if the refresh task is currently in progress at the time
	 * of the snapshot.  If <code>true</code>, the refresh task is in progress.
	 * If <code>false</code>, no refresh task is in progress.
	 * @see boolean
	 */
	private boolean inputDataRefreshInProgress;
	
	/**
	 * Contains further details of the Refresh by type.
	 */
	private InputDataRefreshInfo inputDataRefreshInfo;
	
	/**
	 * The MOMA task that may be in progress for the input data instance at the
	 * time the snapshot was taken.  If <code>null</code>, no MOMA task was in
	 * progress.
	 * @see MOMATask
	 */
	private MOMATask momaTask;
	
	/**
	 * Getter method for the ID of the input data instance.
	 * @return Returns the inputDataId.
	 */
	public int getInputDataId() {
		return inputDataId;
	}
	
	/**
	 * Setter method for the ID of the input data instance.
	 * @param inputDataId the inputDataId to set.
	 */
	public void setInputDataId(int inputDataId) {
		this.inputDataId = inputDataId;
	}
	
	/**
	 * Getter method for the name of the input data instance.
	 * @return Returns the inputDataName.
	 * @see String
	 */
	public String getInputDataName() {
		return inputDataName;
	}
	
	/**
	 * Setter method for the name of the input data instance.
	 * @param inputDataName the inputDataName to set.
	 * @see String
	 */
	public void setInputDataName(String inputDataName) {
		this.inputDataName = inputDataName;
	}
	
	/**
	 * Getter method for the flag indicating if the refresh task is currently in
	 * progress.
	 * @return Returns the inputDataRefreshInProgress.
	 * @see boolean
	 */
	public boolean isInputDataRefreshInProgress() {
		return inputDataRefreshInProgress;
	}
	
	/**
	 * Setter method for the flag indicating if the refresh task is currently in
	 * progress.
	 * @param inputDataRefreshInProgress the inputDataRefreshInProgress to set
	 * @see boolean
	 */
	public void setInputDataRefreshInProgress(boolean inputDataRefreshInProgress) {
		this.inputDataRefreshInProgress = inputDataRefreshInProgress;
	}
	
	public InputDataRefreshInfo getInputDataRefreshInfo() {
		return inputDataRefreshInfo;
	}

	public void setInputDataRefreshInfo(InputDataRefreshInfo inputDataRefreshInfo) {
		this.inputDataRefreshInfo = inputDataRefreshInfo;
	}

	/**
	 * Getter method for the MOMA task that may be currently in progress for the
	 * input data instance.
	 * @return Returns the momaTask.
	 * @see MOMATask
	 */
	public MOMATask getMomaTask() {
		return momaTask;
	}
	
	/**
	 * Setter method for the MOMA task that may be currently in progress for the
	 * input data instance.
	 * @param momaTask the momaTask to set.
	 */
	public void setMomaTask(MOMATask momaTask) {
		this.momaTask = momaTask;
	}
	
	/**
	 * Returns <code>true</code> if the MOMA task that may be currently in
	 * progress for the input data instance is the 'optimize now' task.
	 * @return
	 * @see boolean
	 */
	public boolean isOptimizeNowInProgress() {
		// A null task means nothing was in progress, so the null check must come first to keep
		// getType from being called on null.
		return (null != this.momaTask) && 
			   this.momaTask.getType().isOptimizeNowInProgress();
	}
	
	public boolean isTasksInProgress() {
		// The result is true when a refresh is running, or when a MOMA task exists whose type is
		// not the no-task type. A running refresh alone is enough, even with a null task.
		return (inputDataRefreshInProgress || ( (null != this.momaTask) && !this.momaTask.getType().isNoTaskInProgress() ) );
	}
}
