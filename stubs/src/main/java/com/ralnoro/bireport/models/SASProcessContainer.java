/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models;

import com.ralnoro.bireport.models.storedprocess.ParameterValues;

public class SASProcessContainer extends ReportElement
{
    private String _file;

    private ParameterValues _parameterValues;

    public String getFile()
    {
        return _file;
    }

    public ParameterValues getParameterValues()
    {
        return _parameterValues;
    }

    public void setFile(String arg0)
    {
        _file = arg0;
    }

    public void setParameterValues(ParameterValues arg0)
    {
        _parameterValues = adopt(arg0);
    }
}
