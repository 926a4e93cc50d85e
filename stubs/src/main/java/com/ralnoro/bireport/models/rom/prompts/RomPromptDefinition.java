/* Stand-in for the report model library (com.ralnoro.bireport): RomPromptDefinition, the ROM bean (plain object form) of the PromptDefinition report element. */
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
        return ElementWalker.resolve(this, getData(), RomReportElementInterface.class);
    }

    public RomDefaultValue getDefaultValue()
    {
        return _defaultValue;
    }

    public String getName()
    {
        return _name;
    }

    public void setConstraint(RomReportElement constraint)
    {
        _constraint = adopt(constraint);
    }

    public void setData(String data)
    {
        _data = data;
    }

    public void setDefaultValue(RomDefaultValue defaultValue)
    {
        _defaultValue = adopt(defaultValue);
    }

    public void setName(String name)
    {
        _name = name;
    }
}
