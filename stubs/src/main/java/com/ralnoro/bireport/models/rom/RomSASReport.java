/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom;

import com.ralnoro.bireport.models.rom.data.live.RomDataDefinitions;
import com.ralnoro.bireport.models.rom.history.state.RomSASReportState;
import com.ralnoro.bireport.models.rom.interaction.RomInteractions;
import com.ralnoro.bireport.models.util.ElementWalker;

public class RomSASReport extends RomReportElement
{
    private RomReportElement _actions;

    private RomReportElement _conditions;

    private String _createdApplicationName;

    private RomDataDefinitions _dataDefinitions;

    private RomReportElement _dataSources;

    private RomInteractions _interactions;

    private String _label;

    private String _lastModifiedApplicationName;

    private String _mediaDefinitionResource;

    private RomReportElement _mediaSchemes;

    private RomReportElement _mediaTargets;

    private RomReportElement _properties;

    private RomSASReportState _sASReportState;

    private RomReportElement _view;

    private RomReportElement _visualElements;

    public RomReportElement getConditions()
    {
        return _conditions;
    }

    public String getCreatedApplicationName()
    {
        return _createdApplicationName;
    }

    public RomDataDefinitions getDataDefinitions()
    {
        return _dataDefinitions;
    }

    public RomInteractions getInteractions()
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

    public RomSASReportState getSASReportState()
    {
        return _sASReportState;
    }

    public RomReportElement getView()
    {
        return _view;
    }

    public void setActions(RomReportElement arg0)
    {
        _actions = adopt(arg0);
    }

    public void setConditions(RomReportElement arg0)
    {
        _conditions = adopt(arg0);
    }

    public void setCreatedApplicationName(String arg0)
    {
        _createdApplicationName = arg0;
    }

    public void setDataDefinitions(RomDataDefinitions arg0)
    {
        _dataDefinitions = adopt(arg0);
    }

    public void setDataSources(RomReportElement arg0)
    {
        _dataSources = adopt(arg0);
    }

    public void setInteractions(RomInteractions arg0)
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

    public void setMediaSchemes(RomReportElement arg0)
    {
        _mediaSchemes = adopt(arg0);
    }

    public void setMediaTargets(RomReportElement arg0)
    {
        _mediaTargets = adopt(arg0);
    }

    public void setProperties(RomReportElement arg0)
    {
        _properties = adopt(arg0);
    }

    public void setSASReportState(RomSASReportState arg0)
    {
        _sASReportState = adopt(arg0);
    }

    public void setView(RomReportElement arg0)
    {
        _view = adopt(arg0);
    }

    public void setVisualElements(RomReportElement arg0)
    {
        _visualElements = adopt(arg0);
    }
}
