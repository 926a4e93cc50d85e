package com.ralnoro.etl.models.job.transforms.dataValidation;

import com.ralnoro.etl.models.data.IColumn;

/**
 * One assignment of a custom data validation rule, made when its condition is true (or false):
 * either the set column gets an expression (EXPRESSION_INT), or it gets the value that a
 * translation table holds for the source column (TRANSLATION_INT; source column and target
 * column are the translation table's key and value columns).
 */
public class DataValidationCustomConditionRecord
{
    /**
     * Loading falls back to this same type when no AssignType was saved.
     */
    private int m_iAssignType = DataValidationRecord.EXPRESSION_INT;

    private String m_sExpression;

    /**
     * Loading keeps this "No" when the SetValueTo property is absent or empty.
     */
    private String m_sSetValueToChkBox = "No"; //$NON-NLS-1$

    private String m_sSetValueToTxtFld;

    /**
     * Loading keeps this "No" when the TranslateException property is absent or empty.
     */
    private String m_sTranslateExceptionChkBox = "No"; //$NON-NLS-1$

    private IColumn m_setColumn;

    private IColumn m_sourceColumn;

    private IColumn m_targetColumn;

    public DataValidationCustomConditionRecord()
    {
    }

    /** A copy with the same settings and columns. */
    public DataValidationCustomConditionRecord createCopy()
    {
        // The copy gets its own settings, but it refers to the same IColumn objects as this
        // record.
        DataValidationCustomConditionRecord copy = new DataValidationCustomConditionRecord();
        copy.m_iAssignType = m_iAssignType;
        copy.m_sExpression = m_sExpression;
        copy.m_sSetValueToChkBox = m_sSetValueToChkBox;
        copy.m_sSetValueToTxtFld = m_sSetValueToTxtFld;
        copy.m_sTranslateExceptionChkBox = m_sTranslateExceptionChkBox;
        copy.m_setColumn = m_setColumn;
        copy.m_sourceColumn = m_sourceColumn;
        copy.m_targetColumn = m_targetColumn;
        return copy;
    }

    public int getAssign_Type()
    {
        return m_iAssignType;
    }

    public void setAssign_Type(int iAssignType)
    {
        m_iAssignType = iAssignType;
    }

    public String getExpression()
    {
        return m_sExpression;
    }

    public void setExpression(String sExpression)
    {
        m_sExpression = sExpression;
    }

    /** "Yes" when a translation that finds no value sets the column to the fixed value. */
    public String getProperty_SetValueToChkBox_DefVal()
    {
        return m_sSetValueToChkBox;
    }

    public void setProperty_SetValueToChkBox_DefVal(String sValue)
    {
        m_sSetValueToChkBox = sValue;
    }

    /** The fixed value of a translation that finds no value. */
    public String getProperty_SetValueToTxtFld_DefVal()
    {
        return m_sSetValueToTxtFld;
    }

    public void setProperty_SetValueToTxtFld_DefVal(String sValue)
    {
        m_sSetValueToTxtFld = sValue;
    }

    /** "Yes" when a translation that finds no value is reported as an exception. */
    public String getProperty_TranslateExceptionChkBox_DefVal()
    {
        return m_sTranslateExceptionChkBox;
    }

    public void setProperty_TranslateExceptionChkBox_DefVal(String sValue)
    {
        m_sTranslateExceptionChkBox = sValue;
    }

    public IColumn getSetColumn()
    {
        return m_setColumn;
    }

    public void setSetColumn(IColumn column)
    {
        m_setColumn = column;
    }

    public IColumn getSourceColumn()
    {
        return m_sourceColumn;
    }

    public void setSourceColumn(IColumn column)
    {
        m_sourceColumn = column;
    }

    public IColumn getTargetColumn()
    {
        return m_targetColumn;
    }

    public void setTargetColumn(IColumn column)
    {
        m_targetColumn = column;
    }

}
