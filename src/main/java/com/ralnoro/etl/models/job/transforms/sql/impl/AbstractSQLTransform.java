package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.transforms.sql.ISQLPort;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.metadata.logical.messagequeue.RB;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Root;
import java.util.List;
import java.util.Map;
import org.apache.webdav.lib.Property;

/**
 * AbstractSQLTransform
 */
public abstract class AbstractSQLTransform
{
    protected boolean m_changed;

    protected Object m_classifierMapType;

    protected IConditionActionSet[] m_conditionActionSets;

    protected IDBMSType m_dBMSType;

    protected java.util.List m_dataSourceList;

    protected List m_dataSources;

    protected int m_dataSourcesCount;

    protected IDataObject[] m_dataTargets;

    protected int m_dataTargetsCount;

    protected List m_definedConditionActionSetUniqueIds;

    protected Object m_executionServer;

    protected java.util.List m_fromDeletedObjectsList;

    protected boolean m_generateIndexesOnTargetTables;

    protected String m_iD;

    protected IJob m_job;

    protected IModel m_model;

    protected boolean m_new;

    protected List m_ordinaryMappings;

    protected boolean m_passThru;

    protected boolean m_passThruEnabled;

    protected boolean m_quotingNeeded;

    protected java.util.List m_toDeletedObjectsList;

    protected java.util.List m_transformTableOptionList;

    protected boolean m_undoSupported;

    protected boolean m_usingUserWrittenCode;

    public static final String RB = "RB";

    public static final String PRETARGET_PASSTHRU_VALUES = "PRETARGET_PASSTHRU_VALUES";

    public static final String THREAD_VALUES = "THREAD_VALUES";

    public static final String SPDS_PARALLEL_VALUES = "SPDS_PARALLEL_VALUES";

    public AbstractSQLTransform(String p0, IModel p1)
    {
        
    }

    public void addToDeletedObjects(ITransformTableOptions p0)
    {
        if (m_toDeletedObjectsList == null)
            m_toDeletedObjectsList = new java.util.ArrayList();
        m_toDeletedObjectsList.add(p0);
    }

    public void addTransformTableOption(ITransformTableOptions p0)
    {
        if (m_transformTableOptionList == null)
            m_transformTableOptionList = new java.util.ArrayList();
        m_transformTableOptionList.add(p0);
    }

    public boolean areExpressionsAllowed()
    {
        return false;
    }

    public boolean containsInDataSources(IDataObject p0)
    {
        return false;
    }

    public Object createIDForNewObject()
    {
        return null;
    }

    public Object createTransformTableOption(IPhysicalTable p0, boolean p1)
    {
        return null;
    }

    public void deletePropertyFromOMR(OMRAdapter p0, String p1, String p2)
    {
        
    }

    public void endCompoundUndoable()
    {
        
    }

    public Property findProperty(OMRAdapter p0, Root p1, String p2, String p3, int p4)
    {
        return null;
    }

    public void fireModelChangedEvent(String p0, ISQLPort p1)
    {
        
    }

    public void fireModelChangedEvent(String p0, ISQLPort p1, Integer p2)
    {
        
    }

    public void genTableDelete(ICodeSegment p0, IPhysicalTable p1)
    {
        
    }

    public ClassifierMap getClassifierMapObject(OMRAdapter p0)
    {
        return null;
    }

    public Object getClassifierMapType()
    {
        return m_classifierMapType;
    }

    public IConditionActionSet[] getConditionActionSets()
    {
        return m_conditionActionSets;
    }

    public List getDataSources()
    {
        return m_dataSources;
    }

    public int getDataSourcesCount()
    {
        return m_dataSourcesCount;
    }

    public IDataObject[] getDataTargets()
    {
        return m_dataTargets;
    }

    public int getDataTargetsCount()
    {
        return m_dataTargetsCount;
    }

    public List getDefinedConditionActionSetUniqueIds()
    {
        return m_definedConditionActionSetUniqueIds;
    }

    public Object getExecutionServer()
    {
        return m_executionServer;
    }

    public String getID()
    {
        return m_iD;
    }

    public IJob getJob()
    {
        return m_job;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public List getOrdinaryMappings()
    {
        return m_ordinaryMappings;
    }

    public IColumn[] getOrdinaryUnmappedTargetColumns(Object p0)
    {
        return null;
    }

    public ITransformTableOptions getTableOptionObject(IPhysicalTable p0, boolean p1)
    {
        return null;
    }

    public boolean isGenerateIndexesOnTargetTables()
    {
        return m_generateIndexesOnTargetTables;
    }

    public boolean isNew()
    {
        return m_new;
    }

    public boolean isPassThru()
    {
        return m_passThru;
    }

    public boolean isPassThruEnabled()
    {
        return m_passThruEnabled;
    }

    public boolean isQuotingNeeded()
    {
        return m_quotingNeeded;
    }

    public boolean isUndoSupported()
    {
        return m_undoSupported;
    }

    public boolean isUsingUserWrittenCode()
    {
        return m_usingUserWrittenCode;
    }

    public void loadConditionActionSetTemplatesFromOMR()
    {
        
    }

    public String loadPropertyFromOMR(OMRAdapter p0, ClassifierMap p1, String p2, String p3, String p4, int p5)
    {
        return null;
    }

    public void removeDataSource(ITable p0)
    {
        if (m_dataSourceList != null)
            m_dataSourceList.remove(p0);
    }

    public void removeFromDeletedObjects(IPersistableObject p0)
    {
        if (m_fromDeletedObjectsList != null)
            m_fromDeletedObjectsList.remove(p0);
    }

    public void replaceSourceTableOptions(ITable p0, ITable p1, Map p2)
    {
        
    }

    public void savePropertyToOMR(OMRAdapter p0, ClassifierMap p1, String p2, String p3, String p4, String p5, Object p6)
    {
        
    }

    public void savePropertyToOMR(OMRAdapter p0, ClassifierMap p1, String p2, String p3, String p4, String p5, String p6, int p7, int p8)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setDBMSType(IDBMSType p0)
    {
        m_dBMSType = p0;
    }

    public void setPassThru(boolean p0)
    {
        m_passThru = p0;
    }

    public void setPassThruEnabled(boolean p0)
    {
        m_passThruEnabled = p0;
    }

    public void startCompoundUndoable()
    {
        
    }

    public void undoableEditHappened(SQLJoinTransformModel.SetSPDSTablesUndoable p0)
    {
        
    }

}
