/*
 * Data object bundling a list of test cases with an optional problem report and a confirmation
 * message; toExternalTestCasesVO converts each part into an ExternalTestCasesVO, passing the root
 * folder path to every test case.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExternalTestCasesDO extends BaseDO{

	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields are public as well as reachable through getters and setters, so other code can
	 * bypass the setters.
	 */
	public List<TestCaseDO> _testCases 		= new ArrayList<TestCaseDO>();
	public ProblemReport _problemReport;
	public String _confirmationMessage;
	
	
	public ExternalTestCasesVO		toExternalTestCasesVO(String rootFolderPath)
	{
		ExternalTestCasesVO result 	= new ExternalTestCasesVO();
		
		result.confirmationMessage = getConfirmationMessage();		
		
		if( getProblemReport() != null )
		{
			// The report is rendered with the locale that LocaleHolder returns at call time, and
			// only when a report is present.
			Locale locale = LocaleHolder.getLocale();		
			result.problemReport = getProblemReport().toProblemReportVO(locale,"");	
		}
		
		// The result always gets a non-null list, even with no test cases; a null _testCases makes
		// the loop throw NullPointerException.
		result.testCases = new ArrayList<TestCaseVO>();
		
		for(TestCaseDO tcase : getTestCases() ){
			TestCaseVO tcaseVO = tcase.toTestCaseVO(rootFolderPath);
			result.testCases.add(tcaseVO);
		}
		
		return result;
	}
	
	public String getConfirmationMessage() {
		return _confirmationMessage;
	}
	public void setConfirmationMessage(String confirmationMessage) {
		_confirmationMessage = confirmationMessage;
	}
	public ProblemReport getProblemReport() {
		return _problemReport;
	}
	public void setProblemReport(ProblemReport problemReport) {
		_problemReport = problemReport;
	}
	public List<TestCaseDO> getTestCases() {
		return _testCases;
	}
	public void setTestCases(List<TestCaseDO> testCases) {
		_testCases = testCases;
	}
	
	
	
}
