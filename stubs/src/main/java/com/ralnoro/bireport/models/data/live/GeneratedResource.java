/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.util.ElementWalker;
import java.util.List;

public class GeneratedResource extends ReportElement
{
    private String _generator;

    private DataDefinition _generatorObject;

    private String _resource;

    private String _source;

    private DataSource _sourceObject;

    private final List<DataSource> _sourcesObjectList = new ChildElementList<DataSource>(this);

    private String _type;

    public String getGenerator()
    {
        return _generator;
    }

    public DataDefinition getGeneratorObject()
    {
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getGenerator(), DataDefinition.class);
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
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getSource(), DataSource.class);
    }

    public List<DataSource> getSourcesObjectList()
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
