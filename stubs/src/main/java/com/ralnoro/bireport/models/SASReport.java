/* Stand-in for the report model library (com.ralnoro.bireport): SASReport, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models;

import com.ralnoro.bireport.models.data.live.DataDefinitions;
import com.ralnoro.bireport.models.data.live.DataSources;
import com.ralnoro.bireport.models.data.result.Results;
import com.ralnoro.bireport.models.files.ReportParts;
import com.ralnoro.bireport.models.history.state.SASReportState;
import com.ralnoro.bireport.models.interaction.Interactions;
import com.ralnoro.bireport.models.util.ElementWalker;

public class SASReport extends ReportElement
{
    private ReportElement _actions;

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
        // one more than the largest number that ends a name of the form letters and digits in the report
        long max = 0;
        for (Object e : ElementWalker.descendants(this))
        {
            String n = ElementWalker.nameOf(e);
            if (n != null && n.matches("[A-Za-z]+[0-9]{1,18}"))
                max = Math.max(max, Long.parseLong(n.replaceAll("^[A-Za-z]+", "")));
        }
        return max + 1;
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

    public void setActions(ReportElement actions)
    {
        _actions = adopt(actions);
    }

    public void setConditions(ReportElement conditions)
    {
        _conditions = adopt(conditions);
    }

    public void setCreatedApplicationName(String createdApplicationName)
    {
        _createdApplicationName = createdApplicationName;
    }

    public void setDataDefinitions(DataDefinitions dataDefinitions)
    {
        _dataDefinitions = adopt(dataDefinitions);
    }

    public void setDataSources(DataSources dataSources)
    {
        _dataSources = adopt(dataSources);
    }

    public void setInteractions(Interactions interactions)
    {
        _interactions = adopt(interactions);
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setLastModifiedApplicationName(String lastModifiedApplicationName)
    {
        _lastModifiedApplicationName = lastModifiedApplicationName;
    }

    public void setMediaDefinitionResource(String mediaDefinitionResource)
    {
        _mediaDefinitionResource = mediaDefinitionResource;
    }

    public void setMediaSchemes(ReportElement mediaSchemes)
    {
        _mediaSchemes = adopt(mediaSchemes);
    }

    public void setMediaTargets(ReportElement mediaTargets)
    {
        _mediaTargets = adopt(mediaTargets);
    }

    public void setProperties(ReportElement properties)
    {
        _properties = adopt(properties);
    }

    public void setReportParts(ReportParts reportParts)
    {
        _reportParts = adopt(reportParts);
    }

    public void setResults(Results results)
    {
        _results = adopt(results);
    }

    public void setSASReportState(SASReportState sASReportState)
    {
        _sASReportState = adopt(sASReportState);
    }

    public void setView(ReportElement view)
    {
        _view = adopt(view);
    }

    public void setVisualElements(ReportElement visualElements)
    {
        _visualElements = adopt(visualElements);
    }
}
