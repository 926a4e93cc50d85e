package com.ralnoro.etl.models.job.transforms.facttable;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * BaseFactTableMapping
 */
public class BaseFactTableMapping extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.job.transforms.facttable.IFactTableMapping
{
    protected String m_action;

    protected boolean m_complete;

    protected java.util.List m_consumerTransformList;

    protected IDataTransform[] m_consumerTransforms;

    protected boolean m_dead;

    protected IExpression m_expression;

    protected String m_joinSide;

    protected String m_oMRType;

    protected Object m_object;

    protected IQuery m_objectContainer;

    protected boolean m_ordinary;

    protected java.util.List m_producerTransformList;

    protected List m_reasonsIncomplete;

    protected List m_refreshObjects;

    protected boolean m_replacing;

    protected IColumn m_sourceColumn;

    protected int m_sourceCount;

    protected java.util.List m_sourceList;

    protected IColumn[] m_sources;

    protected boolean m_special;

    protected IColumn m_targetColumn;

    protected int m_targetCount;

    protected java.util.List m_targetList;

    protected IColumn[] m_targets;

    protected IColumn m_translationSourceColumn;

    protected IColumn m_translationTargetColumn;

    protected String m_type;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BaseFactTableMapping(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void addConsumerTransform(IDataTransform p0)
    {
        if (m_consumerTransformList == null)
            m_consumerTransformList = new java.util.ArrayList();
        m_consumerTransformList.add(p0);
    }

    public void addProducerTransform(IDataTransform p0)
    {
        if (m_producerTransformList == null)
            m_producerTransformList = new java.util.ArrayList();
        m_producerTransformList.add(p0);
    }

    public void addSource(IColumn p0)
    {
        if (m_sourceList == null)
            m_sourceList = new java.util.ArrayList();
        m_sourceList.add(p0);
    }

    public void addTarget(IColumn p0)
    {
        if (m_targetList == null)
            m_targetList = new java.util.ArrayList();
        m_targetList.add(p0);
    }

    public void clearTargets()
    {
        
    }

    public boolean containsInConsumerTransforms(IDataTransform p0)
    {
        return false;
    }

    public boolean containsInProducerTransforms(IDataTransform p0)
    {
        return false;
    }

    public boolean containsInSources(IColumn p0)
    {
        return false;
    }

    public boolean containsInTargets(IColumn p0)
    {
        return false;
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public String getAction()
    {
        return m_action;
    }

    public <T> IDataTransform[] getConsumerTransforms()
    {
        return m_consumerTransforms;
    }

    public IExpression getExpression()
    {
        return m_expression;
    }

    public String getJoinSide()
    {
        return m_joinSide;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public Object getObject()
    {
        return m_object;
    }

    public IObject getObjectContainer()
    {
        return m_objectContainer;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public List getRefreshObjects()
    {
        return m_refreshObjects;
    }

    public IColumn getSourceColumn()
    {
        return m_sourceColumn;
    }

    public int getSourceCount()
    {
        return m_sourceCount;
    }

    public IColumn[] getSources()
    {
        return m_sources;
    }

    public IColumn getTargetColumn()
    {
        return m_targetColumn;
    }

    public int getTargetCount()
    {
        return m_targetCount;
    }

    public IColumn[] getTargets()
    {
        return m_targets;
    }

    public IColumn getTranslationSourceColumn()
    {
        return m_translationSourceColumn;
    }

    public IColumn getTranslationTargetColumn()
    {
        return m_translationTargetColumn;
    }

    public String getType()
    {
        return m_type;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public List getWarnings()
    {
        return m_warnings;
    }

    public boolean hasWarnings()
    {
        return false;
    }

    public int indexInSources(IColumn p0)
    {
        return 0;
    }

    public int indexInTargets(IColumn p0)
    {
        return 0;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public boolean isDead()
    {
        return m_dead;
    }

    public boolean isMappingRename(boolean p0, ITable p1)
    {
        return false;
    }

    public boolean isOrdinary()
    {
        return m_ordinary;
    }

    public boolean isReplacing()
    {
        return m_replacing;
    }

    public boolean isSpecial()
    {
        return m_special;
    }

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void removeConsumerTransform(IDataTransform p0)
    {
        if (m_consumerTransformList != null)
            m_consumerTransformList.remove(p0);
    }

    public void removeProducerTransform(IDataTransform p0)
    {
        if (m_producerTransformList != null)
            m_producerTransformList.remove(p0);
    }

    public void removeSource(IColumn p0)
    {
        if (m_sourceList != null)
            m_sourceList.remove(p0);
    }

    public void removeTarget(IColumn p0)
    {
        if (m_targetList != null)
            m_targetList.remove(p0);
    }

    public void replaceSourceColumn(IColumn p0, IColumn p1)
    {
        
    }

    public void replaceTargetColumn(IColumn p0, IColumn p1)
    {
        
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void setExpression(IExpression p0)
    {
        m_expression = p0;
    }

    public void setJoinSide(String p0)
    {
        m_joinSide = p0;
    }

    public void setObjectContainer(IQuery p0)
    {
        m_objectContainer = p0;
    }

    public void setType(String p0)
    {
        m_type = p0;
    }

}
