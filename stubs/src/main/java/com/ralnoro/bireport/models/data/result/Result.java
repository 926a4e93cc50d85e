/* Stand-in for the report model library (com.ralnoro.bireport): Result, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.DataDefinitionOrResultInterface;
import com.ralnoro.bireport.models.data.result.message.Messages;
import com.ralnoro.bireport.models.util.ElementWalker;
import java.util.Date;

public class Result extends ReportElement implements DataDefinitionOrResultInterface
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
        return ElementWalker.resolve(this, getReference(), ReportElement.class);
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

    public void setColumns(Columns columns)
    {
        _columns = adopt(columns);
    }

    public void setConsumerDataModel(String consumerDataModel)
    {
        _consumerDataModel = consumerDataModel;
    }

    public void setData(Data data)
    {
        _data = adopt(data);
    }

    public void setDataFile(DataFile dataFile)
    {
        _dataFile = adopt(dataFile);
    }

    public void setDataLevel(String dataLevel)
    {
        _dataLevel = dataLevel;
    }

    public void setDataLocale(String dataLocale)
    {
        _dataLocale = dataLocale;
    }

    public void setDate(com.ralnoro.bireport.models.data.result.Date date)
    {
        _date = date;
    }

    public void setDefinedColumnSortItems(DefinedSortItems definedColumnSortItems)
    {
        _definedColumnSortItems = adopt(definedColumnSortItems);
    }

    public void setDefinedRowSortItems(DefinedSortItems definedRowSortItems)
    {
        _definedRowSortItems = adopt(definedRowSortItems);
    }

    public void setDefinedSortItems(DefinedSortItems definedSortItems)
    {
        _definedSortItems = adopt(definedSortItems);
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setMessages(Messages messages)
    {
        _messages = adopt(messages);
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setOlapVariables(OlapVariables olapVariables)
    {
        _olapVariables = adopt(olapVariables);
    }

    public void setParameters(Parameters parameters)
    {
        _parameters = adopt(parameters);
    }

    public void setPresentations(Presentations presentations)
    {
        _presentations = adopt(presentations);
    }

    public void setReference(String reference)
    {
        _reference = reference;
    }

    public void setStatus(String status)
    {
        _status = status;
    }

    public void setStringTableFile(StringTableFile stringTableFile)
    {
        _stringTableFile = adopt(stringTableFile);
    }

    public void setSupportsExportDetail(boolean supportsExportDetail)
    {
        _supportsExportDetail = supportsExportDetail;
    }

    public void setType(String type)
    {
        _type = type;
    }

    public void setVariables(Variables variables)
    {
        _variables = adopt(variables);
    }
}
