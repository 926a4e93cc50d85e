/* Stand-in for the report model library (com.ralnoro.bireport): Hierarchy, an element of the report model that holds what is set on it. */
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

    public void add(LevelListChildInterface element)
    {
        getLevelList().add(adopt(element));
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

    public void setDepth(int depth)
    {
        _depth = depth;
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setReference(String reference)
    {
        _reference = reference;
    }

    public void setVarname(String varname)
    {
        _varname = varname;
    }
}
