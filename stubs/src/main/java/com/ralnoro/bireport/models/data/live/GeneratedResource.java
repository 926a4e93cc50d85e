/* Stand-in for the report model library (com.ralnoro.bireport): GeneratedResource, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.util.ElementWalker;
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
        return ElementWalker.resolve(this, getGenerator(), DataDefinition.class);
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
        return ElementWalker.resolve(this, getSource(), DataSource.class);
    }

    public List<DataSource> getSourcesObjectList()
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
