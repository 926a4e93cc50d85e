/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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
        for (Object e : com.ralnoro.bireport.models.util.ElementWalker.descendants(this))
        {
            String n = com.ralnoro.bireport.models.util.ElementWalker.nameOf(e);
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

    public void setActions(ReportElement arg0)
    {
        _actions = adopt(arg0);
    }

    public void setConditions(ReportElement arg0)
    {
        _conditions = adopt(arg0);
    }

    public void setCreatedApplicationName(String arg0)
    {
        _createdApplicationName = arg0;
    }

    public void setDataDefinitions(DataDefinitions arg0)
    {
        _dataDefinitions = adopt(arg0);
    }

    public void setDataSources(DataSources arg0)
    {
        _dataSources = adopt(arg0);
    }

    public void setInteractions(Interactions arg0)
    {
        _interactions = adopt(arg0);
    }

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public void setLastModifiedApplicationName(String arg0)
    {
        _lastModifiedApplicationName = arg0;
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

    public void setReportParts(ReportParts arg0)
    {
        _reportParts = adopt(arg0);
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
