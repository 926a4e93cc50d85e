package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class RunningItemInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Creation time is set when the object is built. copyFrom and toString expect it to be
	 * non-null.
	 */
	protected		Calendar	m_creationTime = new GregorianCalendar(); // Time that the flow was initially put together
	protected		Calendar	m_startTime; // Time that the run of this object started (if it has started)
	protected		Calendar	m_finishTime; // Time that the run of this object finished (if it is done);
	
	protected		boolean		m_complete = false; // True if the item is complete, false if not.	
	

	protected		int 		m_completionCode; // Completion code of this running item (if it is complete)
	
	protected		boolean		m_held; // True if the item is held.
	protected		Calendar	m_deadlineTime; // Time by which this item must be complete
	protected		RunningItemInfo	m_parent; // pointer to the parent of this running item
	
	protected		int			m_priorityAddition; // Amount that the priority of this current thread is increased due to an item wanting to start

	protected		int			m_retryAttempts;	

	/**
	 * Construct an empty RunningItemInfo
	 */
	public RunningItemInfo() {
        m_startTime = null;
        m_finishTime = null;
        m_held = false;
        m_parent = null;
        m_priorityAddition = 0;
        m_retryAttempts = 0;
	}


	/**
	 * The amount is added without any bound. A negative amount lowers the priority.
	 */
	public  void incrementPriorityAddition (int amount) {
		m_priorityAddition = m_priorityAddition + amount;
	}
	
	public		int getPriorityAddition() {
		return m_priorityAddition;
	}
	
	public		int getCompletionCode() {
		return m_completionCode;
	}
	
	/*package*/	void	setCompletionCode( int completionCode) {
		m_completionCode = completionCode;
	}
	
	public		String getCompletionString()
	{
		return RunHistory.getCompletionAsString(getCompletionCode());
	}

    public abstract String getName();

    public abstract int getExitCode();
    
    public abstract String getUniqueID();

	
			
	/**
	 * @return Returns the flow creationTime.
	 */
	public Calendar getCreationTime() {
		return m_creationTime;
	}
	
	/**
	 * @param creationTime The creationTime to set.
	 */
	public void setCreationTime(Calendar creationTime) {
		m_creationTime = creationTime;
	}

	/**
	 * @return Returns the flow finishTime.
	 */
	public Calendar getFinishTime() {
		return m_finishTime;
	}
	
	/**
	 * @param finishTime The finishTime to set.
	 */
	public void setFinishTime(Calendar finishTime) {
		m_finishTime = finishTime;
	}
	
	/**
	 * @return Returns the flow startTime.
	 */
	public Calendar getStartTime() {
		return m_startTime;
	}
	
	/**
	 * @param startTime The startTime to set.
	 */
	public void setStartTime(Calendar startTime) {
		m_startTime = startTime;
	}
	
	/**
	 * @return Returns the flow complete.
	 */
	public boolean isComplete() {
		return m_complete;
	}
	
	
	/*package*/ void setComplete (boolean complete) {
		m_complete = complete;
	}
	
	public abstract String getUserName();
	
	public abstract boolean kill(boolean killCompleteTasks);
	
	public RunningItemInfo getParent() {
		return m_parent;
	}
	
	
	/**
	 * copy internal fields from source to this
	 */
	protected void copyFrom(RunningItemInfo sourceItem) {
		m_complete = sourceItem.m_complete;
		m_held = sourceItem.m_held;
		m_completionCode = sourceItem.m_completionCode;
		// Unlike the other times, creation time is cloned without a null check, so the source must
		// have one.
		m_creationTime = (Calendar)sourceItem.m_creationTime.clone();
		if (sourceItem.m_deadlineTime != null) {
			m_deadlineTime = (Calendar)sourceItem.m_deadlineTime.clone();
		}
		m_priorityAddition = sourceItem.m_priorityAddition;
		if (sourceItem.m_startTime != null) {
			m_startTime = (Calendar)sourceItem.m_startTime.clone();
		}
		
		if (sourceItem.m_finishTime != null) {
			m_finishTime = (Calendar)sourceItem.m_finishTime.clone();
		}
	}
	
	
	public int getRetryAttempts() {
		return m_retryAttempts;
	}
	
	
	public void incrementRetryAttempts () {
		m_retryAttempts = m_retryAttempts + 1;
	}
	

	protected abstract RunningItemInfo copy();
	
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("Complete: "+m_complete);
		buffer.append('\n');
		buffer.append("Held: "+m_held);
		buffer.append('\n');
		buffer.append("CompletionCode: "+m_completionCode);
		buffer.append('\n');
		// Times are formatted in the default locale and time zone, so this output is for display
		// and not for parsing.
		buffer.append("Creation Time: "+SimpleDateFormat.getDateTimeInstance().format(m_creationTime.getTime()));
		buffer.append('\n');
		if (m_deadlineTime != null)  {
			buffer.append("DeadLine: "+SimpleDateFormat.getDateTimeInstance().format(m_deadlineTime.getTime()));
			buffer.append('\n');
		}
		if (m_startTime != null) {
			buffer.append("StartTime: "+SimpleDateFormat.getDateTimeInstance().format(m_startTime.getTime()));		
			buffer.append('\n');
		}
		if (m_finishTime != null) {
			buffer.append("FinishTime: "+SimpleDateFormat.getDateTimeInstance().format(m_finishTime.getTime()));		
			buffer.append('\n');
		}
		buffer.append("Priority Addition: "+m_priorityAddition);	
		buffer.append('\n');
		
		return buffer.toString();
	}

}
