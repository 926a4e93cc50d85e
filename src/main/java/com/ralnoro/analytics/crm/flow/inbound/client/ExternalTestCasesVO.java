/*
 * Public-field value object filled by ExternalTestCasesDO.toExternalTestCasesVO; testCases is
 * always set there, while problemReport stays null when no report exists.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;

import java.util.List;

public class ExternalTestCasesVO extends BaseVO{
	
	private static final long serialVersionUID = 1L;
	
	public List<TestCaseVO> testCases;
	public ProblemReportVO problemReport; 
	public String confirmationMessage;
	
	public ExternalTestCasesVO() {
        super();
    }

}
