/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.prompts;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.rom.prompts.values.RomDefaultValue;
import com.ralnoro.bireport.models.util.ElementWalker;

public class RomPromptDefinition extends RomReportElement
{
    private RomReportElement _constraint;

    private String _data;

    private RomReportElementInterface _dataObject;

    private RomDefaultValue _defaultValue;

    private String _name;

    public RomReportElement getConstraint()
    {
        return _constraint;
    }

    public String getData()
    {
        return _data;
    }

    public RomReportElementInterface getDataObject()
    {
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getData(), RomReportElementInterface.class);
    }

    public RomDefaultValue getDefaultValue()
    {
        return _defaultValue;
    }

    public String getName()
    {
        return _name;
    }

    public void setConstraint(RomReportElement arg0)
    {
        _constraint = adopt(arg0);
    }

    public void setData(String arg0)
    {
        _data = arg0;
    }

    public void setDefaultValue(RomDefaultValue arg0)
    {
        _defaultValue = adopt(arg0);
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }
}
