package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;

import java.util.List;

/**
 * Result of a variable import: the variables read, any problems, and whether the import finished.
 */
public class ImportVariableResultsVO extends BaseVO
{

    private static final long serialVersionUID = 1L;

    // the input variables list
    public List<IBVariableVO> variables;
    
    // the problem report
    public ProblemReportVO problemReport;

    // true if the import was completed
    public boolean importCompleted;

}
