/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.prompts;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.rom.prompts.values.RomDefaultValue;

public class RomPromptDefinition extends RomReportElement
{
    private String _data;

    private RomReportElementInterface _dataObject;

    private RomDefaultValue _defaultValue;

    public String getData()
    {
        return _data;
    }

    public RomReportElementInterface getDataObject()
    {
        return _dataObject;
    }

    public RomDefaultValue getDefaultValue()
    {
        return _defaultValue;
    }

    public void setData(String arg0)
    {
        _data = arg0;
    }
}
