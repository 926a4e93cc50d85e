/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.util.ElementWalker;
import java.util.List;

public class RomGeneratedResource extends RomReportElement
{
    private String _generator;

    private String _resource;

    private String _source;

    private RomDataSource _sourceObject;

    private final List<RomDataSource> _sourcesObjectList = new RomChildElementList<RomDataSource>(this);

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
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getSource(), RomDataSource.class);
    }

    public List<RomDataSource> getSourcesObjectList()
    {
        return _sourcesObjectList;
    }

    public String getType()
    {
        return _type;
    }

    public void setGenerator(String arg0)
    {
        _generator = arg0;
    }

    public void setResource(String arg0)
    {
        _resource = arg0;
    }

    public void setSource(String arg0)
    {
        _source = arg0;
    }

    public void setType(String arg0)
    {
        _type = arg0;
    }
}
