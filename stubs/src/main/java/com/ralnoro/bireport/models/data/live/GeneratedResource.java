/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;
import java.util.ArrayList;
import java.util.List;

public class GeneratedResource extends ReportElement
{
    private String _generator;

    private DataDefinition _generatorObject;

    private String _resource;

    private String _source;

    private DataSource _sourceObject;

    private final List<DataSource> _sourcesObjectList = new ArrayList<DataSource>();

    private String _type;

    public String getGenerator()
    {
        return _generator;
    }

    public DataDefinition getGeneratorObject()
    {
        return _generatorObject;
    }

    public String getResource()
    {
        return _resource;
    }

    public String getSource()
    {
        return _source;
    }

    public DataSource getSourceObject()
    {
        return _sourceObject;
    }

    public List<DataSource> getSourcesObjectList()
    {
        return _sourcesObjectList;
    }

    public String getType()
    {
        return _type;
    }
}
