package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractLoaderTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The model of the table loader transform.
 */
public class TableLoaderTransformModel extends AbstractLoaderTransform
{
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.visuals.SASLoader";

    protected boolean m_cPRStepCodeNeeded;

    protected boolean m_changed;

    protected boolean m_checkpointEnabled;

    protected String m_constraintBeforeValue;

    protected boolean m_constraintEnabled;

    protected int m_dataSourcesCount;

    protected String m_dataTableOptions;

    protected IDataObject[] m_dataTargets;

    protected int m_dataTargetsCount;

    protected String m_defaultLoadStyle;

    protected String m_indexBeforeValue;

    protected boolean m_indexEnabled;

    protected String m_loadStyle;

    protected List m_matchingColumnsList;

    protected IIndex m_modifyIndex;

    protected String m_replaceType;

    protected String m_sDefaultIndexBefore;

    protected String m_sSaveDBMSType;

    protected boolean m_sourceAndTargetSameDatabaseServer;

    protected Object m_sourceTable;

    protected ITransformTableOptions[] m_tableOptionObjects;

    protected com.ralnoro.etl.models.data.IPhysicalTable m_targetTable;

    protected java.util.List m_transformTableOptionList;

    protected String m_transformTypeID;

    protected boolean m_unmappedEqMissingInUpdate;

    protected List m_validValuesIndexBefore;

    public TableLoaderTransformModel(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public String addSourceCode(String p0)
    {
        return null;
    }

    public void addTransformTableOption(ITransformTableOptions p0)
    {
        if (m_transformTableOptionList == null)
            m_transformTableOptionList = new java.util.ArrayList();
        m_transformTableOptionList.add(p0);
    }

    public String booleanToYesNo(boolean p0)
    {
        return null;
    }

    public void error(String p0, RemoteException p1)
    {
        
    }

    public Object genPercentPutStatement(String p0)
    {
        return null;
    }

    public String getConstraintBeforeValue()
    {
        return m_constraintBeforeValue;
    }

    public int getDataSourcesCount()
    {
        return m_dataSourcesCount;
    }

    public String getDataTableOptions()
    {
        return m_dataTableOptions;
    }

    public IDataObject[] getDataTargets()
    {
        return m_dataTargets;
    }

    public int getDataTargetsCount()
    {
        return m_dataTargetsCount;
    }

    public void getGeneratedTargetRowCountCode(ICodeSegment p0)
    {
        
    }

    public String getIndexBeforeValue()
    {
        return m_indexBeforeValue;
    }

    public IIndex getIndexMatchingMatchColumns(IPhysicalTable p0)
    {
        return null;
    }

    public String getLoadStyle()
    {
        return m_loadStyle;
    }

    public List getMatchingColumnsList()
    {
        return m_matchingColumnsList;
    }

    public IIndex getModifyIndex()
    {
        return m_modifyIndex;
    }

    public List getOrdinaryUnmappedTargetColumns(Object p0)
    {
        return null;
    }

    public String getReplaceType()
    {
        return m_replaceType;
    }

    public <T> T getSourceTable()
    {
        return (T) m_sourceTable;
    }

    public ITransformTableOptions getTableOptionObject(IPhysicalTable p0, boolean p1)
    {
        return null;
    }

    public ITransformTableOptions[] getTableOptionObjects()
    {
        return m_tableOptionObjects;
    }

    public com.ralnoro.etl.models.data.IPhysicalTable getTargetTable()
    {
        return m_targetTable;
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

    public List getValidValuesIndexBefore()
    {
        return m_validValuesIndexBefore;
    }

    public boolean isCPRStepCodeNeeded()
    {
        return m_cPRStepCodeNeeded;
    }

    public boolean isCheckpointEnabled()
    {
        return m_checkpointEnabled;
    }

    public boolean isConstraintEnabled(IPhysicalTable p0)
    {
        return false;
    }

    public boolean isConstraintEnabled()
    {
        return m_constraintEnabled;
    }

    public boolean isIndexEnabled(IPhysicalTable p0)
    {
        return false;
    }

    public boolean isIndexEnabled()
    {
        return m_indexEnabled;
    }

    public boolean isSourceAndTargetSameDatabaseServer()
    {
        return m_sourceAndTargetSameDatabaseServer;
    }

    public boolean isUnmappedEqMissingInUpdate()
    {
        return m_unmappedEqMissingInUpdate;
    }

    protected ICodeSegment loadWithAppend(ICodeSegment p0, IPhysicalTable p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public void loadWithSQLInsert(ICodeSegment p0, IPhysicalTable p1, boolean p2)
    {
        
    }

    public void loadWithSQLUpdateInsert(ICodeSegment p0, IPhysicalTable p1, boolean p2)
    {
        
    }

    protected void postAddDataSource(IDataObject p0)
    {
        
    }

    protected void postAddDataTarget(IDataObject p0)
    {
        
    }

    protected void preRemoveDataSource(IDataObject p0)
    {
        
    }

    public void resetModelDefaults()
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setCheckpointEnabled(boolean p0)
    {
        m_checkpointEnabled = p0;
    }

    public void setDefaultLoadStyle(String p0)
    {
        m_defaultLoadStyle = p0;
    }

    public void setLoadStyle(String p0)
    {
        m_loadStyle = p0;
    }

    public void undoableEditHappened(Object p0)
    {
        
    }

    public void updateCIPostLoad(ICodeSegment p0, IPhysicalTable p1, IIndex p2)
    {
        
    }

    public void updateCIPreLoad(ICodeSegment p0, IPhysicalTable p1, boolean p2, IIndex p3)
    {
        
    }

    public void updateModelValues() throws RemoteException, MdException, ServerConnectionException, ServiceException
    {
        
    }

    protected boolean yesNoToBoolean(String p0)
    {
        return false;
    }

}
