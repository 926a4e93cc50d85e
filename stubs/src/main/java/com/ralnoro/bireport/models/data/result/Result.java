/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.result.message.Messages;
import com.ralnoro.bireport.models.util.ElementWalker;
import java.util.Date;

public class Result extends ReportElement
{
    private Columns _columns;

    private String _consumerDataModel;

    private Data _data;

    private DataFile _dataFile;

    private String _dataLevel;

    private String _dataLocale;

    private com.ralnoro.bireport.models.data.result.Date _date;

    private DefinedSortItems _definedColumnSortItems;

    private DefinedSortItems _definedRowSortItems;

    private DefinedSortItems _definedSortItems;

    private String _label;

    private Messages _messages;

    private String _name;

    private OlapVariables _olapVariables;

    private Parameters _parameters;

    private Presentations _presentations;

    private String _reference;

    private ReportElement _referenceObject;

    private String _status;

    private StringTableFile _stringTableFile;

    private boolean _supportsExportDetail;

    private String _type;

    private Variables _variables;

    public Columns getColumns()
    {
        return _columns;
    }

    public Data getData()
    {
        return _data;
    }

    public DataFile getDataFile()
    {
        return _dataFile;
    }

    public DefinedSortItems getDefinedColumnSortItems()
    {
        return _definedColumnSortItems;
    }

    public DefinedSortItems getDefinedRowSortItems()
    {
        return _definedRowSortItems;
    }

    public DefinedSortItems getDefinedSortItems()
    {
        return _definedSortItems;
    }

    public String getLabel()
    {
        return _label;
    }

    public String getName()
    {
        return _name;
    }

    public OlapVariables getOlapVariables()
    {
        return _olapVariables;
    }

    public Parameters getParameters()
    {
        return _parameters;
    }

    public Presentations getPresentations()
    {
        return _presentations;
    }

    public String getReference()
    {
        return _reference;
    }

    public ReportElement getReferenceObject()
    {
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getReference(), ReportElement.class);
    }

    public StringTableFile getStringTableFile()
    {
        return _stringTableFile;
    }

    public String getType()
    {
        return _type;
    }

    public Variables getVariables()
    {
        return _variables;
    }

    public void setColumns(Columns arg0)
    {
        _columns = adopt(arg0);
    }

    public void setConsumerDataModel(String arg0)
    {
        _consumerDataModel = arg0;
    }

    public void setData(Data arg0)
    {
        _data = adopt(arg0);
    }

    public void setDataFile(DataFile arg0)
    {
        _dataFile = adopt(arg0);
    }

    public void setDataLevel(String arg0)
    {
        _dataLevel = arg0;
    }

    public void setDataLocale(String arg0)
    {
        _dataLocale = arg0;
    }

    public void setDate(com.ralnoro.bireport.models.data.result.Date arg0)
    {
        _date = arg0;
    }

    public void setDefinedColumnSortItems(DefinedSortItems arg0)
    {
        _definedColumnSortItems = adopt(arg0);
    }

    public void setDefinedRowSortItems(DefinedSortItems arg0)
    {
        _definedRowSortItems = adopt(arg0);
    }

    public void setDefinedSortItems(DefinedSortItems arg0)
    {
        _definedSortItems = adopt(arg0);
    }

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public void setMessages(Messages arg0)
    {
        _messages = adopt(arg0);
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }

    public void setOlapVariables(OlapVariables arg0)
    {
        _olapVariables = adopt(arg0);
    }

    public void setParameters(Parameters arg0)
    {
        _parameters = adopt(arg0);
    }

    public void setPresentations(Presentations arg0)
    {
        _presentations = adopt(arg0);
    }

    public void setReference(String arg0)
    {
        _reference = arg0;
    }

    public void setStatus(String arg0)
    {
        _status = arg0;
    }

    public void setStringTableFile(StringTableFile arg0)
    {
        _stringTableFile = adopt(arg0);
    }

    public void setSupportsExportDetail(boolean arg0)
    {
        _supportsExportDetail = arg0;
    }

    public void setType(String arg0)
    {
        _type = arg0;
    }

    public void setVariables(Variables arg0)
    {
        _variables = adopt(arg0);
    }
}
