package com.ralnoro.etl.models.job.transforms.dataValidation;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.ClassifierMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The data validation record of the ETL models.
 */
public class DataValidationRecord
{
    protected String m_action;

    protected boolean m_changed;

    protected List m_columnList_FM1;

    protected IColumn m_column_FM1;

    protected boolean m_complete;

    protected ModelList m_customFalseTypeRecords;

    protected ModelList m_customTrueTypeRecords;

    protected String m_event_Name;

    protected Object m_expression;

    protected String m_iD;

    protected IColumn m_lookupColumn_FM2;

    protected String m_propertyFalse_PS1_DefVal;

    protected String m_propertyTablesToCheck_MetaValue;

    protected String m_propertyTrue_PS1_DefVal;

    protected String m_property_FM1_DefVal;

    protected boolean m_recordChangedAtLoadTime;

    protected boolean m_removeThisRecord;

    protected String m_validationType;

    public static final String TRANSLATION_INT = "TRANSLATION_INT";

    public static final String EXPRESSION_INT = "EXPRESSION_INT";

    public DataValidationRecord(String p0, DataValidationTransformModel p1, String p2)
    {
        
    }

    public DataValidationRecord createCopyOfDataValidationRecord()
    {
        return null;
    }

    public String getAction()
    {
        return m_action;
    }

    public String getAction(String p0)
    {
        return null;
    }

    public <T> T getColumnList_FM1()
    {
        return (T) m_columnList_FM1;
    }

    public IColumn getColumn_FM1()
    {
        return m_column_FM1;
    }

    public <T> T getCustomFalseTypeRecords()
    {
        return (T) m_customFalseTypeRecords;
    }

    public <T> T getCustomTrueTypeRecords()
    {
        return (T) m_customTrueTypeRecords;
    }

    public String getEvent_Name()
    {
        return m_event_Name;
    }

    public <T> T getExpression()
    {
        return (T) m_expression;
    }

    public String getID()
    {
        return m_iD;
    }

    public IColumn getLookupColumn_FM2()
    {
        return m_lookupColumn_FM2;
    }

    public String getMetaAction(String p0)
    {
        return null;
    }

    public String getPropertyFalse_PS1_DefVal()
    {
        return m_propertyFalse_PS1_DefVal;
    }

    public String getPropertyTablesToCheck_MetaValue()
    {
        return m_propertyTablesToCheck_MetaValue;
    }

    public String getPropertyTrue_PS1_DefVal()
    {
        return m_propertyTrue_PS1_DefVal;
    }

    public String getProperty_FM1_DefVal()
    {
        return m_property_FM1_DefVal;
    }

    public Collection getReasonsIncomplete(int p0)
    {
        return null;
    }

    public String getValidationType()
    {
        return m_validationType;
    }

    public Object get_Property_FalseExceptionChkBox_DefVal()
    {
        return null;
    }

    public Object get_Property_TrueExceptionChkBox_DefVal()
    {
        return null;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public boolean isRecordChangedAtLoadTime()
    {
        return m_recordChangedAtLoadTime;
    }

    public boolean isRemoveThisRecord()
    {
        return m_removeThisRecord;
    }

    public void loadFromOMR(OMRAdapter p0, DataValidationTransformModel p1, int p2)
    {
        
    }

    public void saveToOMR(OMRAdapter p0, ClassifierMap p1, int p2)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setColumnList_FM1(List p0)
    {
        m_columnList_FM1 = p0;
    }

    public void setColumn_FM1(IColumn p0, DataValidationTransformModel p1)
    {
        
    }

    public void setCustomFalseTypeRecords(ModelList p0)
    {
        m_customFalseTypeRecords = p0;
    }

    public void setCustomTrueTypeRecords(ModelList p0)
    {
        m_customTrueTypeRecords = p0;
    }

    public void setLookupColumn_FM2(Object p0, DataValidationTransformModel p1)
    {
        
    }

    public void updateIDs(Map p0)
    {
        
    }

}
