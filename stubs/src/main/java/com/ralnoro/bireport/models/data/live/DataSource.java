/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;

public class DataSource extends ReportElement implements DataResourceContainerInterface
{
    private AppliedFilters _appliedFilters;

    private BusinessItemFolder _businessItemFolder;

    private CasResource _casResource;

    private GeneratedResource _generatedResource;

    private InMemoryResource _inMemoryResource;

    private String _label;

    private String _name;

    public AppliedFilters getAppliedFilters()
    {
        return _appliedFilters;
    }

    public BusinessItemFolder getBusinessItemFolder()
    {
        return _businessItemFolder;
    }

    public CasResource getCasResource()
    {
        return _casResource;
    }

    public GeneratedResource getGeneratedResource()
    {
        return _generatedResource;
    }

    public InMemoryResource getInMemoryResource()
    {
        return _inMemoryResource;
    }

    public String getLabel()
    {
        return _label;
    }

    public String getName()
    {
        return _name;
    }

    public void setAppliedFilters(AppliedFilters arg0)
    {
        _appliedFilters = adopt(arg0);
    }

    public void setBusinessItemFolder(BusinessItemFolder arg0)
    {
        _businessItemFolder = adopt(arg0);
    }

    public void setCasResource(CasResource arg0)
    {
        _casResource = adopt(arg0);
    }

    public void setGeneratedResource(GeneratedResource arg0)
    {
        _generatedResource = adopt(arg0);
    }

    public void setInMemoryResource(InMemoryResource arg0)
    {
        _inMemoryResource = adopt(arg0);
    }

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }
}
