package com.ralnoro.etl.models.job.transforms.dataValidation;

import com.ralnoro.etl.models.data.IColumn;

/**
 * The data validation custom condition record of the ETL models.
 */
public class DataValidationCustomConditionRecord
{
    protected Object m_assign_Type;

    protected String m_expression;

    protected Object m_property_SetValueToChkBox_DefVal;

    protected String m_property_SetValueToTxtFld_DefVal;

    protected Object m_property_TranslateExceptionChkBox_DefVal;

    protected IColumn m_setColumn;

    protected IColumn m_sourceColumn;

    protected IColumn m_targetColumn;

    public Object getAssign_Type()
    {
        return m_assign_Type;
    }

    public String getExpression()
    {
        return m_expression;
    }

    public Object getProperty_SetValueToChkBox_DefVal()
    {
        return m_property_SetValueToChkBox_DefVal;
    }

    public String getProperty_SetValueToTxtFld_DefVal()
    {
        return m_property_SetValueToTxtFld_DefVal;
    }

    public Object getProperty_TranslateExceptionChkBox_DefVal()
    {
        return m_property_TranslateExceptionChkBox_DefVal;
    }

    public IColumn getSetColumn()
    {
        return m_setColumn;
    }

    public IColumn getSourceColumn()
    {
        return m_sourceColumn;
    }

    public IColumn getTargetColumn()
    {
        return m_targetColumn;
    }

    public void setSetColumn(IColumn p0)
    {
        m_setColumn = p0;
    }

    public void setSourceColumn(IColumn p0)
    {
        m_sourceColumn = p0;
    }

    public void setTargetColumn(IColumn p0)
    {
        m_targetColumn = p0;
    }

}
