/* Stand-in for the report model library (com.ralnoro.bireport): RomSASReport, the ROM bean (plain object form) of the SASReport report element. */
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
        for (Object e : ElementWalker.descendants(this))
        {
            String n = ElementWalker.nameOf(e);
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

    public void setActions(RomReportElement actions)
    {
        _actions = adopt(actions);
    }

    public void setConditions(RomReportElement conditions)
    {
        _conditions = adopt(conditions);
    }

    public void setCreatedApplicationName(String createdApplicationName)
    {
        _createdApplicationName = createdApplicationName;
    }

    public void setDataDefinitions(RomDataDefinitions dataDefinitions)
    {
        _dataDefinitions = adopt(dataDefinitions);
    }

    public void setDataSources(RomReportElement dataSources)
    {
        _dataSources = adopt(dataSources);
    }

    public void setInteractions(RomInteractions interactions)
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

    public void setMediaSchemes(RomReportElement mediaSchemes)
    {
        _mediaSchemes = adopt(mediaSchemes);
    }

    public void setMediaTargets(RomReportElement mediaTargets)
    {
        _mediaTargets = adopt(mediaTargets);
    }

    public void setProperties(RomReportElement properties)
    {
        _properties = adopt(properties);
    }

    public void setSASReportState(RomSASReportState sASReportState)
    {
        _sASReportState = adopt(sASReportState);
    }

    public void setView(RomReportElement view)
    {
        _view = adopt(view);
    }

    public void setVisualElements(RomReportElement visualElements)
    {
        _visualElements = adopt(visualElements);
    }
}
