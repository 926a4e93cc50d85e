/* Stand-in for the report model library (com.ralnoro.bireport): DataSource, an element of the report model that holds what is set on it. */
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

    public void setAppliedFilters(AppliedFilters appliedFilters)
    {
        _appliedFilters = adopt(appliedFilters);
    }

    public void setBusinessItemFolder(BusinessItemFolder businessItemFolder)
    {
        _businessItemFolder = adopt(businessItemFolder);
    }

    public void setCasResource(CasResource casResource)
    {
        _casResource = adopt(casResource);
    }

    public void setGeneratedResource(GeneratedResource generatedResource)
    {
        _generatedResource = adopt(generatedResource);
    }

    public void setInMemoryResource(InMemoryResource inMemoryResource)
    {
        _inMemoryResource = adopt(inMemoryResource);
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setName(String name)
    {
        _name = name;
    }
}
