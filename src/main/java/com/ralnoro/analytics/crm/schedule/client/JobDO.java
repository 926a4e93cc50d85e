package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

/**
 * Abstract class representing a job that is handed to the scheduler: the job's name, the user it
 * runs as, and the command line arguments built from its directive and job-specific arguments.
 */
public abstract class JobDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	private String _name;
	private MAUser _user;

	/**
	 * @return details of the schedule, for the job description.
	 */
	public abstract String getSchedulingDetails() throws ApplicationException;

	/**
	 * @return the name of the job when none was set.
	 */
	protected abstract String getJobName();

	public abstract String getJobDescription();

	/**
	 * @return the directive that tells the job runner what kind of job this is.
	 */
	protected abstract Object getDirective();

	/**
	 * @return the arguments that follow the job name on the job's command line.
	 */
	public abstract Object[] getJobSpecificArgs();

	/**
	 * @return the job's command line arguments.
	 */
	public abstract String getJobArgs() throws ApplicationException;

	/**
	 * An explicitly set name takes precedence over the job's own name.
	 */
	public String getName()
	{
		// Only null falls back to getJobName(); an empty name that was set explicitly is kept.
		return _name != null ? _name : getJobName();
	}

	public void setName(String name)
	{
		_name = name;
	}

	/**
	 * The user to run this job.
	 */
	public MAUser getUser()
	{
		return _user;
	}

	public void setUser(MAUser user)
	{
		_user = user;
	}

	/**
	 * Builds the argument line: the directive, the quoted name, then the job-specific arguments,
	 * separated by blanks.
	 */
	protected String getJobArgs(String name) throws ApplicationException
	{
		StringBuilder sb = new StringBuilder();
		sb.append(getDirective());
		// Only the name is quoted; the directive and the job-specific args go in as they are.
		sb.append(' ').append(quoteIt(name));
		Object[] args = getJobSpecificArgs();
		// Null job-specific args give just the directive and the name. Each arg is appended
		// unquoted through its toString(), and a null arg appears as "null".
		if (args != null)
		{
			for (Object arg : args)
				sb.append(' ').append(arg);
		}
		return sb.toString();
	}

	/**
	 * @return the text in double quotes, with embedded double quotes doubled; null gives "".
	 */
	protected String quoteIt(String text)
	{
		// e.g. say "hi" gives "say ""hi"""; blanks stay inside the quotes.
		String value = text == null ? "" : text.replace("\"", "\"\"");
		return '"' + value + '"';
	}
}
