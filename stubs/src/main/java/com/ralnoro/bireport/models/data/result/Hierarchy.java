/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class Hierarchy extends ReportElement implements OlapVariableInterface
{
    private int _depth;

    private String _label;

    private final List<LevelListChildInterface> _levelList = new ChildElementList<LevelListChildInterface>(this);

    private String _name;

    private String _reference;

    private String _varname;

    public void add(LevelListChildInterface arg0)
    {
        getLevelList().add(adopt(arg0));
    }

    public List<LevelListChildInterface> getLevelList()
    {
        return _levelList;
    }

    public String getName()
    {
        return _name;
    }

    public String getReference()
    {
        return _reference;
    }

    public String getVarname()
    {
        return _varname;
    }

    public void setDepth(int arg0)
    {
        _depth = arg0;
    }

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }

    public void setReference(String arg0)
    {
        _reference = arg0;
    }

    public void setVarname(String arg0)
    {
        _varname = arg0;
    }
}
