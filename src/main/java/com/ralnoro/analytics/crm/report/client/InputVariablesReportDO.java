/*
 * Report descriptor for the input variables report: it carries only a name, and through the
 * ReportInterface methods it always identifies itself as the inputVariables report type with HTML
 * output.
 */
package com.ralnoro.analytics.crm.report.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.flow.client.ReportInterface;

import java.util.Properties;

/**
 * InputVariablesReportDO contains the set of fields to be populated for a InputVariablesReport
 * Note: the class needs to be Serializable.
 */

public class InputVariablesReportDO extends BaseDO implements ReportInterface
{
	
	private static final long serialVersionUID = 1L;
    private String              _reportName;

    public InputVariablesReportDO()
    {
    }
    
    public InputVariablesReportDO(String name)
    {
        _reportName = name;
    }
    
    /**
     * Fixed value taken from MAReportConst, whatever the name is.
     */
    public String getReportType()
    {
        return MAReportConst.REPORT_TYPE_INPUT_VARIABLES;
    }

    public String getDataType()
    {
        return MAReportConst.DATA_TYPE_HTML;
    }

    /**
     * Writes nothing; the given properties are left unchanged.
     */
    public void saveProperties(Properties properties)
    {
    }

    /**
     * Reads nothing, so loading never changes the report name.
     */
    public void loadProperties(Properties properties)
    {
    }

    public String getReportName()
    {
        return _reportName;
    }

    public void setReportName(String name)
    {
        _reportName = name;
    }
    
}
