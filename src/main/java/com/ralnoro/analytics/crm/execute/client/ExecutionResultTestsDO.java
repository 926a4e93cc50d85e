/*
 * Extends the execution result with the outcome of a test-case run: the test cases, whether the
 * diagram was valid, a problem report, the target's name and folder, campaign flags, the last test
 * attempted and any unexpected exception. All fields are plain properties read and written through
 * accessors. Only the test-case list can also be appended to, through addTestCase, which creates
 * the list when it is first needed.
 */
package com.ralnoro.analytics.crm.execute.client;

import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the results of running test cases for the caller(s).
 */
public class ExecutionResultTestsDO extends ExecutionResultDO
{
	final private static long serialVersionUID = 1L;

	/**
	 * Both campaign flags stay false until their setters are called.
	 */
	boolean _campaign = false;
	boolean _treatmentCampaign = false;
	/**
	 * Stays null until setTestCases or addTestCase runs, so getTestCases can return null.
	 */
	List<TestCaseDO> _testCases = null;
	boolean _diagramValid = false;
	ProblemReport _problemReport = null;
	String _targetName = null;
	FolderDO _targetFolder = null;
	String _lastTestAttempted = null;
	Exception _unexpectedException = null;
	
	public ExecutionResultTestsDO()
	{
		// necessary for Java Bean compliance.
	}

	/**
	 * Passes the directive to ExecutionResultDO; the no-argument form leaves it null.
	 */
	public ExecutionResultTestsDO(String directive)
	{
		super(directive);
	}

	public void setTestCases( List<TestCaseDO> testCases )
	{
		_testCases = testCases;
	}

	public List<TestCaseDO> getTestCases()
	{
		return _testCases;
	}

	/**
	 * On a fresh object the first call creates an ArrayList, so one call gives a list of size 1.
	 * If setTestCases supplied a list, items are appended to that same list, which must therefore
	 * accept add.
	 */
	public void addTestCase( TestCaseDO testCase )
	{
		if ( _testCases == null )
		{
			_testCases = new ArrayList<TestCaseDO>();
		}
		_testCases.add( testCase );
	}

	public void setDiagramValid( boolean diagramValid )
	{
		_diagramValid = diagramValid;
	}

	public boolean isDiagramValid()
	{
		return _diagramValid;
	}

	public void setProblemReport( ProblemReport problemReport )
	{
		_problemReport = problemReport;
	}

	public ProblemReport getProblemReport()
	{
		return _problemReport;
	}

	public void setCampaign( boolean isCampaign )
	{
		_campaign = isCampaign;
	}

	public boolean isCampaign()
	{
		return _campaign;
	}

	public void setTreatmentCampaign( boolean isTreatmentCampaign )
	{
		_treatmentCampaign = isTreatmentCampaign;
	}

	public boolean isTreatmentCampaign()
	{
		return _treatmentCampaign;
	}
	
	public void setTargetName( String targetName )
	{
		_targetName = targetName;
	}

	public String getTargetName()
	{
		return _targetName;
	}

	public void setTargetFolder( FolderDO targetFolder )
	{
		_targetFolder = targetFolder;
	}

	public FolderDO getTargetFolder()
	{
		return _targetFolder;
	}

	public void setLastTestAttempted( String lastTestAttempted )
	{
		_lastTestAttempted = lastTestAttempted;
	}

	public String getLastTestAttempted()
	{
		return _lastTestAttempted;
	}

	public void setUnexpectedException( Exception e )
	{
		_unexpectedException = e;
	}

	public Exception getUnexpectedException()
	{
		return _unexpectedException;
	}
}
