package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.scheduler.model.DisplayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class representing a flow that will be scheduled.
 */
public abstract class ScheduleFlowDO extends BaseDO
{

   /**
    * The flow name length limit here is 60 characters.
    */
   private static final long serialVersionUID = 1L;
   public static final int MAX_FLOW_NAME_LENGTH = 60;

   /**
    * The separator is the platform line separator, so the description's layout depends on the
    * server's OS.
    */
   protected static final String DESCR_SEPARATOR = System.getProperty("line.separator");
   
	protected String _name;
	protected String _description;
	protected List<JobDO> _jobs;
	protected String _user;
	
	public ScheduleFlowDO()
	{
		_jobs = new ArrayList<JobDO>();
	}
	
	public List<JobDO> getJobs()
	{
		return _jobs;
	}
	
	public void setJobs(List<JobDO> jobs)
	{
		_jobs = jobs;
	}
	
	/**
	 * @param job
	 */
	public void addJob(JobDO job)
	{
	   _jobs.add(job);
	}
	
	/**
	 * Get abstract name
	 * @return name
	 */
	public String getName()
	{
		// An explicitly set name takes precedence. Otherwise the subclass's flow name is used.
		String name;
		if (_name != null)
			name = _name;
		else
			name = getFlowName();
		return name;
	}
	
	public void setName(String name)
	{
		_name = name;
	}
	
	/**
	 * The user to run this flow.
	 * @return user
	 */
	public String getUser()
	{
		return _user;
	}
	
	/**
	 * The user to run this flow.
	 * @param user
	 */
	public void setUser(String user)
	{
		_user = user;
	}
	
	/**
	 * Get the description, for scheduler.
	 * Includes flow-specific description, as well
	 * as any ScheduleDO details, and the user.
	 * @return description string
	 */
	public String getDescription()
	{
		String description;
		// A description set explicitly replaces the whole generated text, including the details
		// and the user.
		if (_description != null)
			description = _description;
		else
		{
		
		  // append any scheduling details and the user onto the description
		  StringBuffer descr = new StringBuffer(getFlowDescription());
		  try
        {
           String details = getSchedulingDetails();
           if (details != null && details.length() > 0)
           {
              descr.append(DESCR_SEPARATOR);
              descr.append(details);
           }
        }
        catch (ApplicationException e)
        {
           // If the scheduling details fail, the error message is put into the description instead
           // of being thrown, and it is added with no separator.
           descr.append(e.getMessage());
        }
		  
		  if (getUser() != null)
		  {
		     descr.append(DESCR_SEPARATOR);
	        descr.append(getUser());
		  }
		  
		  description = descr.toString();
		}
      return description;
	}	
	
	public void setDescription(String description)
	{
		_description = description;
	}	
	
	/** Template method - everything really must be implemented by a specific Flow! */
	public abstract FolderDO getFolder();
	public abstract DisplayInfo getTriggerEvent();
	
	protected abstract String getSchedulingDetails() throws ApplicationException;
	
	/** get flow name */
	protected abstract String getFlowName();
	

	/** get flow description */
	protected abstract String getFlowDescription();

	
}
