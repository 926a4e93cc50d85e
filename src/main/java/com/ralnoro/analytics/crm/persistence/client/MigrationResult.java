package com.ralnoro.analytics.crm.persistence.client;

import com.ralnoro.analytics.crm.error.client.MAProblem;
import com.ralnoro.analytics.crm.error.client.ProblemReport;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * When migration components are migrated, this class
 * will contain the results.
 * 
 *
 */
public class MigrationResult implements Serializable
{
    private static final long serialVersionUID = 1L;
    
	
	/**
	 * force and test are carried with the result and printed, but nothing in this class acts on
	 * them.
	 */
	private boolean force;
	private boolean test;
	private String oldName;
	private String newName;
	private boolean success;
	private boolean preexisting;
	private ProblemReport problemReport;
	private boolean saved;
	private String bcName;
	/**
	 * Lists the results one per line, numbered.
	 * 
	 * @param migrationResults
	 * @return the results as text, or "null" for a null list
	 */
	static public String migrationResultsAsString( List<MigrationResult> migrationResults )
	{
		if( null == migrationResults )
			return "null";
		Iterator<MigrationResult>iterator = migrationResults.iterator();
		StringBuffer result = new StringBuffer();
		MigrationResult migrationResult = null;
		int count = 0;
		while( iterator.hasNext() )
		{
			migrationResult = iterator.next();
			result.append( "" + count + 
					": " + migrationResult.toString() + 
					"\n" );
			count++;
		}
		return result.toString();
	}
	public MigrationResult( boolean force, boolean test,
							String oldName, String newName, boolean success, 
							boolean preexisting, boolean saved, String bcName, ProblemReport problemReport)
	{
		this.force = force;
		this.test = test;
		this.oldName = oldName;
		this.newName = newName;
		this.success = success;
		this.preexisting = preexisting;
		this.saved = saved;
		this.bcName = bcName;
		this.problemReport = problemReport;
	}
	/**
	 * @return the oldName
	 */
	public String getOldName()
	{
		return oldName;
	}
	/**
	 * @return the newName
	 */
	public String getNewName()
	{
		return newName;
	}
	/**
	 * @return the success
	 */
	public boolean isSuccess()
	{
		return success;
	}
	/**
	 * @return the preexisting
	 */
	public boolean isPreexisting()
	{
		return preexisting;
	}
	/**
	 * @return the problemReport
	 */
	public ProblemReport getProblemReport()
	{
		return problemReport;
	}
	/**
	 * @return the saved
	 */
	public boolean isSaved()
	{
		return saved;
	}
	
	/**
	 * @return the business context name
	 */
	public String getBcName()
	{
		return bcName;
	}
	@Override
	public String toString()
	{
		// The problem report is shown through its own toString, or as "null".
		return "oldName: " + oldName + 
				" newName: " + newName + 
				" force: " + force + 
				" test: " + test + 
				" success: " + success + 
				" preexisting: " + preexisting + 
				" saved: " + saved + 
				" bc: " + bcName +
				" problemReport: " + problemReport;
	}
	/**
	 * @return the force
	 */
	public boolean isForce()
	{
		return force;
	}
	/**
	 * @return the test
	 */
	public boolean isTest()
	{
		return test;
	}
	/**
	 * Marks this result as failed and not saved, with a problem report
	 * holding only the given problem.
	 * 
	 * @param maProblem
	 */
	public void setToFailure(MAProblem maProblem)
	{
		this.saved = false;
		this.success = false;
		ProblemReport pr = new ProblemReport();
		ProblemReport.addProblem( maProblem, pr );
		this.problemReport = pr;
		
	}
	/**
	 * @param force the force to set
	 */
	public void setForce(boolean force)
	{
		this.force = force;
	}
	/**
	 * @param test the test to set
	 */
	public void setTest(boolean test)
	{
		this.test = test;
	}
	/**
	 * @param oldName the oldName to set
	 */
	public void setOldName(String oldName)
	{
		this.oldName = oldName;
	}
	/**
	 * @param newName the newName to set
	 */
	public void setNewName(String newName)
	{
		this.newName = newName;
	}
	/**
	 * @param success the success to set
	 */
	public void setSuccess(boolean success)
	{
		this.success = success;
	}
	/**
	 * @param preexisting the preexisting to set
	 */
	public void setPreexisting(boolean preexisting)
	{
		this.preexisting = preexisting;
	}
	/**
	 * @param problemReport the problemReport to set
	 */
	public void setProblemReport(ProblemReport problemReport)
	{
		this.problemReport = problemReport;
	}
	/**
	 * @param saved the saved to set
	 */
	public void setSaved(boolean saved)
	{
		this.saved = saved;
	}
	/**
	 * @param bcName the bcName to set
	 */
	public void setBcName(String bcName)
	{
		this.bcName = bcName;
	}
}
