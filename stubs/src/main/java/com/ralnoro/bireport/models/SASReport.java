/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models;

import com.ralnoro.bireport.models.data.live.DataDefinitions;
import com.ralnoro.bireport.models.data.live.DataSources;
import com.ralnoro.bireport.models.data.result.Results;
import com.ralnoro.bireport.models.files.ReportParts;
import com.ralnoro.bireport.models.history.state.SASReportState;
import com.ralnoro.bireport.models.interaction.Interactions;

public class SASReport extends ReportElement
{
    private ReportElement _conditions;

    private String _createdApplicationName;

    private DataDefinitions _dataDefinitions;

    private DataSources _dataSources;

    private Interactions _interactions;

    private String _label;

    private String _lastModifiedApplicationName;

    private String _mediaDefinitionResource;

    private ReportElement _mediaSchemes;

    private ReportElement _mediaTargets;

    private long _nextUniqueNameIndex;

    private ReportElement _properties;

    private ReportParts _reportParts;

    private Results _results;

    private SASReportState _sASReportState;

    private ReportElement _view;

    private ReportElement _visualElements;

    public ReportElement getConditions()
    {
        return _conditions;
    }

    public String getCreatedApplicationName()
    {
        return _createdApplicationName;
    }

    public DataDefinitions getDataDefinitions()
    {
        return _dataDefinitions;
    }

    public DataSources getDataSources()
    {
        return _dataSources;
    }

    public Interactions getInteractions()
    {
        return _interactions;
    }

    public String getLabel()
    {
        return _label;
    }

    public String getLastModifiedApplicationName()
    {
        return _lastModifiedApplicationName;
    }

    public long getNextUniqueNameIndex()
    {
        return _nextUniqueNameIndex;
    }

    public ReportParts getReportParts()
    {
        return _reportParts;
    }

    public Results getResults()
    {
        return _results;
    }

    public SASReportState getSASReportState()
    {
        return _sASReportState;
    }

    public ReportElement getView()
    {
        return _view;
    }

    public void setCreatedApplicationName(String arg0)
    {
        _createdApplicationName = arg0;
    }

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public void setMediaDefinitionResource(String arg0)
    {
        _mediaDefinitionResource = arg0;
    }

    public void setMediaSchemes(ReportElement arg0)
    {
        _mediaSchemes = adopt(arg0);
    }

    public void setMediaTargets(ReportElement arg0)
    {
        _mediaTargets = adopt(arg0);
    }

    public void setProperties(ReportElement arg0)
    {
        _properties = adopt(arg0);
    }

    public void setResults(Results arg0)
    {
        _results = adopt(arg0);
    }

    public void setSASReportState(SASReportState arg0)
    {
        _sASReportState = adopt(arg0);
    }

    public void setView(ReportElement arg0)
    {
        _view = adopt(arg0);
    }

    public void setVisualElements(ReportElement arg0)
    {
        _visualElements = adopt(arg0);
    }
}
