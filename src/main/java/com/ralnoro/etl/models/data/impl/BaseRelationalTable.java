package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDocument;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IRelationalTable;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.etl.models.other.INote;
import java.util.List;

/**
 * BaseRelationalTable
 */
public class BaseRelationalTable extends BasePhysicalTable implements IRelationalTable
{
    protected IDocument[] m_documents;

    protected IExtendedAttribute[] m_extendedAttributes;

    protected List m_extendedAttributesList;

    protected INote[] m_notes;

    protected String m_sBIPUrl;

    public BaseRelationalTable(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void add(IColumn p0)
    {
        
    }

    public boolean contains(IColumn p0)
    {
        return false;
    }

    public IPhysicalTable get(int p0)
    {
        return null;
    }

    public IDocument[] getDocuments()
    {
        return m_documents;
    }

    public IExtendedAttribute[] getExtendedAttributes()
    {
        return m_extendedAttributes;
    }

    public List getExtendedAttributesList()
    {
        return m_extendedAttributesList;
    }

    public INote[] getNotes()
    {
        return m_notes;
    }

    public String getSBIPUrl()
    {
        return m_sBIPUrl;
    }

}
