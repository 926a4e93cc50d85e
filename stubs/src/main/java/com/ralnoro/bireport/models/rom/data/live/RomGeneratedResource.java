/* Stand-in for the report model library (com.ralnoro.bireport): RomGeneratedResource, the ROM bean (plain object form) of the GeneratedResource report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.util.ElementWalker;
import java.util.ArrayList;
import java.util.List;

public class RomGeneratedResource extends RomReportElement
{
    private String _generator;

    private String _resource;

    private String _source;

    private RomDataSource _sourceObject;

    private final List<RomDataSource> _sourcesObjectList = new ArrayList<RomDataSource>();

    private String _type;

    public String getGenerator()
    {
        return _generator;
    }

    public String getResource()
    {
        return _resource;
    }

    public String getSource()
    {
        return _source;
    }

    public RomDataSource getSourceObject()
    {
        return ElementWalker.resolve(this, getSource(), RomDataSource.class);
    }

    public List<RomDataSource> getSourcesObjectList()
    {
        return _sourcesObjectList;
    }

    public String getType()
    {
        return _type;
    }

    public void setGenerator(String generator)
    {
        _generator = generator;
    }

    public void setResource(String resource)
    {
        _resource = resource;
    }

    public void setSource(String source)
    {
        _source = source;
    }

    public void setType(String type)
    {
        _type = type;
    }
}
