package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Variable;
import java.rmi.RemoteException;
import java.util.Map;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * Base of the expression classes.
 */
public abstract class AbstractExpression extends AbstractPersistableObject implements IExpression
{
    protected boolean m_changed;

    protected AbstractTransformation m_expressionAnchor;

    protected String m_expressionType;

    protected java.util.List m_fromDeletedObjectsList;

    protected Map m_oMRLoadTemplateMap;

    protected String m_sourceCode;

    protected IObject[] m_sources;

    protected java.util.List m_toDeletedObjectsList;

    protected boolean m_useSQLSyntax;

    protected ICodeSource m_userWrittenSourceCode;

    public AbstractExpression(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void addToDeletedObjects(IExpression p0)
    {
        if (m_toDeletedObjectsList == null)
            m_toDeletedObjectsList = new java.util.ArrayList();
        m_toDeletedObjectsList.add(p0);
    }

    public boolean containsColumn(IColumn p0)
    {
        return false;
    }

    public boolean containsRememberedColumn(IColumn p0)
    {
        return false;
    }

    public boolean containsTable(ITable p0)
    {
        return false;
    }

    public boolean contentEquals(Object p0)
    {
        return false;
    }

    public void debug(String p0, RemoteException p1)
    {
        
    }

    public void deleteCustomListsFromOMR(OMRAdapter p0)
    {
        
    }

    public void error(String p0, RemoteException p1)
    {
        
    }

    public String getExpressionType()
    {
        return m_expressionType;
    }

    public ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public Map getOMRLoadTemplateMap()
    {
        return m_oMRLoadTemplateMap;
    }

    public String getSourceCode()
    {
        return m_sourceCode;
    }

    public IObject[] getSources()
    {
        return m_sources;
    }

    public String getText(IServer p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public boolean isUseSQLSyntax()
    {
        return m_useSQLSyntax;
    }

    public IObject[] loadCustomListFromOMR(OMRAdapter p0, Variable p1, String p2)
    {
        return null;
    }

    public void removeFromDeletedObjects(IExpression p0)
    {
        if (m_fromDeletedObjectsList != null)
            m_fromDeletedObjectsList.remove(p0);
    }

    public void replaceColumn(IColumn p0, IColumn p1)
    {
        
    }

    public void replaceTableColumns(ITable p0, ITable p1)
    {
        
    }

    public void saveCustomListToOMR(OMRAdapter p0, Variable p1, String p2, ITable[] p3)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setExpressionAnchor(AbstractTransformation p0) throws MdException, RemoteException
    {
        m_expressionAnchor = p0;
    }

    public void setUseSQLSyntax(boolean p0)
    {
        m_useSQLSyntax = p0;
    }

    public void undoableEditHappened(AbstractUndoableEdit p0)
    {
        
    }

    public void updateIDs(Map p0)
    {
        
    }

    public String updateSubordinateID(String p0, Map p1)
    {
        return null;
    }

}
