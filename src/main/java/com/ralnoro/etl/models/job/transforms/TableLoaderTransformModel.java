package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import java.util.List;

/**
 * TableLoaderTransformModel
 */
public class TableLoaderTransformModel
{
    protected boolean m_cPRStepCodeNeeded;

    protected boolean m_changed;

    protected boolean m_checkpointEnabled;

    protected String m_constraintBeforeValue;

    protected boolean m_constraintEnabled;

    protected int m_dataSourcesCount;

    protected List m_dataTableOptions;

    protected List m_dataTargets;

    protected int m_dataTargetsCount;

    protected String m_defaultLoadStyle;

    protected String m_iD;

    protected String m_indexBeforeValue;

    protected boolean m_indexEnabled;

    protected String m_loadStyle;

    protected List m_matchingColumnsList;

    protected IModel m_model;

    protected IIndex m_modifyIndex;

    protected String m_replaceType;

    protected String m_sDefaultIndexBefore;

    protected String m_sSaveDBMSType;

    protected boolean m_sourceAndTargetSameDatabaseServer;

    protected IPhysicalTable m_sourceTable;

    protected IPhysicalTable m_targetTable;

    protected boolean m_undoSupported;

    protected boolean m_unmappedEqMissingInUpdate;

    public TableLoaderTransformModel(String p0, IModel p1)
    {
        
    }

    public void endCompoundUndoable()
    {
        
    }

    public void fireModelChangedEvent(String p0, Object p1)
    {
        
    }

    public String getConstraintBeforeValue()
    {
        return m_constraintBeforeValue;
    }

    public int getDataSourcesCount()
    {
        return m_dataSourcesCount;
    }

    public List getDataTableOptions()
    {
        return m_dataTableOptions;
    }

    public List getDataTargets()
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

    public String getID()
    {
        return m_iD;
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

    public IModel getModel()
    {
        return m_model;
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

    public IPhysicalTable getSourceTable()
    {
        return m_sourceTable;
    }

    public ITransformTableOptions getTableOptionObject(IPhysicalTable p0, boolean p1)
    {
        return null;
    }

    public IPhysicalTable getTargetTable()
    {
        return m_targetTable;
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

    public boolean isCPRStepCodeNeeded()
    {
        return m_cPRStepCodeNeeded;
    }

    public boolean isChanged()
    {
        return m_changed;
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

    public boolean isUndoSupported()
    {
        return m_undoSupported;
    }

    public boolean isUnmappedEqMissingInUpdate()
    {
        return m_unmappedEqMissingInUpdate;
    }

    public Object loadBooleanOptionFromOMR(OMRAdapter p0, String p1, boolean p2)
    {
        return null;
    }

    public void loadWithAppend(ICodeSegment p0, IPhysicalTable p1)
    {
        
    }

    public void loadWithSQLInsert(ICodeSegment p0, IPhysicalTable p1, boolean p2)
    {
        
    }

    public void loadWithSQLUpdateInsert(ICodeSegment p0, IPhysicalTable p1, boolean p2)
    {
        
    }

    public void saveBooleanOptionToOMR(OMRAdapter p0, String p1, boolean p2)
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

    public void startCompoundUndoable()
    {
        
    }

    public void undoableEditHappened(TeradataTableLoaderTransformModel.SetUseTPTUtilitiesUndoable p0)
    {
        
    }

    public void updateCIPostLoad(ICodeSegment p0, IPhysicalTable p1, IIndex p2)
    {
        
    }

    public void updateCIPreLoad(ICodeSegment p0, IPhysicalTable p1, boolean p2, IIndex p3)
    {
        
    }

    public Object yesNoToBoolean(String p0)
    {
        return null;
    }

}
