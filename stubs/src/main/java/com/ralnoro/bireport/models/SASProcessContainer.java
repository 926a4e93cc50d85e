/* Stand-in for the report model library (com.ralnoro.bireport): SASProcessContainer, an element of the report model that holds what is set on it. */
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

    public void setFile(String file)
    {
        _file = file;
    }

    public void setParameterValues(ParameterValues parameterValues)
    {
        _parameterValues = adopt(parameterValues);
    }
}
