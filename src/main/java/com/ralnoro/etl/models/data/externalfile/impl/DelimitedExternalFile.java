package com.ralnoro.etl.models.data.externalfile.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.externalfile.IDelimitedExternalFile;
import com.ralnoro.etl.models.data.externalfile.IStructuredExternalFile;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.other.IFileAccessServer;
import com.ralnoro.etl.models.other.IServer;
import java.util.List;

/**
 * The delimited external file of the ETL models.
 */
public class DelimitedExternalFile extends AbstractPersistableObject implements IStructuredExternalFile, IDelimitedExternalFile
{
    protected IFileAccessServer m_accessServer;

    protected String m_additionalInfileOptions;

    protected boolean m_caseSensitive;

    protected boolean m_columnQuotingNeeded;

    protected boolean m_consecutiveDelimiterSkippingEnabled;

    protected java.util.List m_consumerTransformList;

    protected IDataTransform[] m_consumerTransforms;

    protected String m_delimiters;

    protected boolean m_directory;

    protected boolean m_doubleQuoteFilename;

    protected String m_fileName;

    protected String m_infileEncodingOptions;

    protected boolean m_infileOverrideFlag;

    protected String m_infileOverrideText;

    protected boolean m_multipleRecordsPerLineEnabled;

    protected boolean m_noQuoteFilename;

    protected String m_numberOfRecords;

    protected String m_numericMissingValue;

    protected List m_numericMissingValues;

    protected StringBuffer m_overrideDelimiter;

    protected java.util.List m_producerTransformList;

    protected int m_recordLength;

    protected boolean m_recordWrappingEnabled;

    protected List m_refreshObjects;

    protected IServer m_server;

    protected boolean m_specialCharacters;

    protected String m_specialMissingValue;

    protected String m_startingRecordNumber;

    protected ICodeSource m_userWrittenSourceCode;

    protected boolean m_view;

    public DelimitedExternalFile(String p0, IModel p1)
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

    public boolean containsInConsumerTransforms(IDataTransform p0)
    {
        return false;
    }

    public boolean containsInProducerTransforms(IDataTransform p0)
    {
        return false;
    }

    public IFileAccessServer getAccessServer()
    {
        return m_accessServer;
    }

    public <T> String getAdditionalInfileOptions()
    {
        return m_additionalInfileOptions;
    }

    public <T> IDataTransform[] getConsumerTransforms()
    {
        return m_consumerTransforms;
    }

    public String getDelimiters()
    {
        return m_delimiters;
    }

    public String getFileName()
    {
        return m_fileName;
    }

    public String getInfileEncodingOptions()
    {
        return m_infileEncodingOptions;
    }

    public boolean getInfileOverrideFlag()
    {
        return m_infileOverrideFlag;
    }

    public String getInfileOverrideText()
    {
        return m_infileOverrideText;
    }

    public <T> String getNumberOfRecords()
    {
        return m_numberOfRecords;
    }

    public String getNumericMissingValue()
    {
        return m_numericMissingValue;
    }

    public List getNumericMissingValues()
    {
        return m_numericMissingValues;
    }

    public StringBuffer getOverrideDelimiter()
    {
        return m_overrideDelimiter;
    }

    public int getRecordLength()
    {
        return m_recordLength;
    }

    public List getRefreshObjects()
    {
        return m_refreshObjects;
    }

    public IServer getServer()
    {
        return m_server;
    }

    public String getSpecialMissingValue()
    {
        return m_specialMissingValue;
    }

    public String getStartingRecordNumber()
    {
        return m_startingRecordNumber;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public boolean isCaseSensitive()
    {
        return m_caseSensitive;
    }

    public boolean isColumnQuotingNeeded()
    {
        return m_columnQuotingNeeded;
    }

    public boolean isConsecutiveDelimiterSkippingEnabled()
    {
        return m_consecutiveDelimiterSkippingEnabled;
    }

    public boolean isDirectory()
    {
        return m_directory;
    }

    public boolean isDoubleQuoteFilename()
    {
        return m_doubleQuoteFilename;
    }

    public boolean isMultipleRecordsPerLineEnabled()
    {
        return m_multipleRecordsPerLineEnabled;
    }

    public boolean isNoQuoteFilename()
    {
        return m_noQuoteFilename;
    }

    public boolean isRecordWrappingEnabled()
    {
        return m_recordWrappingEnabled;
    }

    public boolean isSpecialCharacters()
    {
        return m_specialCharacters;
    }

    public boolean isView()
    {
        return m_view;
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

    public void setCaseSensitive(boolean p0)
    {
        m_caseSensitive = p0;
    }

    public void setSpecialCharacters(boolean p0)
    {
        m_specialCharacters = p0;
    }

    public void setView(boolean p0)
    {
        m_view = p0;
    }

}
