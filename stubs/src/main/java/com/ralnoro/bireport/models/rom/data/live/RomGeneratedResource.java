/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;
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
        return _sourceObject;
    }

    public List<RomDataSource> getSourcesObjectList()
    {
        return _sourcesObjectList;
    }

    public String getType()
    {
        return _type;
    }
}
