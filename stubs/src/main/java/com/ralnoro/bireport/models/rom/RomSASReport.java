/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom;

import com.ralnoro.bireport.models.rom.data.live.RomDataDefinitions;
import com.ralnoro.bireport.models.rom.history.state.RomSASReportState;
import com.ralnoro.bireport.models.rom.interaction.RomInteractions;

public class RomSASReport extends RomReportElement
{
    private RomReportElement _actions;

    private String _createdApplicationName;

    private RomDataDefinitions _dataDefinitions;

    private RomReportElement _dataSources;

    private RomInteractions _interactions;

    private RomSASReportState _sASReportState;

    public RomDataDefinitions getDataDefinitions()
    {
        return _dataDefinitions;
    }

    public RomInteractions getInteractions()
    {
        return _interactions;
    }

    public RomSASReportState getSASReportState()
    {
        return _sASReportState;
    }

    public void setActions(RomReportElement arg0)
    {
        _actions = adopt(arg0);
    }

    public void setCreatedApplicationName(String arg0)
    {
        _createdApplicationName = arg0;
    }

    public void setDataSources(RomReportElement arg0)
    {
        _dataSources = adopt(arg0);
    }
}
